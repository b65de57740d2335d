package com.valtavik.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valtavik.freepokeren.GameActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts GameActivity the way Android does and puts a recording renderer in place of the real
 * one, so a test sees what the engine receives; each call still reaches the native stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	public static class RecordingRenderer extends GameRenderer {
		public final List<String> calls = new CopyOnWriteArrayList<>();

		@Override
		public void resize(int width, int height) {
			calls.add("resize " + width + "x" + height);
			super.resize(width, height);
		}

		@Override
		public void suspend() {
			calls.add("suspend");
			super.suspend();
		}

		@Override
		public void resume() {
			calls.add("resume");
			super.resume();
		}

		@Override
		public void onEvent(int eventType) {
			calls.add("event " + eventType);
			super.onEvent(eventType);
		}

		@Override
		public void onTouch(boolean isPressed, int x, int y) {
			calls.add("touch " + isPressed + " " + x + "," + y);
			super.onTouch(isPressed, x, y);
		}
	}

	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	protected RecordingRenderer engine;

	/** Starts the game and waits until the copy thread has shown the GL view. */
	protected GameActivity start() throws Exception {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		await(() -> activity.mView != null);
		engine = new RecordingRenderer();
		Field renderer = GameGLSurfaceView.class.getDeclaredField("renderer");
		renderer.setAccessible(true);
		renderer.set(activity.mView, engine);
		GameEvent.gameRenderer = engine;
		return activity;
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
