/*
 * Drives the game center through F_GameSdk and its screens against AccountServer. Each F_GameSdk
 * job returns a request id and later reports an engine answer as text, "name id ret data", which
 * answer() and waitForAnswer match by prefix. Screen tests type into views and click buttons found
 * by resource name, then check toasts or answers. The last tests drive RequestManager and
 * HttpSender directly.
 */
package com.bralaza.gamesdk.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bralaza.AppTest;
import com.bralaza.gamesdk.F_GameSdk;
import com.bralaza.gamesdk.LoginActivity;
import com.bralaza.gamesdk.api.ApiUrls;
import com.bralaza.gamesdk.api.AppConfig;
import com.bralaza.gamesdk.net.HttpSender;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestListener;
import com.bralaza.gamesdk.net.RequestManager;
import com.bralaza.gamesdk.utils.PreferenceUtils;
import com.bralaza.gamesdk.vg_sdk_demoproject.VG_TestPayActivity;
import com.bralaza.paoku.fgame;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

import standin.AccountServer;

/** The game center's login and network jobs, driven through F_GameSdk and the screens. */
public class GameCenterTest extends AppTest {
	/**
	 * The fgame activity built by startGame; tests use it as the context and to read the intents
	 * it launched.
	 */
	private Activity game;

	/** Requests still running would hold their ids into the next test. */
	@After
	public void requestsFinish() {
		RequestManager.getInstance();
		waitUntil(() -> RequestManager.getPending().isEmpty());
	}

