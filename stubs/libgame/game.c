/*
 * Stand-in for libgame, the game's C++ side, which is not part of this project.
 * Each native method of CocosActivity writes one line to android.util.Log under the tag "game":
 * the method's name and every argument it got, in order, as "name(a, b, ...)". It does nothing else.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

#define FN(name) JNICALL Java_com_rentevo_psrforkakao_CocosActivity_##name

static void say(JNIEnv *env, const char *fmt, ...) {
    va_list args;
    va_start(args, fmt);
    int size = vsnprintf(NULL, 0, fmt, args) + 1;
    va_end(args);
    char *line = malloc(size);
    va_start(args, fmt);
    vsnprintf(line, size, fmt, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
    free(line);
}

/* The characters of a Java string, "null" for null; given back with done(). */
static const char *chars(JNIEnv *env, jstring s) {
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

static void done(JNIEnv *env, jstring s, const char *c) {
    if (s) (*env)->ReleaseStringUTFChars(env, s, c);
}

#define STR1(a) const char *c_##a = chars(env, a)
#define END1(a) done(env, a, c_##a)

void FN(nativeSetCPIEnable)(JNIEnv *env, jobject self, jboolean enable) {
    say(env, "nativeSetCPIEnable(%s)", enable ? "true" : "false");
}

void FN(nativeRequestCPIGift)(JNIEnv *env, jobject self, jstring json) {
    STR1(json);
    say(env, "nativeRequestCPIGift(%s)", c_json);
    END1(json);
}

void FN(nativeStartLogin)(JNIEnv *env, jobject self) {
    say(env, "nativeStartLogin()");
}

void FN(nativeShowLoginButton)(JNIEnv *env, jobject self) {
    say(env, "nativeShowLoginButton()");
}

void FN(nativeLoginComplete)(JNIEnv *env, jobject self, jstring access, jstring refresh, jstring uuid, jstring version) {
    STR1(access); STR1(refresh); STR1(uuid); STR1(version);
    say(env, "nativeLoginComplete(%s, %s, %s, %s)", c_access, c_refresh, c_uuid, c_version);
    END1(access); END1(refresh); END1(uuid); END1(version);
}

void FN(nativeKakaoFailure)(JNIEnv *env, jobject self, jint request, jint http, jint kakao, jstring message) {
    STR1(message);
    say(env, "nativeKakaoFailure(%d, %d, %d, %s)", request, http, kakao, c_message);
    END1(message);
}

void FN(nativeKakaoSuccess)(JNIEnv *env, jobject self, jint request, jint http, jint kakao, jstring message) {
    STR1(message);
    say(env, "nativeKakaoSuccess(%d, %d, %d, %s)", request, http, kakao, c_message);
    END1(message);
}

void FN(nativeSetUserInfo)(JNIEnv *env, jobject self, jstring udid, jstring phone, jstring model, jstring key,
                           jstring version, jboolean adult) {
    STR1(udid); STR1(phone); STR1(model); STR1(key); STR1(version);
    say(env, "nativeSetUserInfo(%s, %s, %s, %s, %s, %s)", c_udid, c_phone, c_model, c_key, c_version,
        adult ? "true" : "false");
    END1(udid); END1(phone); END1(model); END1(key); END1(version);
}

void FN(nativeInitBillingFinished)(JNIEnv *env, jclass cls, jlong address, jint result) {
    say(env, "nativeInitBillingFinished(%lld, %d)", (long long) address, result);
}

void FN(nativePurchaseResult)(JNIEnv *env, jclass cls, jint result, jlong time, jstring dp, jstring orderid,
                              jstring token, jint state, jstring sku, jstring signature) {
    STR1(dp); STR1(orderid); STR1(token); STR1(sku); STR1(signature);
    say(env, "nativePurchaseResult(%d, %lld, %s, %s, %s, %d, %s, %s)", result, (long long) time, c_dp, c_orderid,
        c_token, state, c_sku, c_signature);
    END1(dp); END1(orderid); END1(token); END1(sku); END1(signature);
}

void FN(nativeConsumeResult)(JNIEnv *env, jclass cls, jint result) {
    say(env, "nativeConsumeResult(%d)", result);
}

void FN(nativeSetBillingState)(JNIEnv *env, jclass cls, jint result) {
    say(env, "nativeSetBillingState(%d)", result);
}

void FN(nativeSkuDetail)(JNIEnv *env, jclass cls, jstring sku, jstring description, jstring price) {
    STR1(sku); STR1(description); STR1(price);
    say(env, "nativeSkuDetail(%s, %s, %s)", c_sku, c_description, c_price);
    END1(sku); END1(description); END1(price);
}
