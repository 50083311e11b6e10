#include <jni.h>

/* The overlay-permission settings action, read from the framework's own constant. */
JNIEXPORT jstring JNICALL
Java_com_solmetia_pokehelper_util_JNIUtil_getString(JNIEnv *env, jclass clazz)
{
	jclass settings = (*env)->FindClass(env, "android/provider/Settings");
	jfieldID field = (*env)->GetStaticFieldID(env, settings, "ACTION_MANAGE_OVERLAY_PERMISSION", "Ljava/lang/String;");
	return (jstring) (*env)->GetStaticObjectField(env, settings, field);
}

/* WindowManager.LayoutParams.TYPE_PHONE */
JNIEXPORT jint JNICALL
Java_com_solmetia_pokehelper_util_JNIUtil_getPanelType(JNIEnv *env, jclass clazz)
{
	return 2002;
}

/* FLAG_NOT_FOCUSABLE | FLAG_LAYOUT_IN_SCREEN */
JNIEXPORT jint JNICALL
Java_com_solmetia_pokehelper_util_JNIUtil_getPanelFlag(JNIEnv *env, jclass clazz)
{
	return 264;
}

/* WindowManager.LayoutParams.TYPE_SYSTEM_ERROR */
JNIEXPORT jint JNICALL
Java_com_solmetia_pokehelper_util_JNIUtil_getDotLineType(JNIEnv *env, jclass clazz)
{
	return 2010;
}

/* FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCHABLE | FLAG_LAYOUT_IN_SCREEN | FLAG_KEEP_SCREEN_ON */
JNIEXPORT jint JNICALL
Java_com_solmetia_pokehelper_util_JNIUtil_getDotLineFlag(JNIEnv *env, jclass clazz)
{
	return 408;
}
