/*
 * Edits the user's nickname. The field is prefilled from the shared UserInfoActivity.userInfo, and
 * saving validates the text and sends it through RequestManager with the saved access token. The
 * typed value waits in the nickname field until the request completes; on a ret code of 0 it is
 * written into userInfo and returned under the extra "nickname" with RESULT_OK.
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bralaza.gamesdk.api.ApiUrls;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestManager;
import com.bralaza.gamesdk.utils.PreferenceUtils;

import java.util.HashMap;

public class CompileNickNameActivity extends ILoginActivity implements View.OnClickListener {

	EditText nicknameEditText;
	String nickname;
	private RelativeLayout backLayout, saveLayout;

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click: the back layout is 1 and the save layout is 2.
		// Any other view leaves 0 and does nothing.
		int action = 0;
		if (v.getId() == getViewId("back_relayout"))
			action = 1;
		else if (v.getId() == getViewId("save_relayout"))
			action = 2;
		switch (action) {
		case 1:
			finish();
			break;

		case 2:
			// The name is captured at click time and not re-read on completion, so urlRequestEnd
			// stores exactly what was sent. Empty text is rejected first, then
			// Validator.isNickname decides; nothing is trimmed.
			nickname = nicknameEditText.getText().toString();
			if (TextUtils.isEmpty(nickname)) {
				Toast.makeText(CompileNickNameActivity.this, "昵称不能为空!", Toast.LENGTH_SHORT).show();
			} else if (Validator.isNickname(nickname)) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("access_token", PreferenceUtils.getString2(CompileNickNameActivity.this, "access_token"));
				params.put("username", nickname);
				Request request = new Request(CompileNickNameActivity.this, 201, ApiUrls.userEditUrl, params);
				RequestManager.getInstance().send(request, CompileNickNameActivity.this);
			} else {
				Toast.makeText(CompileNickNameActivity.this, "请输入正确的昵称!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId("hz_activity_compile_nickname"));

		nicknameEditText = (EditText) findViewById(getViewId("compile_nickname_input_et"));
		backLayout = (RelativeLayout) findViewById(getViewId("back_relayout"));
		saveLayout = (RelativeLayout) findViewById(getViewId("save_relayout"));

		// userInfo must already be set when this screen opens, because its username is read here
		// directly.
		nicknameEditText.setText(UserInfoActivity.userInfo.getUsername());

		backLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
	}

	@Override
	public void urlRequestStart(Request request) {
	}

	@Override
	public void urlRequestException(Request request) {
		// A null or empty message shows nothing.
		if (request.getMessage() != null && !TextUtils.isEmpty(request.getMessage())) {
			showToast(request.getMessage());
		}
	}

	@Override
	public void urlRequestEnd(Request request) {
		if (request != null) {
			// The message is shown for every finished request, success included.
			showToast(request.getMessage());

			// A ret code of 0 is treated as success; only then does the shared userInfo take the
			// new name, which is also returned.
			if (request.getRetCode() == 0) {
				UserInfoActivity.userInfo.setUsername(nickname);
				Intent data = new Intent();
				data.putExtra("nickname", UserInfoActivity.userInfo.getUsername());
				this.setResult(RESULT_OK, data);
				finish();
			}
		}
	}

}
