/*
 * Tests of the ball chain on level 1. startLevel starts the game scene through GameDriver, reaches
 * the scene's private list, waiting ball and panels by reflection, and finds the path distance
 * target of the point (360, 470). Each test then sets the chain directly with arrange, shoots by
 * setting the waiting ball's colour and sending a touch-up, and runs frames until the chain, the
 * score or a panel reaches the expected state.
 */
package com.game.MarbleSaga.Game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.game.MarbleSaga.CCGameRenderer;
import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.GameDriver;
import com.game.MarbleSaga.menu.CCFail;
import com.game.MarbleSaga.menu.CCPass;

/**
 * Level 1 played from main: its launcher is at (240, 470) and its path runs down x = 360 to
 * its right, so a touch at (400, 470) shoots straight at the ball arranged at (360, 470).
 */
@RunWith(RobolectricTestRunner.class)
public class BallListTest {
	private GameDriver game;
	private CCGameScene scene;
	private CCBallList list;
	private CCWaitingBall waiting;
	// path distance of the point (360, 470)
	private float target;

	@Before
	public void startLevel() throws Exception {
		game = GameDriver.start();
		CCStaticVar.gSoundFlag = 1;
		CCStaticVar.gCurLevel = 0;
		CCStaticVar.gLevelOpenNum = 1;
		CCGameRenderer.cMain.setGameCtrl(CCMain.GameScene);
		game.frame();
		scene = (CCGameScene) field(CCGameRenderer.cMain, "cCGameScene");
		list = (CCBallList) field(scene, "cCBallList");
		waiting = (CCWaitingBall) field(scene, "cCWaitingBall");
		// Keeps the last path index whose point is at x = 360 and within half a pixel of y = 470.
		for (int i = 0; i <= CCMapPath.mPathLen; i++) {
			if (CCMapPath.mPathX[i] == 360 && Math.abs(CCMapPath.mPathY[i] - 470) < 0.5f) {
				target = i;
			}
		}
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The chain becomes these colours, head first, touching, the head at path distance head; it stands still. */
	private void arrange(float head, int... colors) {
		list.mBallNum = colors.length;
		for (int i = 0; i < colors.length; i++) {
			list.mBallColor[i] = colors[i];
			// The spacing equals the 32 width, so the balls touch; with the head at target + 32,
			// the second ball sits at the aim point.
			list.mBallPos[i] = head - 32 * i;
			list.mBallWidth[i] = 32;
		}
		// Tests that need the chain to move set this back to 0 afterwards.
		list.mStopTime = 100;
	}

	private void shoot(int color, float x, float y) {
		waiting.mBallColor = color;
		game.touch(MotionEvent.ACTION_UP, x, y);
	}

	private int[] colors() {
		return Arrays.copyOf(list.mBallColor, list.mBallNum);
	}

	@Test
	public void aShotMakingThreeOfAColourRemovesThemAndScores() {
		// The shot hits the first 0 at the aim point and makes three 0s, which go for 30 points
		// and leave 1 and 2.
		arrange(target + 32, 1, 0, 0, 2);
		shoot(0, 400, 470);
		assertTrue(game.runUntil(() -> list.mBallNum == 2, 2));
		assertArrayEquals(new int[] { 1, 2 }, colors());
		assertEquals(30, CCStaticVar.mLevelScore);
		assertEquals(1, CCStaticVar.gComboCount);
		// the colour gone from the chain leaves the pool the waiting ball draws from
		assertFalse(CCStaticVar.gBallColorPool[0]);
		assertTrue(CCStaticVar.gBallColorPool[1]);
	}

	@Test
	public void aShotThatDoesNotMatchJoinsTheChainAndOneOffTheScreenIsLost() {
		arrange(target + 32, 1, 0, 2, 1);
		CCStaticVar.gComboCount = 2;
		shoot(2, 400, 470);
		assertTrue(game.runUntil(() -> list.mBallNum == 5 && list.mBallWidth[1] == 32
				&& list.mBallWidth[2] == 32, 2));
		game.frame();
		int[] c = colors();
		// The shot 2 may settle on either side of the hit 0, so both orders are accepted; since
		// nothing matches, the combo of 2 resets and nothing scores.
		assertTrue(Arrays.toString(c), Arrays.equals(new int[] { 1, 2, 0, 2, 1 }, c)
				|| Arrays.equals(new int[] { 1, 0, 2, 2, 1 }, c));
		// the balls ahead made room: all touch again
		for (int i = 1; i < 5; i++) {
			assertEquals(32, list.mBallPos[i - 1] - list.mBallPos[i], 0.01f);
		}
		assertEquals(0, CCStaticVar.gComboCount);
		assertEquals(0, CCStaticVar.mLevelScore);

		// shot down to the left, where no ball is: it leaves the screen and is gone
		game.run(0.2f);
		// Aimed down and to the left of the launcher, away from the chain on the right.
		shoot(1, 100, 790);
		game.frame();
		assertEquals(1, list.mShootNum);
		assertTrue(game.runUntil(() -> list.mShootNum == 0, 2));
		assertEquals(5, list.mBallNum);
	}

	@Test
	public void aGapWhoseSidesMatchClosesAndTheChainReactionScores() {
		// Balls 2 and 3 move back, leaving a gap of 36 after ball 1 (68 apart less the 32 width);
		// both sides are 0, so the gap closes into three 0s that score 110, counted as one chain.
		arrange(target + 100, 0, 0, 0, 1);
		list.mBallPos[2] = target;
		list.mBallPos[3] = target - 32;
		assertTrue(game.runUntil(() -> list.mBallNum == 1, 2));
		assertEquals(1, CCStaticVar.gChainCount);
		assertEquals(3 * 10 * 2 + 50, CCStaticVar.mLevelScore);
	}

	@Test
	public void theChainReachingTheEndGoesInAndOpensFail() throws Exception {
		CCFail fail = (CCFail) field(scene, "cCFail");
		// Ten path units from the end and with the stop time cleared, the chain moves into the
		// end, shooting stops and the fail panel opens with no balls left.
		arrange(CCMapPath.mPathLen - 10, 0, 1, 2);
		list.mStopTime = 0;
		assertTrue(game.runUntil(() -> list.checkIsEnterOver(), 2));
		assertFalse(list.checkIsShotEnable());
		assertTrue(game.runUntil(() -> fail.getIsFail(), 3));
		assertTrue(list.getIsFail());
		assertEquals(0, list.mBallNum);
	}

	@Test
	public void clearingEveryBallOpensPassAndTheNextLevel() throws Exception {
		CCPass pass = (CCPass) field(scene, "cCPass");
		// Two 0s plus the shot make three, which empties the chain; passing level index 0 opens a
		// second level.
		arrange(target, 0, 0);
		shoot(0, 400, 470);
		assertTrue(game.runUntil(() -> pass.getIsPass(), 3));
		assertEquals(0, list.mBallNum);
		assertTrue(CCStaticVar.gLevelOpenNum > 1);
	}

	@Test
	public void tappingTheLauncherSwapsTheTwoColours() {
		waiting.mBallColor = 0;
		waiting.mBallNextColor = 1;
		// (240, 470) is the launcher, so the tap swaps the current and next colours instead of
		// shooting.
		game.tap(240, 470);
		assertEquals(1, waiting.getBallColor());
		assertEquals(0, waiting.getBallNextColor());
		// nothing is shot while the two balls change places
		assertFalse(waiting.checkIsShotEnable());
		assertFalse(list.checkIsShotEnable());
		assertEquals(0, list.mShootNum);
	}

	@Test
	public void theSameColourBallTakesTheColourItHits() {
		arrange(target + 32, 1, 2, 2, 0);
		// Colour 6 hits the 2 at the aim point and becomes 2, so three 2s go, leaving 1 and 0.
		shoot(6, 400, 470);
		assertTrue(game.runUntil(() -> list.mBallNum == 2, 2));
		assertArrayEquals(new int[] { 1, 0 }, colors());
	}

	@Test
	public void theIceBallStopsTheChainForAWhile() {
		arrange(target + 32, 1, 2, 0);
		list.mStopTime = 0;
		shoot(7, 400, 470);
		// The ice ball sets a stop time: the head stays put for 2 s, then moves again within 3
		// more, and no ball is added.
		assertTrue(game.runUntil(() -> list.mStopTime > 0, 1));
		float head = list.mBallPos[0];
		game.run(2);
		assertEquals(head, list.mBallPos[0], 0f);
		assertEquals(3, list.mBallNum);
		game.run(3);
		assertTrue(list.mBallPos[0] > head);
	}

	@Test
	public void theFireballBlowsUpTheBallsAroundWhereItHits() {
		// With the head at target + 128, the ball at the aim point is index 4, four places from
		// each end of the chain.
		arrange(target + 128, 0, 1, 2, 0, 1, 2, 0, 1, 2);
		shoot(8, 400, 470);
		assertTrue(game.runUntil(() -> list.mBallNum < 9, 1));
		game.frame();
		// the hit ball and its neighbours are gone, the far ones at both ends stay; no ball joins
		assertTrue(list.mBallNum >= 4 && list.mBallNum <= 6);
		int[] c = colors();
		assertArrayEquals(new int[] { 0, 1 }, Arrays.copyOf(c, 2));
		assertArrayEquals(new int[] { 1, 2 }, Arrays.copyOfRange(c, c.length - 2, c.length));
		assertTrue(CCStaticVar.mLevelScore > 0);
	}
}
