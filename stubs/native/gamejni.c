/*
 * Stand-in for the native game engine libgamejni, which is not part of this project.
 * It defines the seven natives of com.valtavik.game.GameRenderer and prints one line per call
 * to stderr (stdout would corrupt the test runner's channel). No game logic runs here.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_valtavik_game_GameRenderer_init(JNIEnv *env, jobject self, jint width, jint height) {
	fprintf(stderr, "gamejni: init %d x %d\n", width, height);
}

JNIEXPORT void JNICALL Java_com_valtavik_game_GameRenderer_render(JNIEnv *env, jobject self) {
	fprintf(stderr, "gamejni: render\n");
}

JNIEXPORT void JNICALL Java_com_valtavik_game_GameRenderer_resize(JNIEnv *env, jobject self, jint width, jint height) {
	fprintf(stderr, "gamejni: resize %d x %d\n", width, height);
}

JNIEXPORT void JNICALL Java_com_valtavik_game_GameRenderer_suspend(JNIEnv *env, jobject self) {
	fprintf(stderr, "gamejni: suspend\n");
}

JNIEXPORT void JNICALL Java_com_valtavik_game_GameRenderer_resume(JNIEnv *env, jobject self) {
	fprintf(stderr, "gamejni: resume\n");
}

JNIEXPORT void JNICALL Java_com_valtavik_game_GameRenderer_onEvent(JNIEnv *env, jobject self, jint eventType) {
	fprintf(stderr, "gamejni: onEvent %d\n", eventType);
}

JNIEXPORT void JNICALL Java_com_valtavik_game_GameRenderer_onTouch(JNIEnv *env, jobject self, jboolean isPressed, jint x, jint y) {
	fprintf(stderr, "gamejni: onTouch %s %d %d\n", isPressed ? "pressed" : "released", x, y);
}
