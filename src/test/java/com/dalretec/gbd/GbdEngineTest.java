/*
 * Robolectric tests of the graphics engine, each starting the game through GameDriver and checking
 * one behaviour. They cover fades and their listener, sprite hit boxes, touch scaling to the
 * 480x800 logical screen, texture padding and reload, particle effects, text layers and draw order
 * by depth. Several tests wrap the live GL10 in a java.lang.reflect.Proxy that records one kind of
 * call and forwards every call to game.gl, so drawing goes on as usual while the test reads what
 * reached GL.
 */
package com.dalretec.gbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dalretec.gbd.graphics.CCPicture;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;
import com.dalretec.gbd.graphics.g2d.CCSprite;
import com.dalretec.gbd.graphics.g2d.CCTextManager;
import com.dalretec.gbd.graphics.particle.CCParticleBase;
import com.dalretec.gbd.graphics.particle.CCParticleSystem;
import com.dalretec.gbd.graphics.texture.CCTexture;
import com.dalretec.gbd.graphics.texture.TextureCacheData;
import com.dalretec.gbd.utils.CCGbdRuntimeException;
import com.dalretec.gbd.utils.CCTimer;
import com.game.MarbleSaga.CCGameRenderer;
import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class GbdEngineTest {

	@Test
	public void fadesCompleteAndCallTheListener() {
		GameDriver game = GameDriver.start();
		final boolean[] done = new boolean[2];
		Gbd.canvas.setCompletionListener(new OnActionCompleted() {
			public void fadeInCompleted() { done[0] = true; }
			public void fadeOutCompleted() { done[1] = true; }
		});

		// timer type 0 stops the game's clock while fading
		Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.1f);
		// While a type-0 fade runs, a frame's delta time is 0; the first frame after the fade
		// completes has a positive delta again.
		game.frame();
		assertEquals(0f, CCTimer.getDeltaTime(), 0f);
		assertTrue(game.runUntil(() -> done[0], 1));
		game.frame();
		assertTrue(CCTimer.getDeltaTime() > 0);

		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.1f);
		assertTrue(game.runUntil(() -> done[1], 1));
	}

	@Test
	public void collideRectonSpriteUsesTheHitBox() {
		GameDriver.start();
		CCSprite pause = Gbd.canvas.getSprite(977);
		// The hit box spans getXHitL to the left and getXHitR to the right of the sprite's x, and
		// likewise up and down from its y.
		int left = 458 - pause.getXHitL(), right = 458 + pause.getXHitR();
		int up = 778 - pause.getYHitU(), down = 778 + pause.getYHitD();

		assertTrue(Gbd.canvas.collideRectonSprite(458, 778, 2, 2, 2, 2, 977, 458, 778));
		// The probe reaches 2 pixels out on every side, so a point 2 px beyond the box still hits
		// and one 3 px beyond misses.
		assertTrue(Gbd.canvas.collideRectonSprite(left - 2, up - 2, 2, 2, 2, 2, 977, 458, 778));
		assertTrue(Gbd.canvas.collideRectonSprite(right + 2, down + 2, 2, 2, 2, 2, 977, 458, 778));
		assertFalse(Gbd.canvas.collideRectonSprite(left - 3, 778, 2, 2, 2, 2, 977, 458, 778));
		assertFalse(Gbd.canvas.collideRectonSprite(458, down + 3, 2, 2, 2, 2, 977, 458, 778));
		assertFalse(Gbd.canvas.collideRectonSprite(458, 778, 2, 2, 2, 2, 1699, 458, 778));
	}

	@Test
	public void touchOnAnySurfaceMapsToTheLogicalScreen() {
		GameDriver game = GameDriver.start();
		game.activity.onSurfaceChanged(game.gl, 720, 1280);

		// Width 720 scales by 480/720 and height 1280 by 800/1280: 360 gives 240, 640 gives 400,
		// and 719 gives 479.33, kept as 479.
		assertEquals(240, Gbd.graphics.convertToScreenX(360f));
		assertEquals(400, Gbd.graphics.convertToScreenY(640f));
		assertEquals(479, Gbd.graphics.convertToScreenX(719f));
	}

	@Test
	public void texturesArePaddedAndComeBackWhenTheSurfaceIsCreatedAgain() {
		GameDriver game = GameDriver.start();
		CCTexture padded = new CCTexture(new CCPicture(100, 60, CCPicture.Format.RGBA8888));
		// Sizes are padded up to powers of two, so 100x60 becomes 128x64, while the origin sizes
		// keep the picture's own.
		assertEquals(128, padded.getWidth());
		assertEquals(64, padded.getHeight());
		assertEquals(100, padded.getOriginWidth());
		assertEquals(60, padded.getOriginHeight());

		CCTexture managed = new CCTexture("bg/scr_menu.tex");
		int handle = managed.getTextureObjectHandle();
		// reload creates a new GL texture, so the handle changes; the 480-wide picture again pads
		// to 512.
		managed.reload();
		assertNotEquals(handle, managed.getTextureObjectHandle());
		assertEquals(512, managed.getWidth());
		assertEquals(480, managed.getOriginWidth());
		assertThrows(CCGbdRuntimeException.class,
				() -> managed.draw(new CCPicture(4, 4, CCPicture.Format.RGB888), 0, 0));

		// the surface is created again in a scene: its background (480x800) reaches layer 0 again,
		// and a following fade fills its overlay (512x1024) opaque
		CCGameRenderer.cMain.setGameCtrl(CCMain.StageScene);
		game.run(0.5f);
		Map<String, ByteBuffer> uploads = new HashMap<String, ByteBuffer>();
		// Keys each glTexSubImage2D upload by its width x height (args 4 and 5) and keeps its
		// pixel buffer (arg 8).
		GL10 recorder = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glTexSubImage2D"))
						uploads.put(args[4] + "x" + args[5], (ByteBuffer) args[8]);
					return method.invoke(game.gl, args);
				});
		// Creating and sizing the surface again and then drawing a frame must upload the scene's
		// 480x800 background with at least one non-zero byte.
		game.activity.onSurfaceCreated(recorder, null);
		game.activity.onSurfaceChanged(recorder, 480, 800);
		game.activity.onDrawFrame(recorder);
		ByteBuffer background = uploads.get("480x800");
		boolean drawn = false;
		for (int i = 0; i < background.limit(); i++)
			drawn |= background.get(i) != 0;
		assertTrue(drawn);

		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.2f);
		// Byte 3 is the first pixel's alpha, which is 0xFF for an opaque fill.
		assertEquals((byte) 0xFF, uploads.get("512x1024").get(3));
	}

	@Test
	public void particlePlistEmitsAndStopsAfterItsDuration() {
		GameDriver game = GameDriver.start();
		CCParticleSystem system = Gbd.canvas.getParticleSystem();
		// Returns the slot the effect runs in; the effect keeps the depth 6 passed as the last
		// argument.
		int slot = system.activeParticle(Gbd.files.internal("particle/blast.plist"), 23, 240, 400, 6);
		CCParticleBase blast = system.getParticle(slot);
		assertTrue(blast.getIsActive());
		assertEquals(6, blast.getDepth());

		game.run(0.2f);
		assertTrue(blast.getParticleCount() > 0);
		// an additive effect (the default) blends 770, 1; another one its plist's blend (770, 771)
		List<String> blends = new ArrayList<String>();
		GL10 recorder = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glBlendFunc"))
						blends.add(args[0] + "," + args[1]);
					return method.invoke(game.gl, args);
				});
		game.activity.onDrawFrame(recorder);
		// 770 and 1 are GL_SRC_ALPHA and GL_ONE; with additive blending off, the frame uses the
		// plist's 770, 771, which are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA.
		assertTrue(blends.contains("770,1"));
		blends.clear();
		blast.m_bIsBlendAdditive = false;
		game.activity.onDrawFrame(recorder);
		assertFalse(blends.contains("770,1"));

		// firing again while particles live starts from none
		blast.fire(240, 400);
		assertEquals(0, blast.getParticleCount());
		assertTrue(game.runUntil(() -> !blast.getIsActive(), 2));
		assertEquals(0, blast.getParticleCount());

		// a plist that ends without texture data
		CCParticleBase plain = new CCParticleBase();
		// The text stops after textureFileName, yet the duration before it is still read.
		plain.parseInfoArguments("<dict>\n\t<key>duration</key>\n\t<real>0.5</real>\n"
				+ "\t<key>textureFileName</key>\n\t<string>p.png</string>\n");
		assertEquals(0.5f, plain.getDuration(), 0f);
	}

	@Test
	public void textLayersCloseTheirOwnTextureAndGiveBackTheirPosition() {
		GameDriver.start();
		CCTextManager text = new CCTextManager();
		text.initText(2);
		text.loadText(64, 32, 0, 5, 0, 0, 0, CCPicture.Format.RGBA8888);
		text.loadText(64, 32, 1, 5, 0, 0, 0, CCPicture.Format.RGBA8888);
		text.setTextXVal(1, 30);
		text.setTextYVal(1, 40);
		assertEquals(30, text.getTextXVal(1));
		assertEquals(40, text.getTextYVal(1));

		// keys are 2 * canvas layer 5 + text layer
		text.closeText(1, 5);
		assertTrue(Gbd.textureCache.checkIsLoad(new TextureCacheData(1, 10)));
		assertFalse(Gbd.textureCache.checkIsLoad(new TextureCacheData(1, 11)));
		text.loadText(64, 32, 1, 5, 0, 0, 0, CCPicture.Format.RGBA8888);
		text.closeTextAll(5);
		assertFalse(Gbd.textureCache.checkIsLoad(new TextureCacheData(1, 10)));
		assertFalse(Gbd.textureCache.checkIsLoad(new TextureCacheData(1, 11)));
	}

	@Test
	public void spritesAreDrawnByDepth() {
		GameDriver game = GameDriver.start();
		List<Integer> bound = new ArrayList<Integer>();
		GL10 recorder = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glBindTexture"))
						bound.add((Integer) args[1]);
					return method.invoke(game.gl, args);
				});
		// Handles of the two sprites' textures, used to find their place among the recorded binds.
		int top = Gbd.canvas.getSprite(977).getTexture().getTextureObjectHandle();
		int bottom = Gbd.canvas.getSprite(432).getTexture().getTextureObjectHandle();

		Gbd.canvas.writeSprite(977, 100, 100, 9);
		Gbd.canvas.writeSprite(432, 100, 100, 3, 1, 1, 1, 0.5f, 2, 2, 45, true, false);
		Gbd.canvas.writeSprite(1699, 100, 100, 1);
		game.activity.onDrawFrame(recorder);

		// The depth-3 sprite's texture is bound before the depth-9 one, so lower depths are drawn
		// first, under higher ones.
		assertTrue(bound.indexOf(bottom) >= 0);
		assertTrue(bound.indexOf(bottom) < bound.indexOf(top));

		// 写入的精灵只画一帧
		bound.clear();
		game.activity.onDrawFrame(recorder);
		assertFalse(bound.contains(top));
	}
}
