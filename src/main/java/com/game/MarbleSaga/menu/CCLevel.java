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
 * 选小关界面: 当前大关的18个小关(关卡号和星数)和返回按钮
 */
public class CCLevel implements CCObject, OnActionCompleted {

	private static final int cStageLevelNum = 18;

	/**
	 * Buttons 0-17 are the levels of gCurStage, 18 is Back; a closed level shows cLockSprite and
	 * takes no press.
	 */
	private static final int cLevelSprite = 610;
	private static final int cLockSprite = 611;
	private static final int cLevelInverseSprite = 612;
	private static final int cStarSprite = 613;
	private static final int cNoStarSprite = 614;
	private static final int cBackSprite = 608;
	private static final int cBackInverseSprite = 609;

	private static final int cButtonPos[][] = { { 100, 150 }, { 240, 150 },
			{ 380, 150 }, { 100, 230 }, { 240, 230 }, { 380, 230 },
			{ 100, 310 }, { 240, 310 }, { 380, 310 }, { 100, 470 },
			{ 240, 470 }, { 380, 470 }, { 100, 550 }, { 240, 550 },
			{ 380, 550 }, { 100, 630 }, { 240, 630 }, { 380, 630 },
			{ 70, 740 } };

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

	private boolean isLevelOpen(int idx) {
		return CCStaticVar.gCurStage * cStageLevelNum + idx < CCStaticVar.gLevelOpenNum;
	}

	private void drawAnimation(float deltatime) {
		if (mIsViewOpen == false) {
			CCMain.drawPicture("scr_select.tex");
			mIsViewOpen = true;
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.2F);
			Gbd.canvas.setCompletionListener(this);
		}

		Gbd.fontCache.writeString("STAGE " + (CCStaticVar.gCurStage + 1), 240, 97, 3,
				0.45F, 1, 1, 1, 1);
		for (int i = 0; i < cStageLevelNum; i++) {
			int level = CCStaticVar.gCurStage * cStageLevelNum + i;
			int x = cButtonPos[i][0];
			int y = cButtonPos[i][1];
			if (isLevelOpen(i) == false) {
				Gbd.canvas.writeSprite(cLockSprite, x, y, 1);
				continue;
			}
			// Level number, stars won and the mark of a newly opened level
			Gbd.canvas.writeSprite(cLevelSprite, x, y, 1);
			Gbd.fontCache.writeString("" + (level + 1), x, y - 10, 3, 0.45F, 1, 1, 1, 1);
			for (int j = 0; j < 3; j++) {
				if (j < CCStaticVar.gLevelStar[level])
					Gbd.canvas.writeSprite(cStarSprite, x - 20 + j * 20, y + 20, 3);
				else
					Gbd.canvas.writeSprite(cNoStarSprite, x - 20 + j * 20, y + 20, 3);
			}
			if (CCStaticVar.gIsNewLevel[level] == 1)
				Gbd.fontCache.writeString("NEW", x + 36, y - 26, 3, 0.25F, 1, 1, 0, 1);
		}
		Gbd.canvas.writeSprite(cBackSprite, cButtonPos[cStageLevelNum][0],
				cButtonPos[cStageLevelNum][1], 1);

		// Show the pressed sprite briefly, then run the button's action
		if (mButtonIdx != -1) {
			mButtonDly += deltatime;
			if (mButtonDly <= CCStaticVar.cButtonDly1)
				Gbd.canvas.writeSprite(mButtonIdx < cStageLevelNum ? cLevelInverseSprite : cBackInverseSprite,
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
		if (mButtonIdx < cStageLevelNum) {
			CCStaticVar.gCurLevel = CCStaticVar.gCurStage * cStageLevelNum + mButtonIdx;
			CCStaticVar.gIsNewLevel[CCStaticVar.gCurLevel] = 0;
		}
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.2F);
		mIsCtrlEnable = false;
	}

	private void buttonEffect() {
		if (mButtonIndex < cStageLevelNum)
			CCGameRenderer.cMain.setGameCtrl(CCMain.GameScene);
		else
			CCGameRenderer.cMain.setGameCtrl(CCMain.StageScene);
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
					mButtonIdx = cStageLevelNum;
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
						for (int i = 0; i <= cStageLevelNum; i++) {
							if ((i == cStageLevelNum || isLevelOpen(i))
									&& Gbd.canvas.collideRectonSprite(
									((int) event.getX()), ((int) event.getY()),
									2, 2, 2, 2, i < cStageLevelNum ? cLevelSprite : cBackSprite,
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
