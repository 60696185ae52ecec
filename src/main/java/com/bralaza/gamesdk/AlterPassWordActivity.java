/*
 * Lets a signed-in user change their password. The three fields are checked in a fixed order, and
 * only input that passes every check is sent through RequestManager with the saved access token,
 * the activity passed alongside. The urlRequest overrides then act on the finished request: a ret
 * code of 0 shows success and closes the screen, and anything else shows the request's message.
 */
package com.bralaza.gamesdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bralaza.gamesdk.api.ApiUrls;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestManager;
import com.bralaza.gamesdk.utils.PreferenceUtils;

import java.util.HashMap;

public class AlterPassWordActivity extends ILoginActivity {

	EditText oldPasswordEditText, newPasswordEditText, confirmPasswordEditText;
	private Button sureButton;
	private RelativeLayout backLayout;

	// 校验输入并提交修改密码请求
	static void submitAlterPassword(AlterPassWordActivity activity) {
		// All three values are trimmed, so surrounding spaces count neither toward the
		// six-character minimum nor reach the server; "  abc12 " becomes "abc12", five characters,
		// and fails the length check.
		String oldPassword = activity.oldPasswordEditText.getText().toString().trim();
		String newPassword = activity.newPasswordEditText.getText().toString().trim();
		String confirmPassword = activity.confirmPasswordEditText.getText().toString().trim();
		// Checks stop at the first failure, so only one toast appears. For example, an old value
		// of "abc123" with "abc123" as both new and confirmation passes every earlier check and
		// stops at the same-as-old rule.
		if ("".equals(oldPassword)) {
			activity.showToast("旧密码不能为空!");
		} else if ("".equals(newPassword) || "".equals(confirmPassword)) {
			activity.showToast("新密码不能为空!");
		} else if (oldPassword.length() < 6 || newPassword.length() < 6 || confirmPassword.length() < 6) {
			activity.showToast("密码长度不能少于6位");
		} else if (!newPassword.equals(confirmPassword)) {
			activity.showToast("新密码两次输入不一致!");
		} else if (oldPassword.equals(newPassword)) {
			activity.showToast("新密码与旧密码不能相同");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The confirmation value is never sent; it only has to equal the new password.
			params.put("access_token", PreferenceUtils.getString2(activity, "access_token"));
			params.put("oldPwd", oldPassword);
			params.put("newPwd", newPassword);
			Request request = new Request(activity, 305, ApiUrls.editPwdUrl, params);
			RequestManager.getInstance().send(request, activity);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because the framework
		// rejects window features requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		setContentView(getLayoutId("hz_activity_alter_password"));

		sureButton = (Button) findViewById(getViewId("alter_password_sure_but"));
		oldPasswordEditText = (EditText) findViewById(getViewId("old_password_et"));
		newPasswordEditText = (EditText) findViewById(getViewId("new_password_et"));
		confirmPasswordEditText = (EditText) findViewById(getViewId("again_new_password_et"));
		backLayout = (RelativeLayout) findViewById(getViewId("back_relayout"));
		sureButton.setOnClickListener(new AlterPasswordClickListener(this));
		backLayout.setOnClickListener(new AlterPwdBackListener(this));
	}

	@Override
	public void urlRequestStart(Request request) {
	}

	@Override
	public void urlRequestException(Request request) {
		// A null or empty message shows nothing.
		if (request != null && request.getMessage() != null && !TextUtils.isEmpty(request.getMessage())) {
			showToast(request.getMessage());
		}
	}

	@Override
	public void urlRequestEnd(Request request) {
		// A ret code of 0 is the only outcome treated as success; any other result shows the
		// request's message and leaves the screen open.
		if (request != null && request.getRetCode() == 0) {
			showToast("修改用户密码成功!");
			finish();
		} else if (request != null && request.getMessage() != null && !TextUtils.isEmpty(request.getMessage())) {
			showToast(request.getMessage());
		}
	}

}
