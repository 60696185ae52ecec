package com.bralaza.gamesdk;

/**
 * Native receivers for F_GameSdk results, always posted on the engine thread. The first argument
 * is the number the originating F_GameSdk call returned.
 */
public class F_GameSdkJni {

    // native function for login
    // @param request_count  request count
    // @param ret          0 成功 非0 错误
    // @param data         json
    public static native void onLogin(int request_count, int ret, String data);

    // native function for getFriends
    // @param request_count  request count
    // @param ret          0 成功 非0 错误
    // @param data         json
    public static native void onGetFriends(int loginCount, int ret, String data);

    // native function for editUserInfo
    // @param request_count  request count
    // @param ret          0 成功 非0 错误
    // @param data         json
    public static native void onEditUserInfo(int loginCount, int ret, String data);

    // native function for changeUser
    // @param request_count  request count
    // @param ret          0 成功 非0 错误
    // @param data         json
    public static native void onChangeUser(int loginCount, int ret, String data);
}
