package com.game.MarbleSaga.menu;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.MarbleSaga.CCGameRenderer;
import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.Game.CCObject;
import com.game.MarbleSaga.Game.CCStaticVar;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;

/**
 * 选大关界面: 6个大关(每关18小关)和返回按钮
 */
public class CCStage implements CCObject, OnActionCompleted {

	private static final int cStageMax = 6;
	private static final int cStageLevelNum = 18;

	/**
	 * Buttons 0-5 are the stages, 6 is Back; a closed stage shows cLockSprite and takes no press.
	 */
	private static final int cButtonSprite[] = { 600, 601, 602, 603, 604, 605, 608 };
	private static final int cInverseSprite[] = { 607, 607, 607, 607, 607, 607, 609 };
	private static final int cLockSprite = 606;

	private static final int cButtonPos[][] = { { 90, 250 }, { 240, 250 },
			{ 390, 250 }, { 90, 560 }, { 240, 560 }, { 390, 560 }, { 70, 740 } };

	private int mButtonIdx;
	private int mButtonIndex;
	private float mButtonDly;
	private boolean mIsViewOpen;
	private boolean mIsCtrlEnable;

	public void init() {
		mButtonIdx = -1;
		mButtonDly = 0;
		mIsViewOpen = false;
		mIsCtrlEnable = false;
	}

	/**
	 * A stage is open once its first level is open.
	 */
	private boolean isStageOpen(int stage) {
		return stage * cStageLevelNum < CCStaticVar.gLevelOpenNum;
	}

	private void drawAnimation(float deltatime) {
		if (mIsViewOpen == false) {
			CCMain.drawPicture("scr_stage.tex");
			mIsViewOpen = true;
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.2F);
			Gbd.canvas.setCompletionListener(this);
		}

		for (int i = 0; i < cButtonSprite.length; i++) {
			if (i < cStageMax && isStageOpen(i) == false) {
				Gbd.canvas.writeSprite(cLockSprite, cButtonPos[i][0], cButtonPos[i][1], 1);
			} else {
				Gbd.canvas.writeSprite(cButtonSprite[i], cButtonPos[i][0], cButtonPos[i][1], 1);
			}
			// Stars won in the stage out of 3 a level
			if (i < cStageMax && isStageOpen(i)) {
				int star = 0;
				for (int j = 0; j < cStageLevelNum; j++)
					star += CCStaticVar.gLevelStar[i * cStageLevelNum + j];
				Gbd.fontCache.writeString(star + "/" + cStageLevelNum * 3,
						cButtonPos[i][0], cButtonPos[i][1] + 55, 3, 0.35F, 1, 1, 1, 1);
			}
		}

		// Show the pressed sprite briefly, then run the button's action
		if (mButtonIdx != -1) {
			mButtonDly += deltatime;
			if (mButtonDly <= CCStaticVar.cButtonDly1)
				Gbd.canvas.writeSprite(cInverseSprite[mButtonIdx],
						cButtonPos[mButtonIdx][0], cButtonPos[mButtonIdx][1], 2);
			if (mButtonDly >= CCStaticVar.cButtonDly2) {
				mButtonDly = 0.0F;
				ViewEffect();
				mButtonIdx = -1;
			}
		}

		if (CCStaticVar.gIsRecAD)
			Gbd.canvas.writeSprite(634, 0, 0, 11, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F,
					1.0F, 0.0F, false, false);
		else
			Gbd.canvas.writeSprite(634, 0, 0, 11);
	}

	private void ViewEffect() {
		// Every button leaves after the fade-out; input stays off until the next scene.
		mButtonIndex = mButtonIdx;
		if (mButtonIdx < cStageMax)
			CCStaticVar.gCurStage = mButtonIdx;
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.2F);
		mIsCtrlEnable = false;
	}

	private void buttonEffect() {
		if (mButtonIndex < cStageMax)
			CCGameRenderer.cMain.setGameCtrl(CCMain.LevelScene);
		else
			CCGameRenderer.cMain.setGameCtrl(CCMain.MenuScene);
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
				// Back acts as the Back button
				if (mIsCtrlEnable == true && mButtonIdx == -1) {
					mButtonIdx = cStageMax;
					if (CCStaticVar.gSoundFlag == 1)
						Gbd.audio.playSound(0, 12);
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
					if (mButtonIdx == -1) {
						for (int i = 0; i < cButtonSprite.length; i++) {
							if ((i == cStageMax || isStageOpen(i))
									&& Gbd.canvas.collideRectonSprite(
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
