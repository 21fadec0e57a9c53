package com.game.MarbleSaga;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import glstub.StubGL;

/**
 * The start example (README): launches main under Robolectric, its host here, and plays the part
 * of Android's GL thread with the GL stand-in: surface created, surface changed to a phone-sized
 * screen, then frames on the real clock. The ad server stand-in answers with an empty ad list.
 * Prints each scene the game enters, up to the menu.
 * Run: mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	/**
	 * Indexed by getGameCtrl(), so the names must follow the scene numbers in order.
	 */
	private static final String[] cSceneName = { "logo", "menu", "stage", "level", "game", "help 1", "help 2" };

	@Test
	public void run() throws Exception {
		AdServer server = new AdServer(18080, "[]", Collections.<String, byte[]>emptyMap());
		server.start();
		try {
			play();
		} finally {
			// Stopped even when play() fails, so the port is free for the next run.
			server.stop();
		}
	}

	private void play() throws InterruptedException {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		GL10 gl = StubGL.create();
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, 720, 1280);
		// -1 matches no scene, so the first scene is always printed.
		int scene = -1;
		long last = System.nanoTime();
		long end = last + 10_000_000_000L;
		while (System.nanoTime() < end) {
			long now = System.nanoTime();
			// The Robolectric clock moves by the real time elapsed since the last frame.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
			last = now;
			activity.onDrawFrame(gl);
			if (CCGameRenderer.cMain.getGameCtrl() != scene) {
				scene = CCGameRenderer.cMain.getGameCtrl();
				System.out.println("scene: " + cSceneName[scene]);
				if (scene == CCMain.MenuScene) {
					return;
				}
			}
			// About 60 frames a second.
			Thread.sleep(16);
		}
		throw new AssertionError("the menu was not reached in 10 s");
	}
}
