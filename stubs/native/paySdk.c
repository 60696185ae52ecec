/* Stand-in for the engine's pay library: each Fs_PurchaseJni native hands its call to the engine
 * stand-in's record. */
#include "answer.h"

JNIEXPORT void JNICALL Java_com_bralaza_paysdk_Fs_1PurchaseJni_onBillingFinish(
		JNIEnv *env, jclass cls, jint id, jint result) {
	answer(env, "onBillingFinish", id, result, NULL);
}

JNIEXPORT void JNICALL Java_com_bralaza_paysdk_Fs_1PurchaseJni_onInitFinish(
		JNIEnv *env, jclass cls, jint id, jint result) {
	answer(env, "onInitFinish", id, result, NULL);
}
