/*
 * Starts the game: four native libraries are loaded once when the class loads. onCreate keeps the
 * screen on, starts F_TalkData and the HuiZhi game center, and writes pay and device settings into
 * the native environment with Fs_Jni.setEnv. Back key down and back key up are both consumed and
 * passed to the engine thread as a quit request.
 */
package com.bralaza.paoku;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.solvalia.ext.F_GameExt;
import com.solvalia.ext.F_TalkData;
import com.solvalia.lib.Fs_Activity;
import com.solvalia.lib.Fs_Application;
import com.solvalia.lib.Fs_Jni;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class fgame extends Fs_Activity {
	static {
		System.loadLibrary("solvalia");
		System.loadLibrary("gameext");

		System.loadLibrary("gameSdk");
		System.loadLibrary("paySdk");
	}

	@Override
	public void onCreate(Bundle save_state) {
		super.onCreate(save_state);
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 2.TalkingData 初始化 - 参数(当前Activity，talkingdata中心注册时生成的16进制ID，游戏渠道id)
		String talk_channel_id = "6666";
		// The channel id stays 6666 unless the asset talking.dat can be read, in which case its
		// first line replaces it. An empty file yields null from readLine.
		InputStream is = null;
		try {
			// 读取assets下的txt文件
			is = this.getResources().getAssets().open("talking.dat");
			// 读取数据速转化为字符串
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			// 结果
			talk_channel_id = reader.readLine();
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		F_TalkData.init(this, "YOUR_TALKINGDATA_APP_ID",
				talk_channel_id);

		// HuiZhiSDK初始化
		HuiZhi_GameCenter.getInstance().initSDK(this);


		//支付的类型
		Fs_Jni.setEnv("paycodeNu", "limit");
		Fs_Jni.setEnv("channel", "mm");
		Fs_Jni.setEnv("versionCode", "120" );

		String phoneNumber = F_GameExt.getPhoneNumber();
		// A null phone number becomes the literal unkown, so setEnv always gets a string.
		if(phoneNumber==null){
			phoneNumber = "unkown";
		}
		Fs_Jni.setEnv("phone_number", phoneNumber );



	}

	@Override
	public void onResume() {
		super.onResume();

		F_TalkData.onResume();
	}

	public void onPause() {
		super.onPause();

		F_TalkData.onPause();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The quit call goes to the engine thread, and returning true keeps the default back
			// handling from finishing the activity.
			Fs_Application.runOnEngineThread(new Runnable() {
				public void run() {
					Fs_Jni.onQuit();
				}
			});
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Key up posts the same quit, so one back press queues it twice.
			Fs_Application.runOnEngineThread(new Runnable() {
				public void run() {
					Fs_Jni.onQuit();
				}
			});
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
