/*
 * Level select grid for one stage. The 18 buttons map to levels gCurStage * 18 + index, and a Back
 * button sits at index 18. The class feeds CCSelectScene sprites, openness and drawing, and a
 * level is open when its number is below gLevelOpenNum. Choosing a level sets gCurLevel and clears
 * its NEW mark, then the game scene starts; Back returns to stage select.
 */
package com.game.MarbleSaga.menu;

import com.game.MarbleSaga.CCGameRenderer;
import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.Game.CCStaticVar;
import com.dalretec.gbd.Gbd;

/**
 * 选小关界面: 当前大关的18个小关(关卡号和星数)和返回按钮
 */
public class CCLevel extends CCSelectScene {

	/**
	 * Levels per stage, which is also the index of the Back entry in cButtonPos.
	 */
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

	public CCLevel() {
		super("scr_select.tex", cButtonPos);
	}

	@Override
	protected int getButtonSprite(int idx) {
		return idx < cStageLevelNum ? cLevelSprite : cBackSprite;
	}

	@Override
	protected int getInverseSprite(int idx) {
		return idx < cStageLevelNum ? cLevelInverseSprite : cBackInverseSprite;
	}

	@Override
	protected boolean isButtonOpen(int idx) {
		// Example: stage 1, index 2 is level 20, which is open only when gLevelOpenNum is at least
		// 21.
		return CCStaticVar.gCurStage * cStageLevelNum + idx < CCStaticVar.gLevelOpenNum;
	}

	@Override
	protected void drawView() {
		Gbd.fontCache.writeString("STAGE " + (CCStaticVar.gCurStage + 1), 240, 97, 3,
				0.45F, 1, 1, 1, 1);
		for (int i = 0; i < cStageLevelNum; i++) {
			int level = CCStaticVar.gCurStage * cStageLevelNum + i;
			int x = cButtonPos[i][0];
			int y = cButtonPos[i][1];
			if (isButtonOpen(i) == false) {
				Gbd.canvas.writeSprite(cLockSprite, x, y, 1);
				continue;
			}
			// Level number, stars won and the mark of a newly opened level
			Gbd.canvas.writeSprite(cLevelSprite, x, y, 1);
			Gbd.fontCache.writeString("" + (level + 1), x, y - 10, 3, 0.45F, 1, 1, 1, 1);
			for (int j = 0; j < 3; j++) {
				// The first gLevelStar[level] slots are drawn filled, spaced 20 px apart from x -
				// 20 to x + 20 below the number.
				if (j < CCStaticVar.gLevelStar[level])
					Gbd.canvas.writeSprite(cStarSprite, x - 20 + j * 20, y + 20, 3);
				else
					Gbd.canvas.writeSprite(cNoStarSprite, x - 20 + j * 20, y + 20, 3);
			}
			if (CCStaticVar.gIsNewLevel[level] == 1)
				Gbd.fontCache.writeString("NEW", x + 36, y - 26, 3, 0.25F, 1, 1, 0, 1);
		}
		// Back is drawn on its own at slot 18, because the loop covers only the level slots.
		Gbd.canvas.writeSprite(cBackSprite, cButtonPos[cStageLevelNum][0],
				cButtonPos[cStageLevelNum][1], 1);
	}

	@Override
	protected void ViewEffect(int idx) {
		if (idx < cStageLevelNum) {
			// Back leaves gCurLevel and the NEW marks unchanged.
			CCStaticVar.gCurLevel = CCStaticVar.gCurStage * cStageLevelNum + idx;
			CCStaticVar.gIsNewLevel[CCStaticVar.gCurLevel] = 0;
		}
	}

	@Override
	protected void buttonEffect() {
		if (mButtonIndex < cStageLevelNum)
			CCGameRenderer.cMain.setGameCtrl(CCMain.GameScene);
		else
			CCGameRenderer.cMain.setGameCtrl(CCMain.StageScene);
	}
}
