/* Stand-in for the engine's game-center library: each F_GameSdkJni native hands its call to the
 * engine stand-in's record. */
#include "answer.h"

#define GAME_SDK_ANSWER(method) \
	JNIEXPORT void JNICALL Java_com_bralaza_gamesdk_F_1GameSdkJni_##method( \
			JNIEnv *env, jclass cls, jint id, jint result, jstring data) { \
		answer(env, #method, id, result, data); \
	}

GAME_SDK_ANSWER(onLogin)
GAME_SDK_ANSWER(onGetFriends)
GAME_SDK_ANSWER(onEditUserInfo)
GAME_SDK_ANSWER(onChangeUser)
