/*
 * Runs the main menu screen. The first update draws the menu background and starts a fade-in, and
 * input stays off until fadeInCompleted turns it on. Each update redraws five buttons. A touch
 * stores the index of the button hit, and after a delay the update loop calls ViewEffect: buttons
 * 0–2 start a fade-out, and buttons 3–4 toggle and save the sound or music flag. When the fade-out
 * ends, buttonEffect acts on the index that ViewEffect copied into mButtonIndex.
 */
package com.game.MarbleSaga.menu;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.LandeTo.API.CCHomeAdsInterface;
import com.game.MarbleSaga.CCGameRenderer;
import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.Game.CCObject;
import com.game.MarbleSaga.Game.CCStaticVar;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;

public class CCMenu implements CCObject, OnActionCompleted {

	/**
	 * Entry i here matches cInverseSprite[i] and cButtonPos[i], so all three arrays must keep five
	 * entries in the same order for the 0–4 loops.
	 */
	private static final int cButtonSprite[] = { 967, 1193, 966, 970, 969 };
	private static final int cInverseSprite[] = { 968, 968, 968, 971, 971 };

	/**
	 * Each entry is an {x, y} pair used both to draw a button and to hit-test it.
	 */
	private static final int cButtonPos[][] = { { 220, 433 }, { 141, 433 },
			{ 64, 433 }, { 49, 304 }, { 49, 562 } };

	/**
	 * Pending press, or -1 for none; touch sets it and the update loop clears it after the delay.
	 */
	private int mButtonIdx;
	/**
	 * Keeps the pressed index for buttonEffect, since mButtonIdx is already back to -1 by the time
	 * the fade-out completes.
	 */
	private int mButtonIndex;
	private float mButtonDly;
	private boolean mIsViewOpen;
	private boolean mIsCtrlEnable;

	/**
	 * With mIsViewOpen false, the next update redraws the background and restarts the fade-in;
	 * touches and back are ignored until it completes.
	 */
	public void init() {
		mButtonIdx = -1;
		mButtonDly = 0;
		mIsViewOpen = false;
		mIsCtrlEnable = false;
	}

	private void drawAnimation(float deltatime) {
		if (mIsViewOpen == false) {
			CCMain.drawPicture("scr_menu.tex");
			mIsViewOpen = true;
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.2F);
			Gbd.canvas.setCompletionListener(this);
		}

		for (int i = 0; i < 5; i++) {
			// Buttons 3 and 4 show another sprite while their flag is not 1.
			if (i == 3) {
				if (CCStaticVar.gSoundFlag == 1)
					Gbd.canvas.writeSprite(cButtonSprite[i], cButtonPos[i][0],
							cButtonPos[i][1], 1);
				else
					Gbd.canvas.writeSprite(1071, cButtonPos[i][0],
							cButtonPos[i][1], 1);
			} else if (i == 4) {
				if (CCStaticVar.gMusicFlag == 1)
					Gbd.canvas.writeSprite(cButtonSprite[i], cButtonPos[i][0],
							cButtonPos[i][1], 1);
				else
					Gbd.canvas.writeSprite(1070, cButtonPos[i][0],
							cButtonPos[i][1], 1);
			} else
				Gbd.canvas.writeSprite(cButtonSprite[i], cButtonPos[i][0],
						cButtonPos[i][1], 1);
		}

		// Show the pressed sprite briefly, then run the button's action
		if (mButtonIdx != -1) {
			// The delay only grows while a press is pending, so each press starts timing from
			// zero.
			mButtonDly += deltatime;
			if (mButtonDly <= CCStaticVar.cButtonDly1)
				Gbd.canvas.writeSprite(cInverseSprite[mButtonIdx],
						cButtonPos[mButtonIdx][0], cButtonPos[mButtonIdx][1], 1);
			// Waits cButtonDly2 so the pressed sprite (drawn only up to cButtonDly1) is seen before
			// the action starts; mButtonIdx is reset after ViewEffect because ViewEffect reads it.
			if (mButtonDly >= CCStaticVar.cButtonDly2) {
				mButtonDly = 0.0F;
				ViewEffect();
				mButtonIdx = -1;
			}
		}

