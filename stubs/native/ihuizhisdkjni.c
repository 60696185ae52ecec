/* Stand-in for the pay SDK's address library: the host is the setting "paysdk.host" (a Java
 * system property pointing at the stand-in pay server on this machine, loopback by default),
 * the paths are that server's routes. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_bralaza_paoku_config_HttpContants_sdkHost(JNIEnv *env, jclass cls) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
			(*env)->NewStringUTF(env, "paysdk.host"), (*env)->NewStringUTF(env, "http://127.0.0.1:8090"));
}

JNIEXPORT jstring JNICALL Java_com_bralaza_paoku_config_HttpContants_sendError(JNIEnv *env, jclass cls) {
	return (*env)->NewStringUTF(env, "/pay/error");
}

JNIEXPORT jstring JNICALL Java_com_bralaza_paoku_config_HttpContants_mmPayAdvance(JNIEnv *env, jclass cls) {
	return (*env)->NewStringUTF(env, "/pay/advance");
}

JNIEXPORT jstring JNICALL Java_com_bralaza_paoku_config_HttpContants_purchase(JNIEnv *env, jclass cls) {
	return (*env)->NewStringUTF(env, "/pay/purchase");
}
