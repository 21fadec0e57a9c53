/*
 * Drives the game through its scenes with GameDriver taps and back presses at points of its
 * 480x800 surface, then checks the scene number and the shared values in CCStaticVar. Each test
 * begins a fresh run with toMenu, and tapTo runs frames until the expected scene appears, allowing
 * up to three seconds. The game scene's panels are private, so panel reads them by reflection from
 * the main object that CCGameRenderer holds. Several tests end a run with finish, overwrite a
 * static value, then start again, so the value seen afterwards must come from what the earlier run
 * stored.
 */
package com.game.MarbleSaga.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.MarbleSaga.CCGameRenderer;
import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.GameDriver;
import com.game.MarbleSaga.Game.CCGameScene;
import com.game.MarbleSaga.Game.CCStaticVar;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

	/** Waits for the scene's fade-in (input is off until then), taps, and waits for scene. */
	private static void tapTo(GameDriver d, int x, int y, int scene) {
		d.run(0.5f);
		d.tap(x, y);
		assertTrue("scene " + scene, d.runUntil(() -> d.scene() == scene, 3));
	}

	private static GameDriver toMenu() {
		GameDriver d = GameDriver.start();
		// Ten seconds at 60 frames a second allows up to 600 frames for the logo to pass.
		assertTrue(d.runUntil(() -> d.scene() == CCMain.MenuScene, 10));
		return d;
	}

	/** Menu -> Play -> stage -> level -> game. */
	private static void toGame(GameDriver d, int stageX, int stageY, int levelX, int levelY) {
		tapTo(d, 220, 433, CCMain.StageScene);
		tapTo(d, stageX, stageY, CCMain.LevelScene);
		tapTo(d, levelX, levelY, CCMain.GameScene);
		// Half a second more, as tapTo waits before a tap, so the game scene is past its fade-in
		// when a test goes on.
		d.run(0.5f);
	}

	/** A panel of the running game scene. */
	private static Object panel(String name) throws Exception {
		// The CCMain instance is taken from CCGameRenderer.cMain, then the named field from its
		// scene; a wrong name throws NoSuchFieldException and fails the test.
		Field scene = CCMain.class.getDeclaredField("cCGameScene");
		scene.setAccessible(true);
		Field panel = CCGameScene.class.getDeclaredField(name);
		panel.setAccessible(true);
		return panel.get(scene.get(CCGameRenderer.cMain));
	}

	@Test
	public void menuPlayReachesStageLevelAndGame() {
		GameDriver d = toMenu();
		toGame(d, 90, 250, 100, 150);
		// Indices are zero-based: the first stage and first level give 0 and 0.
		assertEquals(0, CCStaticVar.gCurStage);
		assertEquals(0, CCStaticVar.gCurLevel);
	}

	@Test
	public void closedStageAndLevelDoNotOpenAndBackReturns() {
		GameDriver d = toMenu();
		tapTo(d, 220, 433, CCMain.StageScene);
		d.run(0.5f);
		d.tap(240, 250); // stage 2: its first level is closed
		d.run(1);
		// After a second of frames the scene must still be the stage select, so the tap was
		// refused.
		assertEquals(CCMain.StageScene, d.scene());
		tapTo(d, 90, 250, CCMain.LevelScene);
		d.run(0.5f);
		d.tap(240, 150); // level 2 is closed
		d.run(1);
		assertEquals(CCMain.LevelScene, d.scene());
		// back() sends key down and up with no frame between; runUntil then runs the frames that
		// change the scene.
		d.back();
		assertTrue(d.runUntil(() -> d.scene() == CCMain.StageScene, 3));
		// On the stage select, 70,740 leads back to the menu.
		tapTo(d, 70, 740, CCMain.MenuScene);
	}

	@Test
	public void soundToggleIsReadBackAfterARestart() {
		GameDriver d = toMenu();
		// Sound is on (1) in a fresh run; the tap at 49,304 turns it to 0.
		assertEquals(1, CCStaticVar.gSoundFlag);
		d.run(0.5f);
		d.tap(49, 304);
		d.run(0.5f);
		assertEquals(0, CCStaticVar.gSoundFlag);
		d.finish();
		// Setting 1 here means the 0 read after the new toMenu can only be the value the earlier
		// run stored.
		CCStaticVar.gSoundFlag = 1;
		toMenu();
		assertEquals(0, CCStaticVar.gSoundFlag);
	}

	@Test
	public void menuMusicToggle() {
		GameDriver d = toMenu();
		d.run(0.5f);
		d.tap(49, 562);
		d.run(0.5f);
		assertEquals(0, CCStaticVar.gMusicFlag);
	}

	@Test
	public void pauseByBackAndByButtonThenResumeAndRestart() throws Exception {
		GameDriver d = toMenu();
		toGame(d, 90, 250, 100, 150);
		CCPause pause = (CCPause) panel("cCPause");
		d.back();
		d.frame();
		// Level time is read one frame after back; half a second later it must match within 0.001.
		float time = CCStaticVar.mLevelTime;
		d.run(0.5f);
		assertTrue(pause.getIsPause());
		assertEquals(time, CCStaticVar.mLevelTime, 0.001f); // the game stands still
		d.tap(240, 330); // resume
		d.run(0.5f);
		assertFalse(pause.getIsPause());
		assertTrue(CCStaticVar.mLevelTime > time);

		d.run(1);
		d.tap(458, 778);
		// tap already runs a frame after release, so the panel is up when checked.
		assertTrue(pause.getIsPause());
		time = CCStaticVar.mLevelTime;
		// Over a second of play has passed since resume, so a restart must bring the level time
		// below this value.
		assertTrue(time > 1);
		d.tap(240, 420); // restart
		assertTrue(d.runUntil(() -> !pause.getIsPause(), 3));
		assertEquals(CCMain.GameScene, d.scene());
		assertTrue(CCStaticVar.mLevelTime < time);
	}

	@Test
	public void ratePanelOpensOnLevel19After20MinutesAndItsButtonsAct() throws Exception {
		GameDriver d = toMenu();
		// Nineteen levels are opened and the last rate time is moved 21 minutes back, beyond the
		// 20 minutes in the test's name.
		CCStaticVar.gLevelOpenNum = 19;
		CCStaticVar.gRateTime -= 21 * 60 * 1000L;
		toGame(d, 90, 250, 100, 150);
		CCRate rate = (CCRate) panel("cCRate");
		assertFalse(rate.getIsRate()); // level 1
		d.back();
		d.frame();
		// From the pause panel, 240,510 goes to the level select, and back then goes on to the
		// stage select.
		tapTo(d, 240, 510, CCMain.LevelScene); // pause: leave
		d.run(0.5f);
		d.back();
		assertTrue(d.runUntil(() -> d.scene() == CCMain.StageScene, 3));
		// 240,250 is the second stage, closed in the other test but open now that 19 levels are
		// open.
		tapTo(d, 240, 250, CCMain.LevelScene);
		tapTo(d, 100, 150, CCMain.GameScene);
		d.frame();
		assertTrue(rate.getIsRate());
		d.tap(240, 530); // later
		d.run(0.5f);
		assertFalse(rate.getIsRate());
		assertTrue(CCStaticVar.gRateCancel);
		// Later stores the current time, so gRateTime is now under a minute old.
		assertTrue(System.currentTimeMillis() - CCStaticVar.gRateTime < 60000L);

		// Clearing the cancel flag and ageing the time again makes the panel due once more; a
		// pause restart brings it up.
		CCStaticVar.gRateCancel = false;
		CCStaticVar.gRateTime -= 21 * 60 * 1000L;
		d.back();
		d.frame();
		d.tap(240, 420); // pause: restart
		assertTrue(d.runUntil(rate::getIsRate, 3));
		d.tap(240, 440); // rate
		d.run(0.5f);
		assertFalse(rate.getIsRate());
		// Every started activity is drained from the shadow; at least one must carry a market:
		// URI.
		boolean market = false;
		for (Intent it; (it = shadowOf(d.activity).getNextStartedActivity()) != null;)
			market |= it.getData() != null && "market".equals(it.getData().getScheme());
		assertTrue(market);
		d.finish();
		// gIsRate is cleared so the 1 after toMenu comes from the stored value.
		CCStaticVar.gIsRate = 0;
		toMenu();
		assertEquals(1, CCStaticVar.gIsRate);
	}

	@Test
	public void failCountsThePlayThenRetryAndLeave() throws Exception {
		GameDriver d = toMenu();
		toGame(d, 90, 250, 100, 150);
		CCFail fail = (CCFail) panel("cCFail");
		// With no input the level is lost; up to 600 seconds of frames are allowed, and the loss
		// counts one play of level 0.
		assertTrue(d.runUntil(fail::getIsFail, 600)); // the chain goes in
		assertEquals(1, CCStaticVar.gPlayTimes[0]);
		d.tap(240, 420); // retry
		assertTrue(d.runUntil(() -> !fail.getIsFail(), 3));
		assertEquals(CCMain.GameScene, d.scene());
		assertTrue(d.runUntil(fail::getIsFail, 600));
		assertEquals(2, CCStaticVar.gPlayTimes[0]);
		tapTo(d, 240, 510, CCMain.LevelScene); // leave
	}

	@Test
	public void passKeepsTheBestOpensTheNextLevelAndIsReadBackAfterARestart() throws Exception {
		GameDriver d = toMenu();
		toGame(d, 90, 250, 100, 150);
		CCPass pass = (CCPass) panel("cCPass");
		// as the ball list does when the level is cleared
		CCStaticVar.mLevelScore = 3200;
		pass.setPassEnable();
		assertEquals(3, CCStaticVar.mLevelStar);
		tapTo(d, 240, 550, CCMain.LevelScene); // leave
		tapTo(d, 100, 150, CCMain.GameScene);
		d.run(0.5f);
		CCStaticVar.mLevelScore = 100;
		pass.setPassEnable();
		assertEquals(1, CCStaticVar.mLevelStar);
		d.tap(240, 470); // next
		assertTrue(d.runUntil(() -> !pass.getIsPass(), 3));
		assertEquals(1, CCStaticVar.gCurLevel);
		// During the run the newly entered level 1 holds 0; after a restart the stored 1 is read
		// back.
		assertEquals(0, CCStaticVar.gIsNewLevel[1]);
		d.finish();
		d = toMenu();
		assertEquals(2, CCStaticVar.gLevelOpenNum);
		// The first pass's 3200 and three stars are kept over the second pass's 100; two passes
		// count two plays.
		assertEquals(3200, CCStaticVar.gLevelTopScore[0]);
		assertEquals(3, CCStaticVar.gLevelStar[0]);
		assertEquals(2, CCStaticVar.gPlayTimes[0]);
		assertEquals(1, CCStaticVar.gIsNewLevel[1]);

		// the last level opens nothing more and Next leaves to the level select
		CCStaticVar.gLevelOpenNum = CCStaticVar.cLevelMax;
		// 390,560 on the stage select and 380,630 on the level select lead to the last level,
		// index cLevelMax - 1.
		toGame(d, 390, 560, 380, 630);
		assertEquals(CCStaticVar.cLevelMax - 1, CCStaticVar.gCurLevel);
		((CCPass) panel("cCPass")).setPassEnable();
		assertEquals(CCStaticVar.cLevelMax, CCStaticVar.gLevelOpenNum);
		tapTo(d, 240, 470, CCMain.LevelScene);
	}

	@Test
	public void helpPagesGoBackToTheMenu() {
		GameDriver d = toMenu();
		// 141,433 on the menu opens the first help page; 240,400 goes to the second page, then
		// back to the menu.
		tapTo(d, 141, 433, CCMain.HelpScene1);
		tapTo(d, 240, 400, CCMain.HelpScene2);
		tapTo(d, 240, 400, CCMain.MenuScene);
		tapTo(d, 141, 433, CCMain.HelpScene1);
		d.run(0.5f);
		d.back();
		assertTrue(d.runUntil(() -> d.scene() == CCMain.MenuScene, 3));
	}
}
