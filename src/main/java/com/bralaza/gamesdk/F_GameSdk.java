/*
 * Routes engine requests for login, account switching, the friends list, score upload and profile
 * editing to HuiZhi_GameCenter, and posts each result back through the F_GameSdkJni native methods
 * on the engine thread. init must come first. It starts the "GameSdk" looper thread, then on the
 * UI thread stores the activity and initialises the SDK before it sets m_init. Requests made
 * before that report ret -1 with empty data, except uploadScore, which does nothing. Login,
 * friends and score requests run on the looper thread, while account change and profile edit run
 * on the UI thread.
 */
package com.bralaza.gamesdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.widget.Toast;

import com.solvalia.lib.Fs_Application;
import com.solvalia.lib.Fs_LooperThread;
import com.solvalia.lib.Fs_NetworkUtil;
import com.bralaza.gamesdk.callback.IUserCheckCallBack;
import com.bralaza.gamesdk.callback.IUserInfoCallBack;
import com.bralaza.gamesdk.callback.IUserRankCallBack;
import com.bralaza.gamesdk.callback.IUserTopCallBack;

/**
 * Bridges engine calls to the game-center SDK. Every public call takes a fresh number from
 * m_requestCount and returns it. The same number is passed to the matching F_GameSdkJni callback, so
 * the engine can pair each reply with its request.
 */
public class F_GameSdk {
    /**
     * Activity passed to every SDK call and to the toasts. It is null until the UI-thread part of
     * init has run.
     */
    static Activity m_context = null;
    /**
     * Assigned and started in init before the runnable that sets m_init is posted, so the runTask
     * paths use a started thread.
     */
    private static Fs_LooperThread m_thread = null;
    /**
     * Gate checked by each request. It becomes true only after initSDK returns on the UI thread,
     * so a request sent right after init can still take the not-ready branch.
     */
    private static boolean m_init = false;
    /**
     * Each request increments this before reading it, so the first request gets 1 and the second
     * gets 2. As an int it wraps to a negative value after Integer.MAX_VALUE requests.
     */
    private static int m_requestCount = 0;


    /**
     * Must run before any request. The looper thread starts at once, but SDK setup waits for the
     * UI thread, where the activity is fetched and handed to initSDK.
     */
    public static void init() {
        m_thread = new Fs_LooperThread("GameSdk");
        m_thread.start();
        Fs_Application.runUiThread(new Runnable() {
            @Override
            public void run() {
                m_context = Fs_Application.getContext();
                HuiZhi_GameCenter.getInstance().initSDK(m_context);
                m_init = true;
            }
        });
    }

