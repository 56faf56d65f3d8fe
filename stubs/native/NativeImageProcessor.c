/* Replacement for a photo-filter library's native part: the pixel loops of the effects in
 * app.collage.grid. Pixels are ARGB ints; alpha is kept, channels are clamped to 0..255. */
#include <jni.h>

static jint channel(float v) {
    return v <= 0 ? 0 : v >= 255 ? 255 : (jint) (v + 0.5f);
}

/* Runs BODY for every pixel of PIXELS with float c[3] = red, green, blue, then stores c back. */
#define EACH_PIXEL(PIXELS, BODY) { \
    jsize n = (*env)->GetArrayLength(env, PIXELS); \
    jint *p = (*env)->GetIntArrayElements(env, PIXELS, NULL); \
    for (jsize i = 0; i < n; i++) { \
        float c[3] = {(p[i] >> 16) & 255, (p[i] >> 8) & 255, p[i] & 255}; \
        BODY; \
        p[i] = (p[i] & ~0xffffff) | channel(c[0]) << 16 | channel(c[1]) << 8 | channel(c[2]); \
    } \
    (*env)->ReleaseIntArrayElements(env, PIXELS, p, 0); }

JNIEXPORT void JNICALL Java_app_collage_grid_ExposureEffect_filter(JNIEnv *env, jclass cls,
        jintArray pixels, jfloat exposure) {
    EACH_PIXEL(pixels, for (int k = 0; k < 3; k++) c[k] *= exposure)
}

JNIEXPORT void JNICALL Java_app_collage_grid_ColorTintEffect_filter(JNIEnv *env, jclass cls,
        jintArray pixels, jint depth, jfloat red, jfloat green, jfloat blue) {
    float tint[3] = {red * 255, green * 255, blue * 255};
    EACH_PIXEL(pixels, for (int k = 0; k < 3; k++) c[k] += (tint[k] - c[k]) * depth / 255)
}

JNIEXPORT void JNICALL Java_app_collage_grid_SaturationEffect_filter(JNIEnv *env, jclass cls,
        jintArray pixels, jfloat level) {
    EACH_PIXEL(pixels,
        float grey = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
        for (int k = 0; k < 3; k++) c[k] = grey + (c[k] - grey) * level)
}

JNIEXPORT void JNICALL Java_app_collage_grid_GrainEffect_filter(JNIEnv *env, jclass cls,
        jintArray pixels, jint strength) {
    unsigned seed = 12345;
    EACH_PIXEL(pixels,
        seed = seed * 1103515245u + 12345u;
        float noise = (float) ((seed >> 16) % (2 * strength + 1)) - strength;
        for (int k = 0; k < 3; k++) c[k] += noise)
}

JNIEXPORT void JNICALL Java_app_collage_grid_TextureEffect_filter(JNIEnv *env, jclass cls,
        jintArray pixels, jintArray texture, jint alpha) {
    jint *t = (*env)->GetIntArrayElements(env, texture, NULL);
    EACH_PIXEL(pixels,
        float a = alpha * (float) ((t[i] >> 24) & 255) / 65025;
        for (int k = 0; k < 3; k++) c[k] += (((t[i] >> (16 - 8 * k)) & 255) - c[k]) * a)
    (*env)->ReleaseIntArrayElements(env, texture, t, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_app_collage_grid_CurveEffect_filter(JNIEnv *env, jclass cls,
        jintArray pixels, jintArray table) {
    jint *t = (*env)->GetIntArrayElements(env, table, NULL);
    EACH_PIXEL(pixels, for (int k = 0; k < 3; k++) c[k] = t[k * 256 + (int) c[k]])
    (*env)->ReleaseIntArrayElements(env, table, t, JNI_ABORT);
}
