/*
 * Screen that wires six buttons to game-center SDK calls and shows each asynchronous result in a
 * long toast. onCreate inflates the layout, finds the buttons and initialises the SDK singleton
 * with this activity before attaching any listener, so no button can start a call ahead of that
 * setup. Each handler builds fixed arguments and passes an anonymous callback. In that callback,
 * code 0 shows the returned string and other codes show a fixed Chinese status text.
 */
package com.bralaza.gamesdk.vg_sdk_demoproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bralaza.gamesdk.HuiZhi_GameCenter;
import com.bralaza.gamesdk.R;
import com.bralaza.gamesdk.callback.IUserCheckCallBack;
import com.bralaza.gamesdk.callback.IUserInfoCallBack;
import com.bralaza.gamesdk.callback.IUserRankCallBack;
import com.bralaza.gamesdk.callback.IUserTopCallBack;
import com.bralaza.gamesdk.utils.MobileUtil;

public class VG_TestPayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hz_sdk_game_pay);
		Button loginBut = (Button) findViewById(R.id.login_button);
		Button loginChoose = (Button) findViewById(R.id.btn_login_choose);
		Button topBtn = (Button) findViewById(R.id.top_button);
		Button friendsListBtn = (Button) findViewById(R.id.friendsList_button);
		Button updateRankBtn = (Button) findViewById(R.id.updateRank_button);
		Button userInfoBtn = (Button) findViewById(R.id.user_info_button);
		// Runs after the views are found but before any listener is set, so every later SDK call
		// is issued only after initialisation with this activity.
		HuiZhi_GameCenter.getInstance().initSDK(this);

		loginBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLogin();
			}
		});
		loginChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sdkChooseLogin();
			}
		});

		topBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getTop();
			}
		});

		friendsListBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFriendsList();
			}
		});

		updateRankBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateRank();
			}
		});

		userInfoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fixed arguments, mid 1111 and score 95; note that getUserInfo takes score before
				// mid, the reverse of the order they are declared in.
				long mid = 1111;
				long score = 95;
				HuiZhi_GameCenter.getUserInfo(VG_TestPayActivity.this, score,
						mid, new IUserInfoCallBack() {

							@Override
							public void onUserInfoCallBack(int ret, String result) {
								// Only 0 counts as success, and the result string is shown as
								// returned; any other code gives the generic "failed to get user
								// info" text.
								if (ret == 0) {
									Toast.makeText(VG_TestPayActivity.this,
											result, Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(VG_TestPayActivity.this,
											"获取用户信息失败", Toast.LENGTH_LONG)
											.show();
								}
							}
						});
			}
		});
	}

	/**
	 * Sends the same fixed score 95 and mid 1111 as the user-info button; this callback carries
	 * only a code, with 0 meaning updated and anything else failed.
	 */
	private void updateRank() {
		long mid = 1111;
		long score = 95;
		HuiZhi_GameCenter.updateRank(this, score, mid,
				new IUserRankCallBack() {

					@Override
					public void onUserRankCallBack(int ret) {
						if (ret == 0) {
							Toast.makeText(VG_TestPayActivity.this, "更新成功",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(VG_TestPayActivity.this, "更新失败",
									Toast.LENGTH_LONG).show();
						}
					}
				});

	}

	/**
	 * Requests the first page with 10 entries per page.
	 */
	private void getFriendsList() {
		int page = 1;
		int pageSize = 10;
		HuiZhi_GameCenter.getFriendsList(this, page, pageSize,
				new IUserTopCallBack() {

					@Override
					public void onUserTopCallBack(int ret, String userJsonObjStr) {
						// Three outcomes: 0 shows the raw JSON string, -1 means the user is not
						// logged in, and any other code shows "no friend list data".
						if (ret == 0) {
							Toast.makeText(VG_TestPayActivity.this,
									userJsonObjStr, Toast.LENGTH_LONG).show();
						} else if (ret == -1) {
							Toast.makeText(VG_TestPayActivity.this, "用户未登录",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(VG_TestPayActivity.this,
									"暂无好友列表数据", Toast.LENGTH_LONG).show();
						}
					}
				});

	}

	/**
	 * Same paging (page 1, size 10) and the same three-way code handling as getFriendsList, but
	 * the failure text says the leaderboard could not be fetched.
	 */
	private void getTop() {
		int page = 1;
		int pageSize = 10;
		HuiZhi_GameCenter.doSdkUserTop(this, page, pageSize, new IUserTopCallBack() {

			@Override
			public void onUserTopCallBack(int ret, String result) {
				if (ret == 0) {
					Toast.makeText(VG_TestPayActivity.this, result,
							Toast.LENGTH_LONG).show();
				} else if (ret == -1) {
					Toast.makeText(VG_TestPayActivity.this, "用户未登录",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(VG_TestPayActivity.this, "获取用户排行榜失败",
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Looks up client_id through MobileUtil.getAppInterMeta and asks for portrait login by passing
	 * false as the landscape flag.
	 */
	private void startLogin() {
		String clientId = MobileUtil.getAppInterMeta(this, "client_id");
		boolean mIsLandscape = false;
		HuiZhi_GameCenter.doSdkLogin(this, mIsLandscape, clientId,
				new IUserCheckCallBack() {
					@Override
					public void onUserCheckCallBack(int retCode, String result) {
						// On code 0, two toasts are queued, the success text then the result
						// string, and the result is also printed to standard output.
						if (retCode == 0) {
							Toast.makeText(VG_TestPayActivity.this, "登录成功",
									Toast.LENGTH_LONG).show();
							Toast.makeText(VG_TestPayActivity.this, result,
									Toast.LENGTH_LONG).show();
							System.out.println(result);	
						} else {
							Toast.makeText(VG_TestPayActivity.this, "登录失败",
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}
	/**
	 * Same inputs as startLogin but calls doSdkChooseLogin, whose callback has an extra branch for
	 * cancellation.
	 */
	private void sdkChooseLogin() {
		String clientId = MobileUtil.getAppInterMeta(this, "client_id");
		boolean mIsLandscape = false;

		HuiZhi_GameCenter.doSdkChooseLogin(this, mIsLandscape, clientId,
				new IUserCheckCallBack() {

					@Override
					public void onUserCheckCallBack(int retCode, String result) {
						if (retCode == 0) {
							Toast.makeText(VG_TestPayActivity.this, "登录成功",
									Toast.LENGTH_LONG).show();
							Toast.makeText(VG_TestPayActivity.this, result,
									Toast.LENGTH_LONG).show();
							System.out.println( result);	
						} else if ( retCode == -999 ) {
							// -999 is treated as the user cancelling and is checked before the
							// generic failure, matching the -999 cancel code IBaseActivity uses
							// for payments.
							Toast.makeText(VG_TestPayActivity.this, "用户取消登录",
									Toast.LENGTH_LONG).show();
						}else {
							Toast.makeText(VG_TestPayActivity.this, "登录失败",
									Toast.LENGTH_LONG).show();
						}

					}
				});



	}

}
