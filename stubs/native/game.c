/*
 * Stand-in for the game's native library, which is not part of this project. It implements the
 * one native method that the Java side declares, and only logs its arguments through
 * android.util.Log.d.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_jp_co_zenrerix_hunter_adaptors_AdAppliPromotionWallAdaptor_onClosedAdAppliPromotionWall(
		JNIEnv *env, jclass clazz, jint selfid, jint listenerId)
{
	char msg[64];
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d",
			"(Ljava/lang/String;Ljava/lang/String;)I");

	snprintf(msg, sizeof msg, "onClosedAdAppliPromotionWall selfid=%d listenerId=%d",
			(int) selfid, (int) listenerId);
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"),
			(*env)->NewStringUTF(env, msg));
}
