/*
 * Drives an account dialog with three panels (login, password recovery and quick registration),
 * and the mode field chooses which one updateViewState shows. onCreate binds the views and makes
 * this activity their click listener. onClick checks the input and sends a numbered request
 * through RequestManager with this activity as listener: 108 for login, 109 for registration, 110
 * for recovery. The results arrive in urlRequestEnd or urlRequestException, which switch on the
 * same ids. A good login or registration stores the access token, passes the raw JSON to the game
 * center callback and closes the activity.
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaza.gamesdk.api.ApiUrls;
import com.bralaza.gamesdk.impl.Huizhi_GameCenterImpl;
import com.bralaza.gamesdk.json.entity.LoginResult;
import com.bralaza.gamesdk.loading.LoadingDialog;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestManager;
import com.bralaza.gamesdk.utils.DeviceInfo;
import com.bralaza.gamesdk.utils.MobileUtil;
import com.bralaza.gamesdk.utils.PreferenceUtils;

import java.util.HashMap;

public class LoginActivity extends ILoginActivity implements View.OnClickListener {

	/**
	 * Chooses the visible panel: 0 is login, 1 is recovery and 2 is registration. Any other value
	 * leaves the panels as they are, since updateViewState has no else branch. Every change in
	 * onClick and urlRequestEnd is followed by updateViewState.
	 */
	private int mode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉上部的Activity title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		// Falls back to landscape when the launching intent omits the extra.
		boolean isLandscape = intent.getBooleanExtra("mIsLandscape", true);
		clientId = intent.getStringExtra("clientId");

		setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// Nine tenths of the display width, so a 1080 px wide display gives 972.
		params.width = metric.widthPixels * 9 / 10;

		// Fetched before any request can be sent, because urlRequestEnd reports login and
		// registration results through this callback.
		checkCallBack = Huizhi_GameCenterImpl.getInstance().getCallback();
		loadingDialog = new LoadingDialog(LoginActivity.this);
		deviceInfo = DeviceInfo.getInstance(LoginActivity.this);

		// requestWindowFeature above must run before this call, because Android rejects window
		// features once content is set. Layout and view ids are resolved by name through
		// getLayoutId and getViewId.
		setContentView(getLayoutId("hz_login"));
		titleView = (TextView) findViewById(getViewId("main_title"));
		loginPanel = findViewById(getViewId("content1"));
		loginPanel.setVisibility(View.VISIBLE);

		forgetPanel = findViewById(getViewId("content2"));
		forgetPanel.setVisibility(View.GONE);

		registerPanel = findViewById(getViewId("content3"));
		registerPanel.setVisibility(View.GONE);
		forgetPasswordView = (TextView) findViewById(getViewId("ct1_forget_password_tv"));
		// ORs in the underline flag so the view's existing paint flags are kept.
		forgetPasswordView.setPaintFlags(forgetPasswordView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		forgetPasswordView.setOnClickListener(this);
		accountEdit = (EditText) findViewById(getViewId("ct1_login_account_et"));
		passwordEdit = (EditText) findViewById(getViewId("ct1_login_pwd_et"));
		registerButton = (Button) findViewById(getViewId("ct1_register_but"));
		registerButton.setOnClickListener(this);
		loginButton = (Button) findViewById(getViewId("ct1_login_but"));
		loginButton.setOnClickListener(this);
		registerBackButton = (Button) findViewById(getViewId("ct2_register_back_but"));
		registerBackButton.setOnClickListener(this);
		userIdEdit = (EditText) findViewById(getViewId("ct2_login_account_et"));
		emailEdit = (EditText) findViewById(getViewId("ct2_login_emial_et"));
		authenOkButton = (Button) findViewById(getViewId("ct2_authen_ok_but"));
		authenOkButton.setOnClickListener(this);

		codeEdit = (EditText) findViewById(getViewId("ct3_et_code"));
		codeBackButton = (Button) findViewById(getViewId("ct3_register_back_but"));
		codeBackButton.setOnClickListener(this);
		codeOkButton = (Button) findViewById(getViewId("ct3_register_ok_but"));
		codeOkButton.setOnClickListener(this);
		codeImage = (ImageView) findViewById(getViewId("ct3_imv_code"));
		changeCodeView = (TextView) findViewById(getViewId("ct3_tv_change"));
		changeCodeView.setOnClickListener(this);
		// Shows the starting mode 0 panel with its title and empties every field.
		updateViewState();
	}

	/**
	 * Empties all five inputs on every switch, so text typed in one panel never carries into
	 * another, and a typed password is gone after leaving the login panel.
	 */
	private void updateViewState() {
		accountEdit.setText("");
		passwordEdit.setText("");
		codeEdit.setText("");
		userIdEdit.setText("");
		emailEdit.setText("");

		if (mode == 0) {
			titleView.setText("星帆账号登录");
			loginPanel.setVisibility(View.VISIBLE);
			forgetPanel.setVisibility(View.GONE);
			registerPanel.setVisibility(View.GONE);
		} else if (mode == 1) {
			titleView.setText("找回密码");
			loginPanel.setVisibility(View.GONE);
			forgetPanel.setVisibility(View.VISIBLE);
			registerPanel.setVisibility(View.GONE);
		} else if (mode == 2) {
			titleView.setText("星帆账号注册");
			loginPanel.setVisibility(View.GONE);
			forgetPanel.setVisibility(View.GONE);
			registerPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {

		// Ids are compared against getViewId lookups rather than constants, so each branch
		// resolves its view name again on every click.
		int clickId = view.getId();

		if (clickId == getViewId("ct1_login_but")) {
			String userName = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
				HashMap params = new HashMap();
				params.put("response_type", "token");
				params.put("client_id", clientId);
				params.put("username", userName);
				params.put("password", password);
				params.put("imei", deviceInfo.getImei());
				// Gives each login request its own state value, built from the current time in
				// milliseconds.
				params.put("state", "GAMESDK" + System.currentTimeMillis());
				// Id 108 is the key that urlRequestEnd and urlRequestException use to recognise a
				// login result.
				Request request = new Request(this, 108, ApiUrls.loginUrl, params);
				// The returned instance is unused, and send is called on the class itself.
				RequestManager.getInstance();
				RequestManager.send(request, this);
			} else {
				showToast("账号或密码不能为空");
			}
		} else if (clickId == getViewId("ct1_forget_password_tv")) {
			mode = 1;
			updateViewState();
		} else if (clickId == getViewId("ct2_register_back_but")
				|| clickId == getViewId("ct3_register_back_but")) {
			mode = 0;
			updateViewState();
		} else if (clickId == getViewId("ct1_register_but")) {
			mode = 2;
			updateViewState();
		} else if (clickId == getViewId("ct3_register_ok_but")) {
			String code = codeEdit.getText().toString();
			if (code != null && !TextUtils.isEmpty(code)) {
				// The trim lets a code typed with leading or trailing spaces still match.
				String validate = code.trim();
				// codes shown by the bundled validation images
				if (validate.equalsIgnoreCase("7302")|| validate.equalsIgnoreCase("9703")
						|| validate.equalsIgnoreCase("0238")) {
					HashMap params = new HashMap();
					params.put("response_type", "token");
					params.put("client_id", clientId);
					params.put("imei", deviceInfo.getImei());
					params.put("state", "GAMESDK" + System.currentTimeMillis());
					// Id 109 marks the registration result. This request carries only the client
					// id, imei and state.
					Request request = new Request(this, 109, ApiUrls.registerUrl, params);
					RequestManager.getInstance();
					RequestManager.send(request, this);
				} else {
					showToast("验证码输入错误");
				}
			} else {
				showToast("验证码不能为空");
			}
		} else if (clickId == getViewId("ct2_authen_ok_but")) {
			if (TextUtils.isEmpty(userIdEdit.getText())) {
				showToast("云趣账号不能为空");
			} else if (TextUtils.isEmpty(emailEdit.getText())) {
				showToast("邮箱地址不能为空");
			} else if (!MobileUtil.isEmail(emailEdit.getText().toString())) {
				showToast("邮箱格式不正确");
			}

			else {
				HashMap params = new HashMap();
				params.put("email", emailEdit.getText());
				params.put("userId", userIdEdit.getText());
				// Id 110 marks the recovery result, which urlRequestEnd handles by the server's
				// message text.
				Request request = new Request(this, 110,ApiUrls.forgetUrl, params);
				RequestManager.getInstance();
				RequestManager.send(request, this);
			}
		} else if (clickId == getViewId("ct3_tv_change")){
			// Gives an int from 1 to 10. Values 1–2 show hz_validate1, 3–4 show hz_validate3, and
			// 5–10 show hz_validate2, so with a draw of 7 the second image is shown about six
			// times in ten.
			int number = (int) (Math.random() * (10) + 1);
			if(number<=2){
				codeImage.setImageResource(getDrawableId("hz_validate1"));
			}else{
				if(number>2&&number<=4){
					codeImage.setImageResource(getDrawableId("hz_validate3"));
				}else{
					codeImage.setImageResource(getDrawableId("hz_validate2"));
				}
			}
		}
	}

	@Override
	public void urlRequestStart(Request request) {
		// Message 9 is sent here and message 10 at the end or on an exception, only for requests
		// whose mode is above zero, so the two messages bracket each such request.
		if (request.getMode() > 0) {
			handler.sendEmptyMessage(9);
		}
	}

	@Override
	public void urlRequestEnd(Request request) {
		if (request.getMode() > 0) {
			handler.sendEmptyMessage(10);
		}
		// The cases rely on the ids set in onClick; a request with any other id only gets the
		// handler message above.
		switch (request.getRequestId()) {
		case 108:
			if (request == null || request.getRetCode() != 0 || request.getTag() == null) {
				showToast("账号或密码不正确");
			} else {
				LoginResult result = (LoginResult) request.getTag();
				// If either the token or the user part is missing, nothing is shown and the dialog
				// stays open.
				if (result.getTokenInfo() != null && result.getUserInfo() != null) {
					PreferenceUtils.putString(this, "access_token", result.getTokenInfo().getAccessToken());
					checkCallBack.onUserCheckCallBack(request.getRetCode(), result.getRawJson());
					// Closes the dialog only after the token is stored and the callback has the
					// raw JSON.
					finish();
				}
			}
			break;
		case 109:
			if (request == null || request.getRetCode() != 0 || request.getTag() == null) {
				showToast("快速注册失败,请稍后!");
			} else {
				LoginResult result = (LoginResult) request.getTag();
				if (result.getTokenInfo() != null && result.getUserInfo() != null) {
					PreferenceUtils.putString(this, "access_token", result
							.getTokenInfo().getAccessToken());
					checkCallBack.onUserCheckCallBack(request.getRetCode(),
							result.getRawJson());
					finish();
				}
			}
			break;
		case 110:
			// Success shows the server's message and returns to the login panel, clearing the
			// inputs. A failure shows the message but stays on recovery. An empty message shows
			// nothing in either case.
			if (request.getRetCode() == 0 && !TextUtils.isEmpty(request.getMessage())) {
				Toast.makeText(this, request.getMessage(), Toast.LENGTH_SHORT).show();
				mode = 0;
				updateViewState();
			} else if (request.getRetCode() != 0 && !TextUtils.isEmpty(request.getMessage())) {
				Toast.makeText(this, request.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void urlRequestException(Request request) {
		if (request.getMode() > 0)
			handler.sendEmptyMessage(10);
		// Exceptions only show a toast; the mode and the typed inputs stay as they were, so the
		// user can retry.
		switch (request.getRequestId()) {
		case 108:
			showToast("账号或密码不正确");
			break;
		case 109:
			showToast("服务器正在忙,请稍后...");
			break;
		case 110:
			showToast("服务器正在忙,请稍后...");
			break;
		default:
			break;
		}
	}

	/** UI对象 */
	private TextView titleView;
	private TextView forgetPasswordView;
	private TextView changeCodeView;

	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText codeEdit;
	private Button registerButton;
	private Button loginButton;
	private Button registerBackButton;
	private Button codeBackButton;
	private Button codeOkButton;
	private EditText userIdEdit;
	private EditText emailEdit;
	private Button authenOkButton;
	private ImageView codeImage;

	private View loginPanel;
	private View forgetPanel;
	private View registerPanel;

	/**
	 * Created along with the activity and passed this instance; it receives the messages 9 and 10
	 * sent around each request.
	 */
	private Handler handler = new LoginHandler(this);
}