		// Sprite 634 is drawn after the buttons; the longer overload is used only while gIsRecAD
		// is set.
		if (CCStaticVar.gIsRecAD)
			Gbd.canvas.writeSprite(634, 0, 0, 11, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F,
					1.0F, 0.0F, false, false);
		else
			Gbd.canvas.writeSprite(634, 0, 0, 11);
	}

	private void ViewEffect() {
		mButtonIndex = mButtonIdx;
		switch (mButtonIdx) {
		case 0:
			CCHomeAdsInterface.setHomeAdsVisible(false);
			CCHomeAdsInterface.setInterstitialAdsVisible(false);
			Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.2F);
			mIsCtrlEnable = false;
			break;

		case 1:
			CCHomeAdsInterface.setHomeAdsVisible(false);
			CCHomeAdsInterface.setInterstitialAdsVisible(false);
			Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.2F);
			mIsCtrlEnable = false;
			break;

		case 2:
			CCHomeAdsInterface.setHomeAdsVisible(false);
			CCHomeAdsInterface.setInterstitialAdsVisible(false);
			Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.2F);
			mIsCtrlEnable = false;
			break;

		case 3:
			CCHomeAdsInterface.setHomeAdsVisible(false);
			CCHomeAdsInterface.setInterstitialAdsVisible(false);
			// XOR with 1 turns 1 into 0 and 0 into 1; no fade starts here, so input stays on and
			// buttonEffect is not reached.
			CCStaticVar.gSoundFlag ^= 1;
			CCMain.cCStore.saveStore();
			break;

		case 4:
			CCHomeAdsInterface.setHomeAdsVisible(false);
			CCHomeAdsInterface.setInterstitialAdsVisible(false);
			CCStaticVar.gMusicFlag ^= 1;
			if(CCStaticVar.gMusicFlag == 1)
				Gbd.audio.playMusic(0,"audio/bgm_menu.mp3", true);
			else
				Gbd.audio.stopMusic(0);
			CCMain.cCStore.saveStore();
			break;

		default:
			break;
		}
	}

	/**
	 * Called from fadeOutCompleted; cases 1 and 2 turn input back on after their fade-out.
	 */
	private void buttonEffect() {
		switch (mButtonIndex) {
		case 0:
			// Button 0 leaves input disabled because control passes to the stage scene.
			CCGameRenderer.cMain.setGameCtrl(CCMain.StageScene);
			break;

		case 1:
			mIsCtrlEnable = true;
			CCGameRenderer.cMain.setGameCtrl(CCMain.HelpScene1);
			break;

		case 2:
			mIsCtrlEnable = true;
			CCHomeAdsInterface.searchApps();
			break;

		default:
			break;
		}
	}

	@Override
	public void onUpdate(float deltatime) {
		drawAnimation(deltatime);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		synchronized (this) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (mIsCtrlEnable == true) {
					// Back ends the process only while input is on; the key is consumed either
					// way.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (this) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mIsCtrlEnable == true) {
					// A touch is ignored while an earlier press is still waiting for its delay.
					if (mButtonIdx == -1) {
						// The loop does not stop on a hit, so if sprites overlap the last matching
						// index wins.
						for (int i = 0; i < 5; i++) {
							if (Gbd.canvas.collideRectonSprite(
									((int) event.getX()), ((int) event.getY()),
									2, 2, 2, 2, cButtonSprite[i],
									cButtonPos[i][0], cButtonPos[i][1])) {
								mButtonIdx = i;
								if (CCStaticVar.gSoundFlag == 1)
						    		Gbd.audio.playSound(0, 12);
							}
						}
					}
				}

				return true;
			}
		}
		return false;
	}

	@Override
	public void fadeInCompleted() {
		synchronized (this) {
			// Touches and back take effect only from here on.
			mIsCtrlEnable = true;
		}
	}

	@Override
	public void fadeOutCompleted() {
		synchronized (this) {
			buttonEffect();
		}
	}
}
