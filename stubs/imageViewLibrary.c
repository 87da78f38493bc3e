/* Stand-in for the native imageViewLibrary, which hides the app's own image names: it holds none
   of them and returns an empty name for every input. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_belmetix_dictionary_kurdish_MainActivity_getimageviewOne(JNIEnv *env, jobject self, jstring hash) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_belmetix_dictionary_kurdish_MainActivity_getimageviewTwo(JNIEnv *env, jobject self, jstring hash) {
    return (*env)->NewStringUTF(env, "");
}
