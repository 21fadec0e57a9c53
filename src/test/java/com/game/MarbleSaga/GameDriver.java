package com.game.MarbleSaga;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import glstub.StubGL;

/**
 * Starts main under Robolectric and plays the part of Android's GL thread: surface created and
 * changed with the GL stand-in, then frames 1/60 s apart on the (Robolectric) clock.
 */
public final class GameDriver {
	/**
	 * run() makes seconds / FRAME frames, about 30 for 0.5 s; each moves the clock 16 ms, so about
	 * 60 frames move it about 960 ms.
	 */
	public static final float FRAME = 1f / 60f;

	public final ActivityController<main> controller;
	public final main activity;
	public final GL10 gl = StubGL.create();

	private GameDriver() {
		// setup() takes the activity through create, start and resume before the GL calls below.
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, 480, 800);
		// One frame before returning, so scene() already reads a scene when start() returns.
		frame();
	}

	public static GameDriver start() {
		return new GameDriver();
	}

	/** One frame: the clock moves 1/60 s, posted work runs, the renderer draws. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		activity.onDrawFrame(gl);
	}

	public void run(float seconds) {
		for (int i = 0; i < seconds / FRAME; i++) {
			frame();
		}
	}

	/** Runs frames until cond holds; false when it does not within maxSeconds. */
	public boolean runUntil(BooleanSupplier cond, float maxSeconds) {
		for (int i = 0; i < maxSeconds / FRAME; i++) {
			if (cond.getAsBoolean()) {
				return true;
			}
			frame();
		}
		// One last check after the final frame; a cond that already holds returns true without a
		// frame.
		return cond.getAsBoolean();
	}

	public int scene() {
		return CCGameRenderer.cMain.getGameCtrl();
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.onTouchEvent(event);
		event.recycle();
	}

	/** Press and release at one point, with a frame between. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void back() {
		// Down then up with no frame between, unlike tap().
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Ends this run of the program as Android would (pause, stop, destroy). */
	public void finish() {
		controller.pause().stop().destroy();
	}
}
