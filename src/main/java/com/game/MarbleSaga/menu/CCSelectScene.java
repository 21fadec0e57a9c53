package com.game.MarbleSaga.menu;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.MarbleSaga.CCMain;
import com.game.MarbleSaga.Game.CCObject;
import com.game.MarbleSaga.Game.CCStaticVar;
import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.graphics.action.CCActionType;
import com.dalretec.gbd.graphics.action.OnActionCompleted;

/**
 * 选关界面(选大关、选小关)的共同部分: 背景, 按钮, 按下图和延时, 返回键, 离开时的淡出
 */
abstract class CCSelectScene implements CCObject, OnActionCompleted {

	private final String mPicture;
	private final int mButtonPos[][];
	/**
	 * The last button is Back; it is always open and the Back key presses it.
	 */
	private final int mBackIdx;

	/**
	 * The button that acted, kept for buttonEffect after the fade-out.
	 */
	protected int mButtonIndex;
	private int mButtonIdx;
	private float mButtonDly;
	private boolean mIsViewOpen;
	private boolean mIsCtrlEnable;

	CCSelectScene(String picture, int buttonPos[][]) {
		mPicture = picture;
		mButtonPos = buttonPos;
		// For example, with 7 positions Back is index 6.
		mBackIdx = buttonPos.length - 1;
	}

	public void init() {
		// -1 means no button is pressed; presses are taken only while it holds.
		mButtonIdx = -1;
		mButtonDly = 0;
		mIsViewOpen = false;
		mIsCtrlEnable = false;
	}

	/**
	 * Whether button idx (not Back) takes a press.
	 */
	protected abstract boolean isButtonOpen(int idx);

	protected abstract int getButtonSprite(int idx);

	protected abstract int getInverseSprite(int idx);

	/**
	 * Draws the buttons and what goes with them.
	 */
	protected abstract void drawView();

	/**
	 * Runs when the pressed button acts, before the fade-out.
	 */
	protected abstract void ViewEffect(int idx);

	/**
	 * Switches the scene after the fade-out (mButtonIndex).
	 */
	protected abstract void buttonEffect();

	private void drawAnimation(float deltatime) {
		// The first frame draws the background and starts the fade-in. Input stays off until
		// fadeInCompleted turns it on.
		if (mIsViewOpen == false) {
			CCMain.drawPicture(mPicture);
			mIsViewOpen = true;
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.2F);
			Gbd.canvas.setCompletionListener(this);
		}

		drawView();

		// Show the pressed sprite briefly, then run the button's action
		if (mButtonIdx != -1) {
			mButtonDly += deltatime;
			// The pressed sprite shows until cButtonDly1, and the action fires once cButtonDly2 is
			// reached.
			if (mButtonDly <= CCStaticVar.cButtonDly1)
				Gbd.canvas.writeSprite(getInverseSprite(mButtonIdx),
						mButtonPos[mButtonIdx][0], mButtonPos[mButtonIdx][1], 2);
			if (mButtonDly >= CCStaticVar.cButtonDly2) {
				mButtonDly = 0.0F;
				// Every button leaves after the fade-out; input stays off until the next scene.
				mButtonIndex = mButtonIdx;
				ViewEffect(mButtonIdx);
				Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.2F);
				mIsCtrlEnable = false;
				mButtonIdx = -1;
			}
		}

		if (CCStaticVar.gIsRecAD)
			Gbd.canvas.writeSprite(634, 0, 0, 11, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F,
					1.0F, 0.0F, false, false);
		else
			Gbd.canvas.writeSprite(634, 0, 0, 11);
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
		// This takes the same lock as touch and the fade callbacks, so mButtonIdx and
		// mIsCtrlEnable are checked and set together.
		synchronized (this) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back acts as the Back button
				if (mIsCtrlEnable == true && mButtonIdx == -1) {
					mButtonIdx = mBackIdx;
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
						// The loop does not stop at the first hit. Where hit boxes overlap, the
						// last matching button wins, and the sound can play more than once.
						for (int i = 0; i < mButtonPos.length; i++) {
							if ((i == mBackIdx || isButtonOpen(i))
									&& Gbd.canvas.collideRectonSprite(
									((int) event.getX()), ((int) event.getY()),
									2, 2, 2, 2, getButtonSprite(i),
									mButtonPos[i][0], mButtonPos[i][1])) {
								mButtonIdx = i;
								if (CCStaticVar.gSoundFlag == 1)
									Gbd.audio.playSound(0, 12);
							}
						}
					}
				}
				// ACTION_DOWN is always consumed, even while presses are ignored.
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
			// The scene switches under the lock, so no press can slip in between.
			buttonEffect();
		}
	}
}
