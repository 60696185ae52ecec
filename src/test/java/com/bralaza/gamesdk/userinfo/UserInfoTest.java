/*
 * Drives the user-profile screens under Robolectric and checks both what each screen shows and
 * what AccountServer then holds for the account. Before each test a new account is made and its
 * issued token is stored as access_token, so every load and edit runs as that user. profile()
 * builds the profile screen and waits for the load. open() clicks a row and builds the sub-screen
 * it started, and done() hands that sub-screen's result back once it finishes, because Robolectric
 * delivers activity results only when told to. waitUntil and waitForAnswer are inherited from
 * AppTest.
 */
package com.bralaza.gamesdk.userinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaza.AppTest;
import com.bralaza.gamesdk.AlterPassWordActivity;
import com.bralaza.gamesdk.BindingEmailActivity;
import com.bralaza.gamesdk.CameraActivity;
import com.bralaza.gamesdk.CompileNickNameActivity;
import com.bralaza.gamesdk.F_GameSdk;
import com.bralaza.gamesdk.LocationSelectActivity;
import com.bralaza.gamesdk.SignatureActivity;
import com.bralaza.gamesdk.UserInfoActivity;
import com.bralaza.gamesdk.impl.Huizhi_GameCenterImpl;
import com.bralaza.gamesdk.json.entity.Friend;
import com.bralaza.gamesdk.net.HttpSender;
import com.bralaza.gamesdk.net.RequestManager;
import com.bralaza.gamesdk.utils.PreferenceUtils;
import com.bralaza.paoku.fgame;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AccountServer;

/** The user-info screens against the account stand-in: each test signs in a fresh account. */
public class UserInfoTest extends AppTest {
	/**
	 * Counter appended to each account name, so names stay distinct between tests in one run even
	 * if the nanoTime part repeats.
	 */
	private static int seq;
	/**
	 * Id of the account made for the current test; stored() and the later assertions read it.
	 */
	private long uid;
	private String name;