	/** The engine starts: fgame becomes the context, then F_GameSdk.init() runs its UI part. */
	private void startGame() {
		// setup runs create, start and resume, so the engine activity is live before init runs.
		game = Robolectric.buildActivity(fgame.class).setup().get();
		F_GameSdk.init();
		// Idling runs whatever init posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The engine's answer to request id: its data as JSON, after checking its result code. */
	private static JSONObject answer(String name, int id, int ret) throws Exception {
		// The trailing space keeps id 3 from matching an answer for id 31.
		String a = waitForAnswer(name + " " + id + " ");
		// For example, with onLogin, id 5 and ret 0 the text must start "onLogin 5 0 {"; on
		// failure the message shows the actual answer.
		assertTrue(a, a.startsWith(name + " " + id + " " + ret + " {"));
		// The data part is everything from the first brace onward.
		return new JSONObject(a.substring(a.indexOf('{')));
	}

	/** changeUser opens the login screen; it is built from the started intent. */
	private LoginActivity changeUser(int[] id) {
		startGame();
		id[0] = F_GameSdk.changeUser("paoku_client");
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent from the queue, so each changeUser call sees
		// its own launch.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		// Building from the captured intent gives the screen whatever extras changeUser put in it.
		return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
	}

	/**
	 * Views are found by resource name, the same way the SDK screens find them.
	 */
	private static void type(Activity a, String view, String text) {
		((TextView) a.findViewById(a.getResources().getIdentifier(view, "id", a.getPackageName()))).setText(text);
	}

	private static void click(Activity a, String view) {
		a.findViewById(a.getResources().getIdentifier(view, "id", a.getPackageName())).performClick();
	}

	private static void waitForToast(String text) {
		// Polls, because the toast follows an asynchronous server answer.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Posts a form to the account server as another client would (seeding its state). */
	private static void post(String path, String form) throws Exception {
		// The account server's base URL comes from the gamesdk.serverUrl system property.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("gamesdk.serverUrl") + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		// A non-200 status fails before the body is read; closing the stream afterwards gives the
		// connection back.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	@Test
	public void userLoginLogsTheDeviceInThenChecksItsToken() throws Exception {
		// With m_init forced to false, userLogin answers status -1 with no data.
		Field init = F_GameSdk.class.getDeclaredField("m_init");
		init.setAccessible(true);
		init.set(null, false);
		int before = F_GameSdk.userLogin("paoku_client");
		assertEquals("onLogin " + before + " -1 ", waitForAnswer("onLogin " + before + " "));

		// startGame runs init, after which the same call succeeds.
		startGame();
		JSONObject device = answer("onLogin", F_GameSdk.userLogin("paoku_client"), 0);
		// The device login saved its token in preferences, and the answer must carry the same
		// token.
		String token = PreferenceUtils.getString2(game, "access_token");
		assertEquals(token, device.getJSONObject("tokenInfo").getString("access_token"));
		// a second device login would get a new token: the saved one is checked instead
		JSONObject checked = answer("onLogin", F_GameSdk.userLogin("paoku_client"), 0);
		assertEquals(token, checked.getJSONObject("tokenInfo").getString("access_token"));
		// The same user id shows that both logins reached one account.
		assertEquals(device.getJSONObject("userInfo").getLong("userId"), checked.getJSONObject("userInfo").getLong("userId"));
	}

	@Test
	public void changeUserLogsInWithAccountOrIsCancelled() throws Exception {
		// addAccount returns the new account's user id.
		long uid = AccountServer.addAccount("gcLogin", "secret1");
		int[] id = new int[1];
		LoginActivity login = changeUser(id);
		type(login, "ct1_login_account_et", "gcLogin");
		type(login, "ct1_login_pwd_et", "wrong1");
		click(login, "ct1_login_but");
		// A wrong password shows the toast and leaves the screen open for another try.
		waitForToast("账号或密码不正确");
		assertFalse(login.isFinishing());

		type(login, "ct1_login_pwd_et", "secret1");
		click(login, "ct1_login_but");
		// The right password answers with the account's id and finishes the screen.
		assertEquals(uid, answer("onChangeUser", id[0], 0).getJSONObject("userInfo").getLong("userId"));
		assertTrue(login.isFinishing());

		login = changeUser(id);
		// The back key cancels this second login screen.
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// the screen reports -999; F_GameSdk passes every non-zero status on as -1
		assertEquals("onChangeUser " + id[0] + " -1 ", waitForAnswer("onChangeUser " + id[0] + " "));
		assertTrue(login.isFinishing());
	}

	@Test
	public void quickRegisterNeedsTheCaptcha() throws Exception {
		int[] id = new int[1];
		LoginActivity login = changeUser(id);
		// The throwaway account shows the server's current id counter: the next account created
		// gets id next.
		long next = AccountServer.addAccount("gcProbe", "x") + 1;
		// Switches the login screen to quick registration.
		click(login, "ct1_register_but");
		type(login, "ct3_et_code", "1234");
		click(login, "ct3_register_ok_but");
		// No wait is needed, because both rejections toast during the click itself.
		assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
		type(login, "ct3_et_code", "");
		click(login, "ct3_register_ok_but");
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

		// The code this screen accepts; registration then answers with the new account.
		type(login, "ct3_et_code", "9703");
		click(login, "ct3_register_ok_but");
		// an account created by a rejected code would have taken this id
		assertEquals(next, answer("onChangeUser", id[0], 0).getJSONObject("userInfo").getLong("userId"));
		// The username follows from the id: for example, id 42 gives gc42.
		assertEquals("gc" + next, AccountServer.account(next).get("username"));
	}

	@Test
	public void forgotPasswordChecksTheEmail() throws Exception {
		long uid = AccountServer.addAccount("gcForget", "x");
		LoginActivity login = changeUser(new int[1]);
		click(login, "ct1_forget_password_tv");
		type(login, "ct2_login_account_et", String.valueOf(uid));
		// The address has no @ sign, so the email check rejects it before any request.
		type(login, "ct2_login_emial_et", "gc.example.cn");
		click(login, "ct2_authen_ok_but");
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		RequestManager.getInstance();
		// The rejected email sent nothing.
		assertTrue(RequestManager.getPending().isEmpty());
		type(login, "ct2_login_emial_et", "gc@example.cn");
		click(login, "ct2_authen_ok_but");
		// A well-formed email that does not belong to the account reaches the server, and its
		// refusal comes back as a toast.
		waitForToast("账号与邮箱不匹配");
	}

	@Test
	public void getFriendsAnswersTheFollowedAccounts() throws Exception {
		long fan = AccountServer.addAccount("gcFan", "x"), star = AccountServer.addAccount("gcStar", "x");
		String token = AccountServer.issueToken(fan);
		// The fan follows the star directly on the server before the game starts.
		post("/oauth2/friends/add", "access_token=" + token + "&friendId=" + star);
		startGame();
		// The saved token decides whose friends are fetched.
		PreferenceUtils.putString(game, "access_token", token);
		JSONArray friends = answer("onGetFriends", F_GameSdk.getFriends("paoku_client"), 0).getJSONArray("friends");
		assertEquals(1, friends.length());
		assertEquals(star, friends.getJSONObject(0).getLong("userId"));

		// With an empty token the job answers -1 with no data.
		PreferenceUtils.putString(game, "access_token", "");
		int none = F_GameSdk.getFriends("paoku_client");
		assertEquals("onGetFriends " + none + " -1 ", waitForAnswer("onGetFriends " + none + " "));
	}

	@Test
	public void uploadScoreUpdatesTheRank() {
		long uid = AccountServer.addAccount("gcRunner", "x");
		startGame();
		PreferenceUtils.putString(game, "access_token", AccountServer.issueToken(uid));
		// The rank is updated asynchronously, so the test polls the stored score on the server.
		F_GameSdk.uploadScore((int) uid, 4321);
		waitUntil(() -> Long.valueOf(4321).equals(AccountServer.account(uid).get("score")));
	}

	@Test
	public void demoTopButtonShowsTheRank() throws Exception {
		long uid = AccountServer.addAccount("gcTop", "x");
		String token = AccountServer.issueToken(uid);
		// The score is high enough that this account heads the rank list the demo screen shows.
		post("/oauth2/rank/update", "access_token=" + token + "&uid=" + uid + "&score=999999999");
		Activity demo = Robolectric.buildActivity(VG_TestPayActivity.class).setup().get();
		PreferenceUtils.putString(demo, "access_token", token);
		click(demo, "top_button");
		// The demo toasts the raw JSON answer, which is recognised by its leading brace.
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("{"));
		JSONObject first = new JSONObject(ShadowToast.getTextOfLatestToast()).getJSONArray("rank").getJSONObject(0);
		assertEquals(uid, first.getLong("userId"));
		assertEquals(999999999, first.getLong("score"));
	}

	/** Counts a request's callbacks. */
	private static final class Calls implements RequestListener {
		/**
		 * Counts one per callback, so a finished request counts 2: start plus end or exception.
		 */
		int n;

		public void urlRequestStart(Request r) { n++; }

		public void urlRequestEnd(Request r) { n++; }

		public void urlRequestException(Request r) { n++; }
	}

	@Test
	public void requestManagerKeepsOneRequestPerId() {
		Calls first = new Calls(), second = new Calls(), third = new Calls();
		RequestManager.getInstance();
		// All three sends use the same id, 112.
		RequestManager.send(new Request(RuntimeEnvironment.getApplication(), 112, ApiUrls.rankShowUrl, new HashMap()), first);
		RequestManager.send(new Request(RuntimeEnvironment.getApplication(), 112, ApiUrls.rankShowUrl, new HashMap()), second);
		// A send with an id that is still running gets no callback at all.
		assertEquals(0, second.n);
		waitUntil(() -> first.n == 2);
		// Once the first request has finished, the id is free and a third send runs normally.
		RequestManager.send(new Request(RuntimeEnvironment.getApplication(), 112, ApiUrls.rankShowUrl, new HashMap()), third);
		waitUntil(() -> third.n == 2);
		assertEquals(0, second.n);
	}

	/** An error status gives its connection back: the pool does not grow with each one. */
	@Test
	public void errorAnswersFreeTheirConnections() {
		// One successful request first, so the pool holds a connection to measure against.
		HttpSender.execute(new Request(null, 112, ApiUrls.rankShowUrl, new HashMap()));
		ThreadSafeClientConnManager pool = (ThreadSafeClientConnManager) HttpSender.client.getConnectionManager();
		int before = pool.getConnectionsInPool();
		for (int i = 0; i < 3; i++) {
			// An unknown path gives an error status, for which execute returns null.
			assertNull(HttpSender.execute(new Request(null, 112, AppConfig.serverUrl + "/none", new HashMap())));
		}
		// Three error answers must not add connections to the pool.
		assertTrue(pool.getConnectionsInPool() <= before);
	}
}
