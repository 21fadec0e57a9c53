/*
 * Stage select scene built on CCSelectScene, with six stage buttons and a Back button; a stage
 * stays locked until its first level is open. drawView shows each open stage's total stars.
 * ViewEffect stores the chosen stage in gCurStage before the fade-out, and buttonEffect then moves
 * to the level select for a stage or to the menu for Back.
 */
package com.game.MarbleSaga.menu;

import com.game.MarbleSaga.CCGameRenderer;
import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.Game.CCStaticVar;
import com.dalretec.gbd.Gbd;

/**
 * 选大关界面: 6个大关(每关18小关)和返回按钮
 */
public class CCStage extends CCSelectScene {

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

	public CCStage() {
		super("scr_stage.tex", cButtonPos);
	}

	/**
	 * A stage is open once its first level is open.
	 */
	@Override
	protected boolean isButtonOpen(int stage) {
		// Stage 1 needs gLevelOpenNum of at least 19, that is, level index 18 open; stage 0 is
		// open as soon as one level is.
		return stage * cStageLevelNum < CCStaticVar.gLevelOpenNum;
	}

	@Override
	protected int getButtonSprite(int idx) {
		return cButtonSprite[idx];
	}

	@Override
	protected int getInverseSprite(int idx) {
		return cInverseSprite[idx];
	}

	@Override
	protected void drawView() {
		for (int i = 0; i < cButtonSprite.length; i++) {
			// Index 6, Back, fails i < cStageMax, so it is always drawn with its own sprite.
			if (i < cStageMax && isButtonOpen(i) == false) {
				Gbd.canvas.writeSprite(cLockSprite, cButtonPos[i][0], cButtonPos[i][1], 1);
			} else {
				Gbd.canvas.writeSprite(cButtonSprite[i], cButtonPos[i][0], cButtonPos[i][1], 1);
			}
			// Stars won in the stage out of 3 a level
			if (i < cStageMax && isButtonOpen(i)) {
				int star = 0;
				// Sums the stars of the stage's 18 levels, out of a maximum of 54.
				for (int j = 0; j < cStageLevelNum; j++)
					star += CCStaticVar.gLevelStar[i * cStageLevelNum + j];
				Gbd.fontCache.writeString(star + "/" + cStageLevelNum * 3,
						cButtonPos[i][0], cButtonPos[i][1] + 55, 3, 0.35F, 1, 1, 1, 1);
			}
		}
	}

	@Override
	protected void ViewEffect(int idx) {
		if (idx < cStageMax)
			CCStaticVar.gCurStage = idx;
	}

	@Override
	protected void buttonEffect() {
		if (mButtonIndex < cStageMax)
			CCGameRenderer.cMain.setGameCtrl(CCMain.LevelScene);
		else
			CCGameRenderer.cMain.setGameCtrl(CCMain.MenuScene);
	}
}
