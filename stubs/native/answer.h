/* Shared by the gameSdk and paySdk stand-ins: hands a native answer to the engine stand-in's
 * Java record, com.solvalia.lib.Fs_Jni.received(name, id, result, data). */
#include <jni.h>

static void answer(JNIEnv *env, const char *name, jint id, jint result, jstring data) {
	jclass record = (*env)->FindClass(env, "com/solvalia/lib/Fs_Jni");
	jmethodID received = (*env)->GetStaticMethodID(env, record, "received",
			"(Ljava/lang/String;IILjava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, record, received, (*env)->NewStringUTF(env, name), id, result, data);
}
