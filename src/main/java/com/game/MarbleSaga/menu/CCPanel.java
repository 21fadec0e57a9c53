package com.game.MarbleSaga.menu;

import com.game.MarbleSaga.Game.CCStaticVar;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;

/**
 * 游戏中面板(暂停、失败、过关、好评)的共同部分: 面板, 按钮, 按下图和延时, 离开时的淡出
 */
abstract class CCPanel implements OnActionCompleted {

	/**
	 * Pressed sprite of every panel button.
	 */
	private static final int cInverseSprite = 624;

	private final int mPanelSprite;
	private final int mButtonSprite[];
	private final int mButtonPos[][];

	protected boolean mIsOpen;
	/**
	 * The button that acted, kept for ViewEffect and for buttonEffect after the fade-out.
	 */
	protected int mButtonIndex;
	/**
	 * The press waiting out its delay, or -1 when none. While it is set, further presses are
	 * refused.
	 */
	private int mButtonIdx;
	private float mButtonDly;
	private boolean mIsCtrlEnable;

	CCPanel(int panelSprite, int buttonSprite[], int buttonPos[][]) {
		mPanelSprite = panelSprite;
		mButtonSprite = buttonSprite;
		mButtonPos = buttonPos;
	}

	/**
	 * open enables input at once. close disables it and drops any pending press.
	 */
	protected void open() {
		mIsOpen = true;
		mButtonIdx = -1;
		mButtonDly = 0;
		mIsCtrlEnable = true;
	}

	protected void close() {
		mIsOpen = false;
		mButtonIdx = -1;
		mButtonDly = 0;
		mIsCtrlEnable = false;
	}

	/**
	 * The panel sits over the game scene (its bar is at depth 11): panel 12, buttons 13, pressed
	 * sprite and text 14.
	 */
	public void drawAnimation(float deltatime) {
		Gbd.canvas.writeSprite(mPanelSprite, 240, 400, 12);
		for (int i = 0; i < mButtonSprite.length; i++)
			Gbd.canvas.writeSprite(mButtonSprite[i], mButtonPos[i][0], mButtonPos[i][1], 13);
		// The pressed sprite shows only during the first cButtonDly1 seconds of the delay.
		if (mButtonIdx != -1 && mButtonDly <= CCStaticVar.cButtonDly1)
			Gbd.canvas.writeSprite(cInverseSprite, mButtonPos[mButtonIdx][0],
					mButtonPos[mButtonIdx][1], 14);
	}

	/**
	 * Shows the pressed sprite for cButtonDly1, then acts at cButtonDly2.
	 */
	public void run(float deltatime) {
		if (mButtonIdx != -1) {
			mButtonDly += deltatime;
			// At cButtonDly2 the press moves to mButtonIndex and is cleared, and then ViewEffect
			// acts on it.
			if (mButtonDly >= CCStaticVar.cButtonDly2) {
				mButtonDly = 0.0F;
				mButtonIndex = mButtonIdx;
				mButtonIdx = -1;
				ViewEffect();
			}
		}
	}

	public void checkButton(int x, int y) {
		synchronized (this) {
			// Only one press is taken at a time, and none once the panel leaves the game.
			if (mIsCtrlEnable == true && mButtonIdx == -1) {
				// The loop does not stop at a hit, so if buttons overlap the last matching one
				// wins.
				for (int i = 0; i < mButtonSprite.length; i++) {
					if (Gbd.canvas.collideRectonSprite(x, y, 2, 2, 2, 2,
							mButtonSprite[i], mButtonPos[i][0], mButtonPos[i][1])) {
						mButtonIdx = i;
						if (CCStaticVar.gSoundFlag == 1)
							Gbd.audio.playSound(0, 12);
					}
				}
			}
		}
	}

	/**
	 * Starts the fade-out that leaves the game; buttonEffect runs when it has finished.
	 */
	protected void fadeOut() {
		// Input goes off before the fade so no further press can start during it.
		mIsCtrlEnable = false;
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.2F);
		// This panel becomes the completion listener, so fadeOutCompleted runs buttonEffect.
		Gbd.canvas.setCompletionListener(this);
	}

	/**
	 * Runs the pressed button (mButtonIndex): close the panel or fadeOut.
	 */
	protected abstract void ViewEffect();

	/**
	 * Switches the scene after the fade-out started by fadeOut.
	 */
	protected abstract void buttonEffect();

	@Override
	public void fadeInCompleted() {
	}

	@Override
	public void fadeOutCompleted() {
		synchronized (this) {
			buttonEffect();
		}
	}
}