	@Before
	public void clearProfile() {
		// Clears the static profile UserInfoActivity keeps, so a test never sees the previous
		// account; the avatar and recommendation checks read this field.
		UserInfoActivity.userInfo = null;
		// Names look like ui12345678_0: at most eight digits from nanoTime, then the counter.
		name = "ui" + System.nanoTime() % 100000000 + "_" + seq++;
		// The password set here is what the password test treats as the old password.
		uid = AccountServer.addAccount(name, "secret1");
		// Puts the new account's token where the screens read it, so loads and edits are made as
		// this user.
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "access_token", AccountServer.issueToken(uid));
	}

	/**
	 * What AccountServer holds for this account now; edits are checked here, not only on screen.
	 */
	private Map<String, Object> stored() {
		return AccountServer.account(uid);
	}

	private static View view(Activity a, String id) {
		// Resolves a view from its id name at run time, so tests refer to layout ids as strings.
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	private static String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	private static View dialogView(Dialog d, String id) {
		// Same lookup for a dialog, taking resources and package from the dialog's own context.
		return d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName()));
	}

	/** The profile screen, once its load (request 301) has shown the user. */
	private UserInfoActivity profile() {
		// setup() runs the activity up to resumed; the load's result is then awaited by polling
		// until the name row shows this account's name.
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class, new Intent()).setup().get();
		waitUntil(() -> name.equals(text(a, "user_name")));
		return a;
	}

	/** Clicks a profile row and builds the sub-screen it starts for a result. */
	private static <T extends Activity> T open(UserInfoActivity info, String row, Class<T> screen, Intent[] started) {
		// The started intent goes back through started[0] so done() can pair the result with it;
		// the assertion checks the row opened the expected screen.
		view(info, row).performClick();
		started[0] = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), started[0].getComponent().getClassName());
		// The sub-screen is built from that same intent, so it sees the extras the profile passed.
		return Robolectric.buildActivity(screen, started[0]).setup().get();
	}

	private static void done(UserInfoActivity info, Intent started, Activity screen) {
		// Waits for the sub-screen to finish itself, then feeds its result intent to the profile
		// as RESULT_OK; without this, onActivityResult never runs and the profile row is not
		// refreshed.
		waitUntil(screen::isFinishing);
		shadowOf(info).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
	}

	@Test
	public void profileLoadsAndBackAnswersEngine() throws Exception {
		// The game activity exists before init and editUserInfo; each idle runs work these calls
		// posted to the main looper, which is where the profile screen gets started.
		fgame game = Robolectric.buildActivity(fgame.class).setup().get();
		F_GameSdk.init();
		shadowOf(Looper.getMainLooper()).idle();
		// The returned id tags the engine's answer, so the awaited line belongs to this call.
		int id = F_GameSdk.editUserInfo((int) uid, 0);
		shadowOf(Looper.getMainLooper()).idle();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		waitUntil(() -> name.equals(text(info, "user_name")));
		assertEquals("" + uid, text(info, "user_account"));
		view(info, "user_back_relayout").performClick();
		// The answer is onEditUserInfo, the id, the code, then JSON; split with a limit of four
		// keeps any spaces inside the JSON in the last piece.
		JSONObject json = new JSONObject(waitForAnswer("onEditUserInfo " + id + " 0 ").split(" ", 4)[3]);
		assertEquals(uid, json.getLong("userId"));
		assertEquals(name, json.getString("username"));
		assertTrue(info.isFinishing());

		// With an empty token the load cannot succeed: the second call answers -1 and that screen
		// closes itself.
		PreferenceUtils.putString(game, "access_token", "");
		int id2 = F_GameSdk.editUserInfo((int) uid, 0);
		shadowOf(Looper.getMainLooper()).idle();
		UserInfoActivity none = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		waitForAnswer("onEditUserInfo " + id2 + " -1");
		assertTrue(none.isFinishing());
	}

	/** Closing reports this screen's profile: a failed edit keeps it, a failed load reports -1. */
	@Test
	public void closingReportsTheLoadedProfileOnly() throws Exception {
		List<String> answers = new ArrayList<>();
		// Each callback is recorded as the code, a space, then the JSON, so answers can be counted
		// and read in order.
		Huizhi_GameCenterImpl.getInstance().setIUserInfoCallBack((code, json) -> answers.add(code + " " + json));
		UserInfoActivity info = profile();
		// The shared client is kept so the finally block can put it back for later requests in
		// this and other tests.
		DefaultHttpClient shared = HttpSender.client;
		int closed;
		// Binds a loopback port and closes the socket at once, leaving a port nothing listens on;
		// using it as the proxy makes the gender edit fail to connect.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = socket.getLocalPort();
		}
		HttpSender.client = new DefaultHttpClient();
		HttpSender.client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", closed));
		try {
			view(info, "user_sex_layout").performClick();
			dialogView(ShadowDialog.getLatestDialog(), "sex_girl_rb").performClick();
			// Waits for the failure toast; the profile loaded earlier must survive this failed
			// edit.
			waitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			HttpSender.client = shared;
		}
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		info.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// Exactly one answer, carrying the loaded profile; substring(2) drops a one-digit code and
		// its space before the JSON is parsed.
		assertEquals(1, answers.size());
		assertEquals(uid, new JSONObject(answers.get(0).substring(2)).getLong("userId"));

		// A token the server rejects makes the new screen's load fail; once no request is pending,
		// closing it must report -1 with the failure text, not the earlier profile.
		PreferenceUtils.putString(info, "access_token", "expired");
		UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, new Intent()).setup().get();
		RequestManager.getInstance();
		waitUntil(() -> RequestManager.getPending().isEmpty());
		again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("-1 获取失败", answers.get(1));
	}

	@Test
	public void nameCitySignatureAndGenderChange() {
		UserInfoActivity info = profile();
		Intent[] started = new Intent[1];

		// Each edit goes through its own sub-screen and is checked both in AccountServer and on
		// the refreshed profile row.
		CompileNickNameActivity nick = open(info, "user_name_layout", CompileNickNameActivity.class, started);
		((TextView) view(nick, "compile_nickname_input_et")).setText(name + "x");
		view(nick, "save_relayout").performClick();
		done(info, started[0], nick);
		assertEquals(name + "x", stored().get("username"));
		assertEquals(name + "x", text(info, "user_name"));

		LocationSelectActivity city = open(info, "user_address_layout", LocationSelectActivity.class, started);
		ExpandableListView list = (ExpandableListView) view(city, "location_select_lv");
		// With only group 2 expanded, flat positions 0 and 1 are the first two groups, 2 is group
		// 2 and 3 and 4 are its children, so position 4 picks that group's second child.
		list.expandGroup(2);
		list.performItemClick(null, 4, 1);
		done(info, started[0], city);
		assertEquals("河北-唐山", stored().get("city"));
		assertEquals("河北-唐山", text(info, "user_address"));

		SignatureActivity sign = open(info, "user_signature_layout", SignatureActivity.class, started);
		((TextView) view(sign, "signature_input_et")).setText("跑得快");
		view(sign, "save_relayout").performClick();
		done(info, started[0], sign);
		assertEquals("跑得快", stored().get("intro"));
		assertEquals("跑得快", text(info, "user_signature"));

		// Gender is edited in a dialog, not a sub-screen; toasts are reset first so the wait sees
		// this edit's toast, and a successful choice stores 2 and closes the dialog.
		view(info, "user_sex_layout").performClick();
		Dialog sex = ShadowDialog.getLatestDialog();
		ShadowToast.reset();
		dialogView(sex, "sex_girl_rb").performClick();
		waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, stored().get("gender"));
		assertEquals("女", text(info, "user_sex"));
		assertFalse(sex.isShowing());
	}

	@Test
	public void emailBindingRejectsMalformedThenBinds() {
		UserInfoActivity info = profile();
		Intent[] started = new Intent[1];
		// The malformed address is rejected on the spot: the toast is read right after the click,
		// and idling the looper lets posted work run before checking the screen stayed open and
		// nothing was stored.
		BindingEmailActivity bind = open(info, "user_email_layout", BindingEmailActivity.class, started);
		((TextView) view(bind, "binding_email_password_et")).setText("newpwd1");
		((TextView) view(bind, "binding_email_et")).setText("me@example");
		view(bind, "binding_submit_but").performClick();
		assertEquals("邮箱格式不正确!", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(bind.isFinishing());
		assertNull(stored().get("email"));

		((TextView) view(bind, "binding_email_et")).setText("me@example.com");
		view(bind, "binding_submit_but").performClick();
		done(info, started[0], bind);
		assertEquals("me@example.com", stored().get("email"));
		// Once bound, the row shows the bound text and is disabled, so no second binding can be
		// started from it.
		assertEquals("已绑定", text(info, "user_email"));
		assertFalse(view(info, "user_email_layout").isEnabled());
	}

	@Test
	public void passwordChangeNeedsEmailAndValidInput() {
		UserInfoActivity info = profile();
		// Without a bound email, the password row only shows a hint dialog and starts no screen.
		view(info, "user_passwd_layout").performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertTrue(((TextView) dialogView(tip, "dialog_hint_message_tv")).getText().toString().contains("绑定邮箱"));
		assertNull(shadowOf(info).getNextStartedActivity());

		// the binding screen's answer (its own test covers the screen) marks the profile bound
		view(info, "user_email_layout").performClick();
		Intent bindIntent = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(bindIntent, Activity.RESULT_OK, new Intent().putExtra("binding_email", "me@example.com"));
		view(info, "user_passwd_layout").performClick();
		// The password screen is started without asking for a result, unlike the other rows, so
		// getNextStartedActivity is the call that finds it.
		Intent started = shadowOf(info).getNextStartedActivity();
		assertEquals(AlterPassWordActivity.class.getName(), started.getComponent().getClassName());
		AlterPassWordActivity alter = Robolectric.buildActivity(AlterPassWordActivity.class, started).setup().get();

		// Each case is rejected with its own toast: a five-character password, mismatched new
		// passwords, a wrong old password; after each, the stored password must still be secret1.
		String[][] cases = { { "secret1", "abc12", "abc12", "密码长度不能少于6位" },
				{ "secret1", "newpass1", "newpass2", "新密码两次输入不一致!" },
				{ "wrong11", "newpass1", "newpass1", "旧密码不正确" } };
		for (String[] c : cases) {
			// Reset so each wait matches this case's toast, not one left by the previous case.
			ShadowToast.reset();
			((TextView) view(alter, "old_password_et")).setText(c[0]);
			((TextView) view(alter, "new_password_et")).setText(c[1]);
			((TextView) view(alter, "again_new_password_et")).setText(c[2]);
			view(alter, "alter_password_sure_but").performClick();
			waitUntil(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("secret1", stored().get("password"));
		}
		assertFalse(alter.isFinishing());
		((TextView) view(alter, "old_password_et")).setText("secret1");
		view(alter, "alter_password_sure_but").performClick();
		waitUntil(alter::isFinishing);
		assertEquals("修改用户密码成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass1", stored().get("password"));
	}

	@Test
	public void albumAndCameraImagesUploadAsAvatar() throws Exception {
		// External storage is made to report mounted before any image result arrives; the last
		// part of the test then changes only the directory.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		}
		UserInfoActivity info = profile();
		view(info, "user_photo_layout").performClick();
		dialogView(ShadowDialog.getLatestDialog(), "mobile_photo_layout").performClick();
		Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// The first album result carries the image as a Bitmap in the data extra; the upload is
		// awaited through the static profile's avatar.
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		waitUntil(() -> UserInfoActivity.userInfo.getAvatar() != null);
		assertNotNull(stored().get("avatar"));
		// an album that answers with other extras and the image's Uri
		File pick = File.createTempFile("pick", ".png");
		try (FileOutputStream out = new FileOutputStream(pick)) {
			picked.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("crop", "true").setData(Uri.fromFile(pick)));
		// Each successful upload advances the avatar's ?v= suffix, so v=2 marks this second upload
		// and v=3 the camera one.
		waitUntil(() -> UserInfoActivity.userInfo.getAvatar().endsWith("?v=2"));

		view(info, "user_photo_layout").performClick();
		dialogView(ShadowDialog.getLatestDialog(), "mobile_camera_layout").performClick();
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
		// under Robolectric the camera's surface never appears and a shot is empty: its result is delivered
		File shot = File.createTempFile("shot", ".png");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", shot.getPath()));
		waitUntil(() -> UserInfoActivity.userInfo.getAvatar().endsWith("?v=3"));
		// The stored avatar is byte for byte the camera file, so the file is uploaded as written.
		assertArrayEquals(Files.readAllBytes(shot.toPath()), (byte[]) stored().get("avatar"));

		// storage that can't be written: nothing is saved, nothing replaces the avatar
		ShadowEnvironment.setExternalStorageDirectory(shot.toPath());
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		RequestManager.getInstance();
		waitUntil(() -> RequestManager.getPending().isEmpty());
		assertArrayEquals(Files.readAllBytes(shot.toPath()), (byte[]) stored().get("avatar"));
	}

	/** The crop is saved into a folder it makes; a camera-key shot can be cancelled for another. */
	@Test
	public void cameraCropAndKeyShot() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With needCut set, confirming without a shot still writes a non-empty file whose path
		// comes back in the result.
		CameraActivity crop = Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra("needCut", true)).setup().get();
		view(crop, "confirmbtn").performClick();
		assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("path")).length() > 0);

		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent()).setup().get();
		SurfaceView surface = (SurfaceView) view(camera, "surfaceView");
		// Robolectric never creates the surface, so each registered callback is told it was
		// created before the camera key is pressed.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(shadowOf(surface).getFakeSurfaceHolder());
		}
		camera.onKeyDown(KeyEvent.KEYCODE_CAMERA, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
		// After a shot the confirm button shows; cancel returns to the take-picture state without
		// leaving the screen.
		assertEquals(View.VISIBLE, view(camera, "confirmbtn").getVisibility());
		view(camera, "cancelbtn").performClick();
		assertFalse(camera.isFinishing());
		assertEquals(View.VISIBLE, view(camera, "takepicture").getVisibility());
	}

	@Test
	public void followingRecommendedFriendMarksRow() {
		// The friend account is added before the profile loads, so it can appear in the load's
		// recommendations.
		long friendId = AccountServer.addAccount(name + "f", "secret2");
		UserInfoActivity info = profile();
		List<?> recommend = UserInfoActivity.userInfo.getRecommend();
		int pos = 0;
		while (((Friend) recommend.get(pos)).getId() != friendId) pos++;
		ListView list = (ListView) view(info, "user_recomment_listview");
		// Scrolls to the row and idles so it is laid out; children are indexed from the first
		// visible row, so position 7 with row 5 first visible is child 2.
		list.setSelection(pos);
		shadowOf(Looper.getMainLooper()).idle();
		View button = list.getChildAt(pos - list.getFirstVisiblePosition())
				.findViewById(info.getResources().getIdentifier("user_recomment_attention", "id", info.getPackageName()));
		assertTrue(button.isEnabled());
		button.performClick();
		// A follow disables and selects the button once it succeeds, and AccountServer records
		// exactly this friend as followed.
		waitUntil(() -> !button.isEnabled() && button.isSelected());
		assertEquals(List.of(friendId), stored().get("follows"));
	}
}
