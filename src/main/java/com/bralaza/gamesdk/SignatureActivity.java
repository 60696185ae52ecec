/*
 * An Android screen for editing the user's personal signature, pre-filled from the "intro" intent
 * extra. Save checks the trimmed text and, if it passes, sends it to the user-edit API through
 * RequestManager, with this activity as the listener. The reply comes back through urlRequestEnd
 * or urlRequestException. Only a success code returns the text to the caller and closes the
 * screen.
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaza.gamesdk.api.ApiUrls;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestManager;
import com.bralaza.gamesdk.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

public class SignatureActivity extends ILoginActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    EditText inputEditText;
    private RelativeLayout saveLayout;
    TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId("hz_activity_signature"));
        this.titleTextView = (TextView) findViewById(getViewId("signature_title"));
        this.titleTextView.setText(getStringId("hz_signature"));
        this.inputEditText = (EditText) findViewById(getViewId("signature_input_et"));
        this.inputEditText.setText(getIntent().getStringExtra("intro"));
        this.backLayout = (RelativeLayout) findViewById(getViewId("back_relayout"));
        this.saveLayout = (RelativeLayout) findViewById(getViewId("save_relayout"));
        this.backLayout.setOnClickListener(this);
        this.saveLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // View ids come from getViewId at run time, so they can't be switch labels. Each click is
        // first mapped to 1 (back) or 2 (save), and any other view keeps 0 and does nothing.
        int selected = 0;
        if (v.getId() == getViewId("back_relayout")) {
            selected = 1;
        } else if (v.getId() == getViewId("save_relayout")) {
            selected = 2;
        }
        switch (selected) {
            case 1:
                finish();
                return;
            case 2:
                String signature = this.inputEditText.getText().toString().trim();
                // The text is trimmed before this check, so input made only of spaces also counts
                // as empty.
                if (TextUtils.isEmpty(signature)) {
                    Toast.makeText(this, "个性签名不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!Pattern.compile("[`%\\[\\]%”“]").matcher(signature).find() && signature.length() <= 100) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("access_token", PreferenceUtils.getString2(this, "access_token"));
                    params.put("intro", signature);
                    // Request code 201 tags this call. The stored access token and the new intro
                    // are its only parameters.
                    Request request = new Request(this, 201, ApiUrls.userEditUrl, params);
                    RequestManager.getInstance().send(request, this);
                    return;
                } else {
                    Toast.makeText(this, "请输入正确的个性签名!", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void urlRequestStart(Request request) {
    }

    @Override
    public void urlRequestEnd(Request request) {
        if (request != null) {
            showToast(request.getMessage());
            // The text is returned and the screen closed only when getRetCode() is 0; otherwise
            // just the toast shows.
            if (request.getRetCode() == 0) {
                Intent intent = new Intent();
                // Puts the field's current text as a CharSequence extra. That text is untrimmed,
                // so it may differ from the trimmed value that was sent.
                intent.putExtra("intro", this.inputEditText.getText());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void urlRequestException(Request request) {
        // On failure the message is shown only if it is non-empty, and the screen stays open for
        // another try.
        if (request.getMessage() != null && !TextUtils.isEmpty(request.getMessage())) {
            showToast(request.getMessage());
        }
    }
}
