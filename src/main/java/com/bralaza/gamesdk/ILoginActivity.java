/*
 * Base activity for the SDK's login screens. It looks up resources by name in the app package, and
 * a back press calls checkCallBack with status -999 and empty data before the screen finishes.
 */
package com.bralaza.gamesdk;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bralaza.gamesdk.callback.IUserCheckCallBack;
import com.bralaza.gamesdk.callback.IUserInfoCallBack;
import com.bralaza.gamesdk.loading.LoadingDialog;
import com.bralaza.gamesdk.net.RequestListener;
import com.bralaza.gamesdk.utils.DeviceInfo;

public abstract class ILoginActivity extends Activity implements RequestListener{

	public IUserCheckCallBack checkCallBack;
	public IUserInfoCallBack userInfoCallBack;
	public DeviceInfo deviceInfo = null;
	public String clientId = "";
	public LoadingDialog loadingDialog;

	protected final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * getIdentifier returns 0 when no resource of that name and type exists, and callers pass the
	 * result straight to the view APIs.
	 */
	public final int getLayoutId(String name) {
		return getResources().getIdentifier(name, "layout", getPackageName());
	}

	public final int getViewId(String name) {
		return getResources().getIdentifier(name, "id", getPackageName());
	}

	public final int getStringId(String name) {
		return getResources().getIdentifier(name, "string", getPackageName());
	}

	public final int getDrawableId(String name) {
		return getResources().getIdentifier(name, "drawable", getPackageName());
	}
	public final int getArrayId(String name){
		return getResources().getIdentifier(name, "array", getPackageName());
	}

	/**
	 * Returns false for every key, back included, so this method never marks a key event as
	 * handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(ILoginActivity.this.checkCallBack != null){
				ILoginActivity.this.checkCallBack.onUserCheckCallBack(-999, "");
			}
			ILoginActivity.this.finish();
		}
		return false;
	}
}
