/*
 * Checks the start path: right after the driver's first frame the game shows the logo scene, then
 * reaches the menu within ten simulated seconds with no input.
 */
package com.game.MarbleSaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startGoesFromTheLogoToTheMenuByItself() {
		GameDriver game = GameDriver.start();
		assertEquals(CCMain.LogoScene, game.scene());
		assertTrue(game.runUntil(() -> game.scene() == CCMain.MenuScene, 10));
	}
}
