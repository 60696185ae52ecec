/*
 * Shows and edits the signed-in user's profile. onCreate configures the ImageLoader singleton,
 * wires each row to a click listener and, given a stored access token and a network connection,
 * sends request 301 for the profile; otherwise it reports -1 or -2 to the user-info callback and
 * finishes. The reply reaches urlRequestEnd, which fills the static userInfo and the views, while
 * child screens return edits through onActivityResult keyed by request code. Gender edits and
 * avatar uploads go back to the server, and on a key press onKeyDown reports failure or the
 * profile as JSON to the callback.
 */
package com.bralaza.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaza.gamesdk.api.ApiUrls;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestManager;
import com.bralaza.gamesdk.json.entity.UserAvatar;
import com.bralaza.gamesdk.json.entity.UserDetail;
import com.bralaza.gamesdk.impl.Huizhi_GameCenterImpl;
import com.bralaza.gamesdk.loading.LoadingDialog;
import com.bralaza.gamesdk.utils.DeviceInfo;
import com.bralaza.gamesdk.utils.FileUtils;
import com.bralaza.gamesdk.utils.PreferenceUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends ILoginActivity {
	private RelativeLayout backLayout;
	private RelativeLayout photoLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout signatureLayout;
	private RelativeLayout accountLayout;
	private RelativeLayout passwordLayout;
	private RelativeLayout emailLayout;
	
	private TextView nameText;
	TextView sexText;
	private TextView addressText;
	private TextView signatureText;
	private TextView accountText;
	private TextView passwordText;
	private TextView emailText;
    private ImageView photoView;
	
	private ImageView arrowView;
	/**
	 * Filled from the sex_type array in onCreate; urlRequestEnd shows index 0 for gender 1 and
	 * index 1 for gender 2.
	 */
	String[] sexTypes = {};
	private ListView recommendListView;
	Intent intent;
	/**
	 * Holds 1 or 2 from the loaded profile, or the value most recently sent by updateGender.
	 */
	int gender;
	/**
	 * Set by onActivityResult case 999 to a picked file path and cleared by saveBitmap;
	 * urlRequestEnd case 200 shows this path when set, else tempPicFile.
	 */
	private String photoPath;
	
	/**
	 * Static so the click listeners can read it directly. Each new screen clears it; it stays null
	 * until that screen's request 301 reply carrying a tag has been handled.
	 */
	public static UserDetail userInfo;
	private RecommendAdapter recommendAdapter;
	private File tempPicFile;
	private Bitmap avatarBitmap;
	private DisplayImageOptions displayOptions;
	/**
	 * 0 means the profile loaded. onKeyDown sets -1 when no profile exists, and
	 * urlRequestException stores the profile request's (301) ret code here.
	 */
	int resultCode = 0;
	/**
	 * Receives message 9 when a request starts and message 10 when it ends or fails.
	 */
	private Handler uiHandler = new LoadingHandler(this);
	/**
	 * Builds the JSON that onKeyDown reports to the callback. gender and userId are always
	 * written; avatar, city, email, username and intro appear only when non-null, so an absent key
	 * means a null value. On a JSONException the trace is printed and null is returned.
	 */
	public static String userInfoToJson(UserDetail userInfo) {
		
		String jsonString = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("gender", userInfo.getGender());
			if (userInfo.getAvatar() != null) {
				jsonObject.put("avatar", userInfo.getAvatar());
			}
			if (userInfo.getCity() != null) {
				jsonObject.put("city", userInfo.getCity());
			}
			if (userInfo.getEmail() != null) {
				jsonObject.put("email", userInfo.getEmail());
			}
			if (userInfo.getUsername() != null) {
				jsonObject.put("username", userInfo.getUsername());
			}
			jsonObject.put("userId", userInfo.getUserId());
			if (userInfo.getIntro() != null) {
				jsonObject.put("intro", userInfo.getIntro());
			}
			jsonString = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonString;
	}
	
	/**
	 * Writes the bitmap as a PNG named yyyyMMddHHmmss + "temp_pic.png" under bralaza/cam on
	 * external storage. Clearing photoPath makes urlRequestEnd case 200 show tempPicFile, not an
	 * older picked path.
	 */
	private void saveBitmap(Bitmap bitmap) {
		photoPath = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String path = Environment.getExternalStorageDirectory().getPath()
				+ File.separator+"bralaza/cam";
		File dir = new File(path);
		// mkdirs creates both bralaza and cam when neither exists yet.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		tempPicFile = new File(
				Environment.getExternalStorageDirectory().getPath()
						+ File.separator+"bralaza/cam",""+ dateFormat.format(new Date())
						+ "temp_pic.png");
		try {
			// The name only has second resolution, so two saves within one second hit the same
			// file; deleting and recreating it starts each save from an empty file.
			if (tempPicFile.exists()) {
				tempPicFile.delete();
			}
			
			tempPicFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tempPicFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Without a stream nothing is written and the bitmap is not recycled here.
			return;
		}
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Once written, the bitmap is recycled, so no caller can draw it afterwards.
		if(bitmap!=null){
			bitmap.recycle();
			System.out.println("1112=========图片回收");
		}
	}
	/**
	 * Sets a dialog's width to nine tenths of the display width, multiplying before the integer
	 * divide: a 1080 px display gives 1080 * 9 / 10 = 972 px. Callers pass the window attributes
	 * before show().
	 */
	private void setDialogWidth(ViewGroup.LayoutParams params) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		params.width = dm.widthPixels * 9 / 10;
	}

	/**
	 * With resultCode at -1, onKeyDown skips the profile JSON callback.
	 */
	static void setResultFailed(UserInfoActivity activity) {
		activity.resultCode = -1;
	}

	/**
	 * The choice is kept on the activity first. urlRequestEnd case 303 copies it into userInfo
	 * only when the request succeeds with ret code 0.
	 */
	static void updateGender(UserInfoActivity activity, int gender) {
		activity.gender = gender;
		// Sends the stored access token and the gender as request 303 to the user edit URL; the
		// reply comes back to this activity through urlRequestEnd or urlRequestException.
		HashMap map = new HashMap();
		map.put("access_token", PreferenceUtils.getString2(activity, "access_token"));
		map.put("gender", gender);
		Request request = new Request(activity, 303, ApiUrls.userEditUrl, map);
		RequestManager.getInstance().send(request, activity);
	}
	
	/**
	 * Sends the file's bytes, keyed by file name, with the access token to the avatar URL. If
	 * reading fails, the file map stays empty and the request is still sent.
	 */
	private void uploadAvatar(File file){
		HashMap<String, byte[]>files=new HashMap<String, byte[]>();
		try {
			files.put(file.getName(), FileUtils.readFile(file));
		} catch (IOException e) {
			e.printStackTrace();
		}
		HashMap<String, String>map=new HashMap<String, String>();
		map.put("access_token", PreferenceUtils.getString2(UserInfoActivity.this, "access_token"));
		Request request=new Request(UserInfoActivity.this, ApiUrls.avatarUrl, map, files);
		RequestManager.getInstance().send(request, UserInfoActivity.this);
	}
	/**
	 * True only when the storage state equals MEDIA_MOUNTED; a read-only mount has a different
	 * state and counts as not mounted.
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	static void showSexDialog(UserInfoActivity activity) {
		final SexSelectDialog dialog = new SexSelectDialog(activity);
		RadioButton maleRB = (RadioButton) dialog
				.findViewById(activity.getViewId("sex_man_rb"));
		RadioButton femaleRB = (RadioButton) dialog
				.findViewById(activity.getViewId("sex_girl_rb"));
		// Gender 1 pre-checks sex_man_rb and 2 checks sex_girl_rb; with no profile or any other
		// value, neither is checked.
		if (userInfo != null) {
			if (1 == userInfo.getGender()) {
				maleRB.setChecked(true);
			} else if (2 == userInfo.getGender()) {
				femaleRB.setChecked(true);
			}
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setListener(new SexSelectListener(activity, dialog, maleRB,
				femaleRB));
		dialog.setListener(new SexDialogListener(activity, dialog));
		dialog.setCancelListener(new SexCancelListener(activity, dialog));
		activity.setDialogWidth(dialog.getWindow().getAttributes());
		dialog.show();
	}

	/**
	 * Shows the photo source dialog with camera, album and cancel listeners, sized by
	 * setDialogWidth like the gender dialog.
	 */
	protected final void showPhotoDialog() {
		final PhotoSelectDialog dialog = new PhotoSelectDialog(UserInfoActivity.this);
		
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCameraListener(new CameraClickListener(this, dialog));
		dialog.setAlbumListener(new AlbumClickListener(this, dialog));
		dialog.setCancelListener(new PhotoCancelListener(this, dialog));
		setDialogWidth(dialog.getWindow().getAttributes());
		dialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Bundle bundle = null;
		if (data != null) {
			bundle = data.getExtras();
		}
		// Any result other than RESULT_OK, such as a cancel, leaves the views and userInfo
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Each edit is copied into both the view and the static userInfo, so the JSON that
			// onKeyDown reports carries it.
			case 110:
				nameText.setText(bundle.get("nickname").toString());
				userInfo.setUsername(bundle.get("nickname").toString());
				break;
			case 109:
				userInfo.setIntro(bundle.get("intro").toString());
				signatureText.setText(bundle.get("intro").toString());
				break;
			case 112:
				// A bitmap in the "data" extra is used first; otherwise the image behind the
				// returned Uri is decoded. Either way it is saved to tempPicFile, which is then
				// uploaded.
				if (bundle != null && bundle.getParcelable("data") != null) {
					// 获得图片
					avatarBitmap = (Bitmap) bundle.getParcelable("data");

					saveBitmap(avatarBitmap);
					uploadAvatar(tempPicFile);
				}else if(data!=null){
					Uri uri = data.getData();
			        ParcelFileDescriptor parcelFileDescriptor = null;
			        try {
			            parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
			            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
			            avatarBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
			            parcelFileDescriptor.close();
			             saveBitmap(  avatarBitmap);

							uploadAvatar(tempPicFile);
			        } catch (IOException e) {
			            Log.e("=====", "Failed to Parse Image Uri", e);
			        }
				}
				if (avatarBitmap != null) {
					avatarBitmap.recycle();
					System.out.println("1113====图片已回收");
				}
				break;
			// A picked file path is uploaded as it is and shown at once; photoPath also makes case
			// 200 redisplay this file.
			case 999:
				photoPath = data.getStringExtra("path");

				uploadAvatar(new File(photoPath));
				ImageLoader.getInstance().displayImage("file://" + photoPath,
						photoView, displayOptions);
				break;
			case 114:
				addressText.setText(bundle.get("city").toString());
				userInfo.setCity(bundle.get("city").toString());
				break;
			// Only when extras came back is the row marked bound and disabled and the returned
			// binding_email stored.
			case 30001:
				if (bundle != null) {
					arrowView.setBackgroundResource(getDrawableId("hz_icon_bg_binding"));
					emailLayout.setEnabled(false);
					emailText.setText(getStringId("hz_user_email_binding"));
					userInfo.setEmail(bundle.get("binding_email").toString());
				}
			default:
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId("hz_user_info_layout"));
		// Clears any profile from an earlier screen, so onKeyDown reports failure until request
		// 301 succeeds.
		userInfo = null;
		Context context = this.getApplicationContext();

		String diskCachePath;
		// The disc cache goes to huizhi/cache on mounted external storage, otherwise to the
		// library's app cache directory.
		boolean externalStorageAvailable = Environment.getExternalStorageState().equals(
		        android.os.Environment.MEDIA_MOUNTED);
		if (externalStorageAvailable) {
		    diskCachePath = android.os.Environment.getExternalStorageDirectory().getPath()
		            + File.separator + "huizhi" + File.separator + "cache";
		} else {
		    diskCachePath = StorageUtils.getCacheDirectory(context).getPath();
		}
		File diskCache = new File(diskCachePath);
		loadingDialog = new LoadingDialog(this);
		userInfoCallBack = Huizhi_GameCenterImpl.getInstance().getIUserInfoCallBack();
		// Initialises the shared ImageLoader that RecommendAdapter also uses, capping cached image
		// sizes at 480x800 and using an unlimited disc cache at diskCache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.discCache(new UnlimitedDiscCache(diskCache))
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(200)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(getApplicationContext()))
				.imageDecoder(new BaseImageDecoder(true))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(getDrawableId("hz_default_head"))
				.showImageForEmptyUri(getDrawableId("hz_default_head"))
				.showImageOnFail(getDrawableId("hz_default_head"))
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
			 	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				 .bitmapConfig(Bitmap.Config.ARGB_8888)
 				.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
				.build();
		backLayout = (RelativeLayout) findViewById(getViewId("user_back_relayout"));
		photoLayout = (RelativeLayout) findViewById(getViewId("user_photo_layout"));
		photoLayout.setFocusable(true);
		photoLayout.setFocusableInTouchMode(true);
		photoLayout.requestFocus();
		photoView=(ImageView) findViewById(getViewId("user_photo"));
		nameLayout = (RelativeLayout) findViewById(getViewId("user_name_layout"));
		nameText=(TextView) findViewById(getViewId("user_name"));
		sexLayout = (RelativeLayout) findViewById(getViewId("user_sex_layout"));
		sexText=(TextView) findViewById(getViewId("user_sex"));
		addressLayout = (RelativeLayout) findViewById(getViewId("user_address_layout"));
		addressText=(TextView) findViewById(getViewId("user_address"));
		signatureLayout = (RelativeLayout) findViewById(getViewId("user_signature_layout"));
	
		
		signatureText=(TextView) findViewById(getViewId("user_signature"));
		accountLayout = (RelativeLayout) findViewById(getViewId("user_account_layout"));
		
		accountText=(TextView) findViewById(getViewId("user_account"));
		passwordLayout = (RelativeLayout) findViewById(getViewId("user_passwd_layout"));
		passwordText=(TextView) findViewById(getViewId("user_passwd"));
		emailLayout = (RelativeLayout) findViewById(getViewId("user_email_layout"));
		emailText=(TextView) findViewById(getViewId("user_email"));
		
		arrowView=(ImageView) findViewById(getViewId("arrow_right_iv8"));
		recommendListView=(ListView) findViewById(getViewId("user_recomment_listview"));
		
		sexTypes = getResources().getStringArray(getArrayId("sex_type"));

		
		
		backLayout.setOnClickListener(new BackClickListener(this));
		photoLayout.setOnClickListener(new PhotoClickListener(this));
		nameLayout.setOnClickListener(new NameClickListener(this));
		sexLayout.setOnClickListener(new SexClickListener(this));
		addressLayout.setOnClickListener(new LocationClickListener(this));
		signatureLayout.setOnClickListener(new SignatureClickListener(this));

		passwordLayout.setOnClickListener(new PasswordClickListener(this));
		emailLayout.setOnClickListener(new EmailClickListener(this));
		// No token reports -1 with an empty message and no network reports -2; both finish before
		// any request is sent.
		String accessToken = PreferenceUtils.getString2(UserInfoActivity.this, "access_token");
		if (TextUtils.isEmpty(accessToken)) {
			userInfoCallBack.onUserInfoCallBack(-1, "");
		    finish();
		} else {

			if (!DeviceInfo.isNetworkConnected(UserInfoActivity.this)) {
				userInfoCallBack.onUserInfoCallBack(-2, "网络未连接");
				 finish();
				 return;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("access_token", accessToken);
			// Request 301 asks for the profile; its reply is handled in urlRequestEnd case 301.
			Request request = new Request(UserInfoActivity.this, 301,
					ApiUrls.userViewUrl, map);
			RequestManager.getInstance().send(request, UserInfoActivity.this);
		}
	}

	/**
	 * Frees the last avatar bitmap unless it is already recycled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(avatarBitmap != null&& !avatarBitmap.isRecycled()){
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no profile, -1 is reported. A profile is reported as JSON only when resultCode is
		// still 0, which a failed edit or upload leaves as it is.
		if(userInfo==null){
			resultCode=-1;
			if (userInfoCallBack  != null) {
				userInfoCallBack.onUserInfoCallBack(resultCode, "获取失败");
			}
		}
		if (resultCode == 0) {
			if (userInfoCallBack  != null) {
				userInfoCallBack.onUserInfoCallBack(resultCode, userInfoToJson(userInfo));
			}
		}
		finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void urlRequestEnd(Request request) {
		// Message 10 is sent first for every reply, whatever its id.
		uiHandler.sendEmptyMessage(10);
		switch (request.getRequestId()) {
		
		// Case 200 expects a UserAvatar tag: the new avatar URL goes into userInfo and the local
		// image is shown, from tempPicFile when photoPath is null, else from photoPath.
		case 200:
			if (request != null && request.getTag() != null) {
				UserAvatar userAvatar = (UserAvatar) request.getTag();
				userInfo.setAvatar(userAvatar.getAvatar());
				if(photoPath==null){
					ImageLoader.getInstance().displayImage(
							"file://" + tempPicFile,
							photoView, displayOptions);
				}else{
					ImageLoader.getInstance().displayImage("file://" + photoPath,
							photoView, displayOptions);
				}
			}
			break;
		case 301:
			if (request != null && request.getTag() != null) {
				// The tag becomes the shared profile and resultCode goes back to 0, so a later
				// successful load clears an earlier failure.
				userInfo=(UserDetail) request.getTag();
				resultCode=0;
				if (userInfo.getAvatar()!= null) {
					ImageLoader.getInstance().displayImage(
							userInfo.getAvatar(),
							photoView, displayOptions);
				}
				if(userInfo.getUsername()!=null){
					nameText.setText(userInfo.getUsername()+"");
				}
				 
				// Gender 1 maps to sexTypes[0] and 2 to sexTypes[1]; any other value leaves the
				// text and the gender field unchanged.
				if (userInfo.getGender() == 1) {
					sexText.setText(sexTypes[0]);
					gender=1;
				}else if (userInfo.getGender() == 2) {
					gender=2;
					sexText.setText(sexTypes[1]);
				}
				if (userInfo.getCity() != null) {
					addressText.setText(userInfo.getCity());
				}
				if (userInfo.getIntro() != null) {
					signatureText.setText(userInfo.getIntro());
				}
				
				 accountText.setText(""+userInfo.getUserId());
				// The adapter is created only on the first successful load; later loads keep the
				// existing list.
				if(recommendAdapter==null){
					recommendAdapter=new RecommendAdapter(UserInfoActivity.this, userInfo.getRecommend());
						recommendListView.setAdapter(recommendAdapter);
				}
				
				// The row is reset to the unbound look first, then switched to bound whenever an
				// email is present.
				emailText.setText(getStringId("hz_user_email"));
				arrowView.setBackgroundResource(getDrawableId("hz_ic_arrow_right"));
				if (userInfo.getEmail() != null) {
					
					arrowView.setBackgroundResource(getDrawableId("hz_icon_bg_binding"));
					emailLayout.setEnabled(false);
					emailText.setText(getStringId("hz_user_email_binding"));
				}
			}
			break;

		// Only ret code 0 copies the pending gender into userInfo and shows a toast; any other
		// code changes nothing.
		case 303:
			if (request.getRetCode() == 0) {
				
					userInfo.setGender(gender);
					showToast("修改成功");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void urlRequestException(Request request) {
		// Sends message 10, as urlRequestEnd does.
		uiHandler.sendEmptyMessage(10);
		if (request != null && request.getRequestId() == 301) {
			// A failed profile load stops onKeyDown from sending the profile JSON.
			resultCode = request.getRetCode();
		}
		// A failed gender edit shows a toast and leaves userInfo's gender as it was.
		if (request.getRequestId() == 303) {
			
				showToast("修改失败");
			
		
		}
	}

	/**
	 * Sends message 9 to uiHandler as each request starts, paired with message 10 on its end or
	 * failure.
	 */
	@Override
	public void urlRequestStart(Request request) {

		uiHandler.sendEmptyMessage(9);

	}

	

}
