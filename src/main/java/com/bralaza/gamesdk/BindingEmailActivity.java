/*
 * Binds an email address to the signed-in account. The email and password fields are validated,
 * then sent through RequestManager with the saved access token, the activity passed alongside. On
 * a ret code of 0 the activity finishes with RESULT_OK and hands the entered email back to its
 * caller under the extra "binding_email".
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bralaza.gamesdk.api.ApiUrls;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestManager;
import com.bralaza.gamesdk.utils.PreferenceUtils;

import java.util.HashMap;

public class BindingEmailActivity extends ILoginActivity {
	private Button submitButton;
	private RelativeLayout backLayout;

	EditText passwordEditText, emailEditText;

	// 校验邮箱和密码并提交绑定请求
	static void submitBindingEmail(BindingEmailActivity activity) {
		// valid becomes true only when every check passes; checks stop at the first failure, and
		// each failure shows its own toast. Neither value is trimmed, so a leading or trailing
		// space reaches Validator as typed.
		boolean valid = false;
		String email = activity.emailEditText.getText().toString();
		String password = activity.passwordEditText.getText().toString();
		if ("".equals(email)) {
			Toast.makeText(activity, "邮箱地址不能为空！", Toast.LENGTH_SHORT).show();
		} else if (!Validator.isEmail(email)) {
			Toast.makeText(activity, "邮箱格式不正确!", Toast.LENGTH_SHORT).show();
		} else if ("".equals(password)) {
			Toast.makeText(activity, "登录密码不能为空！", Toast.LENGTH_SHORT).show();
		} else if (!Validator.isPassword(password)) {
			Toast.makeText(activity, "密码格式不正确！", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		if (valid) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("email", email);
			params.put("password", password);
			params.put("access_token", PreferenceUtils.getString2(activity, "access_token"));
			// Nothing is sent unless both Validator checks have passed.
			Request request = new Request(activity, 304, ApiUrls.addEmailUrl, params);
			RequestManager.getInstance().send(request, activity);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		setContentView(getLayoutId("hz_activity_binding_email"));
		backLayout = (RelativeLayout) findViewById(getViewId("back_relayout"));
		passwordEditText = (EditText) findViewById(getViewId("binding_email_password_et"));
		emailEditText = (EditText) findViewById(getViewId("binding_email_et"));
		submitButton = (Button) findViewById(getViewId("binding_submit_but"));
		backLayout.setOnClickListener(new BindingEmailBackListener(this));
		submitButton.setOnClickListener(new BindingEmailSubmitListener(this));
	}

	@Override
	public void urlRequestStart(Request request) {
	}

	@Override
	public void urlRequestException(Request request) {
		if (request.getMessage() != null && !TextUtils.isEmpty(request.getMessage())) {
			showToast("" + request.getMessage());
		}
	}

	@Override
	public void urlRequestEnd(Request request) {
		// A ret code of 0 is treated as success.
		if (request != null && request.getRetCode() == 0) {
			showToast("绑定邮箱成功!");
			Intent data = new Intent();
			// The email is read again from the field when the request completes, not taken from
			// what was sent, so an edit made while the request was running is what gets returned.
			data.putExtra("binding_email", emailEditText.getText().toString());
			this.setResult(RESULT_OK, data);
			finish();
		} else {
			// Any non-zero result shows the request's message and leaves the screen open.
			showToast(request.getMessage());
		}
	}

}
