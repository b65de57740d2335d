/*
 * Drives a started game through key presses, touches and lifecycle calls, and checks what the
 * recording renderer receives. Each test calls start first, which puts a fresh renderer in place,
 * so engine.calls holds only what happens after that.
 */
package com.valtavik.freepokeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valtavik.game.GameTest;

import org.junit.Test;

import java.util.List;

public class KeysTouchLifecycleTest extends GameTest {
	@Test
	public void backGoesToTheGameAndVolumeKeysChangeTheMusic() throws Exception {
		start();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The music volume is fixed at 5 so that single steps can be counted: one press up gives
		// 6, and two presses down give 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

		// The game handles Back itself: it reaches the engine as event 26, and the activity keeps
		// running.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(List.of("event 26"), engine.calls);
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void touchesReachTheEngine() throws Exception {
		start();
		// The touch positions are floats, and the expected "10,20" shows they are cut to ints
		// (10.7 to 10, 20.2 to 20). Down and move report pressed as true, and up reports false.
		activity.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10.7f, 20.2f, 0));
		activity.mView.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 30f, 40f, 0));
		activity.mView.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 31f, 41f, 0));
		assertEquals(List.of("touch true 10,20", "touch true 30,40", "touch false 31,41"), engine.calls);
	}

	@Test
	public void pauseResumeAndSurfaceSizeReachTheEngine() throws Exception {
		start();
		// The controller's pause and resume arrive as suspend then resume, ahead of any resize.
		controller.pause();
		controller.resume();

		// As the GL thread calls it: only a new, non-zero size reaches resize.
		engine.onSurfaceChanged(null, 800, 480);
		// Of the four size calls, the repeated 800x480 and the 0x480 are dropped, which leaves two
		// resize entries.
		engine.onSurfaceChanged(null, 800, 480);
		engine.onSurfaceChanged(null, 0, 480);
		engine.onSurfaceChanged(null, 1024, 600);
		assertEquals(List.of("suspend", "resume", "resize 800x480", "resize 1024x600"), engine.calls);
	}
}