    /**
     * Opens the SDK's choose-login flow. Before init, or when checkNet fails, the engine gets ret
     * -1 with empty data. Otherwise the flow is started from the UI thread and its reply is
     * forwarded.
     */
    public static int changeUser(final String client_id) {
        m_requestCount++;
        final int request_count = m_requestCount;
        if (!m_init) {
            Fs_Application.runOnEngineThread(new Runnable() {
                @Override
                public void run() {
                    F_GameSdkJni.onChangeUser(request_count, -1, "");
                }
            });
        } else {
            if (!Fs_NetworkUtil.checkNet()) {
                Fs_Application.runOnEngineThread(new Runnable() {
                    @Override
                    public void run() {
                        F_GameSdkJni.onChangeUser(request_count, -1, "");
                    }
                });
            } else {
                Fs_Application.runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean is_landscape = false;
                        // Only SCREEN_ORIENTATION_LANDSCAPE and SENSOR_LANDSCAPE count as
                        // landscape. For example, REVERSE_LANDSCAPE or UNSPECIFIED leave
                        // is_landscape false, so the SDK is asked for a portrait window.
                        int orient = m_context.getRequestedOrientation();
                        Log.e("landscape", "fsdfdsf " + is_landscape + " " + orient + " 0");
                        if (orient == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orient == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                            is_landscape = true;
                        }
                        HuiZhi_GameCenter.doSdkChooseLogin(m_context, is_landscape, client_id, new IUserCheckCallBack() {
                            @Override
                            public void onUserCheckCallBack(int status, final String jsonStr) {
                                Log.v("userLogin", jsonStr);
                                //根据该结果去执行登录逻辑的回调处理
                                final int ret_code = status == 0 ? 0 : -1;
                                // Every F_GameSdkJni call here is made inside runOnEngineThread,
                                // which moves the reply off whatever thread the SDK calls back on.
                                Fs_Application.runOnEngineThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        F_GameSdkJni.onChangeUser(request_count, ret_code, jsonStr);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }
        return request_count;
    }

    /**
     * Before init this reports ret -1 with empty data. Afterwards the SDK login runs on the
     * "GameSdk" looper thread and always requests a landscape window.
     */
    public static int userLogin(final String client_id) {
        m_requestCount++;
        final int request_count = m_requestCount;
        if (!m_init) {
            Fs_Application.runOnEngineThread(new Runnable() {
                @Override
                public void run() {
                    F_GameSdkJni.onLogin(request_count, -1, "");
                }
            });
        } else {
            m_thread.runTask(new Runnable() {
                @Override
                public void run() {
                    HuiZhi_GameCenter.doSdkLogin(m_context, true, client_id, new IUserCheckCallBack() {
                        @Override
                        public void onUserCheckCallBack(int status, final String jsonStr) {
                            Log.v("userLogin:", jsonStr);
                            //根据该结果去执行登录逻辑的回调处理
                            final int ret_code = status == 0 ? 0 : -1;
                            Fs_Application.runOnEngineThread(new Runnable() {
                                @Override
                                public void run() {
                                    F_GameSdkJni.onLogin(request_count, ret_code, jsonStr);
                                }
                            });
                        }
                    });
                }
            });
        }
        return request_count;
    }

    /**
     * Asks for page 1 with a page size of 5000, so a single reply carries up to 5000 friends.
     * Unlike the login and profile replies, the SDK status reaches the engine unchanged.
     */
    public static int getFriends(final String client_id) {
        m_requestCount++;
        final int request_count = m_requestCount;
        if (!m_init) {
            Fs_Application.runOnEngineThread(new Runnable() {
                @Override
                public void run() {
                    F_GameSdkJni.onGetFriends(request_count, -1, "");
                }
            });
        } else {
            //      pageIndex pageSize
            m_thread.runTask(new Runnable() {
                @Override
                public void run() {
                    HuiZhi_GameCenter.getFriendsList(m_context, 1, 5000, new IUserTopCallBack() {
                        @Override
                        public void onUserTopCallBack(final int status, final String jsonStr) {
                            Fs_Application.runOnEngineThread(new Runnable() {
                                @Override
                                public void run() {
                                    F_GameSdkJni.onGetFriends(request_count, status, jsonStr);
                                }
                            });
                        }
                    });
                }
            });
        }
        return request_count;
    }

    /**
     * Queues a rank update on the looper thread and ignores the SDK result. Nothing is posted to
     * F_GameSdkJni in either state, so the returned number has no matching reply.
     */
    public static int uploadScore(final int uid, final int score) {
        m_requestCount++;
        final int request_count = m_requestCount;
        if (m_init) {
            m_thread.runTask(new Runnable() {
                @Override
                public void run() {
                    // Arguments follow updateRank(context, score, user_id), and both ints widen to
                    // long.
                    HuiZhi_GameCenter.updateRank(m_context, score, uid, new IUserRankCallBack() {
                        @Override
                        public void onUserRankCallBack(int result) {
                        }
                    });
                }
            });
        }
        return request_count;
    }

    /**
     * Runs the SDK user-info flow from the UI thread, passing score and uid on to getUserInfo. The
     * reply carries the SDK's user JSON, with status folded to 0 or -1.
     */
    public static int editUserInfo(final int uid, final int score) {
        m_requestCount++;
        final int request_count = m_requestCount;
        if (!m_init) {
            Fs_Application.runOnEngineThread(new Runnable() {
                @Override
                public void run() {
                    F_GameSdkJni.onEditUserInfo(request_count, -1, "");
                }
            });
        } else {
            Fs_Application.runUiThread(new Runnable() {
                @Override
                public void run() {
                    HuiZhi_GameCenter.getUserInfo(m_context, score, uid, new IUserInfoCallBack() {
                        @Override
                        public void onUserInfoCallBack(int status, final String userJsonObjStr) {
                            // A long toast tells the user about success or no change before the
                            // engine gets the reply.
                            if (status == 0) {
                                Toast.makeText(m_context, "修改用户资料成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(m_context, "用户信息未修改", Toast.LENGTH_LONG).show();
                            }
                            final int ret_code = status == 0 ? 0 : -1;
                            Fs_Application.runOnEngineThread(new Runnable() {
                                @Override
                                public void run() {
                                    F_GameSdkJni.onEditUserInfo(request_count, ret_code, userJsonObjStr);
                                }
                            });
                        }
                    });
                }
            });
        }
        return request_count;
    }
}
