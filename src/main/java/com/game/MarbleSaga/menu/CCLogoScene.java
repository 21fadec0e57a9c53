/*
 * Splash scene. On its first update it draws the logo, fades in from black, registers itself for
 * fade callbacks and starts the menu music when enabled. After cLogoTime seconds of updates it
 * fades out, and fadeOutCompleted then switches to the menu. Input is never consumed.
 */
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

public class CCLogoScene implements CCObject, OnActionCompleted {

	/**
	 * Seconds the logo stays before it fades out to the menu.
	 */
	private static final float cLogoTime = 1.5F;

	private float mLogoDly;
	private boolean mIsViewOpen;
	private boolean mIsViewClose;

	public void init() {
		// init must run before each showing so the logo is drawn again and the timer restarts.
		mLogoDly = 0;
		mIsViewOpen = false;
		mIsViewClose = false;
	}

	@Override
	public void onUpdate(float deltatime) {
		if (mIsViewOpen == false) {
			CCMain.drawPicture("scr_logo.tex");
			mIsViewOpen = true;
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.2F);
			Gbd.canvas.setCompletionListener(this);
			if (CCStaticVar.gMusicFlag == 1)
				Gbd.audio.playMusic(0, "audio/bgm_menu.mp3", true);
		}

		// The fade-out starts once; the menu is set when it has finished.
		mLogoDly += deltatime;
		// mLogoDly counts from the first update, with the fade-in included; at 60 updates per
		// second, 1.5 s is about 90 frames.
		if (mLogoDly >= cLogoTime && mIsViewClose == false) {
			mIsViewClose = true;
			Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.2F);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void fadeInCompleted() {
	}

	@Override
	public void fadeOutCompleted() {
		synchronized (this) {
			CCGameRenderer.cMain.setGameCtrl(CCMain.MenuScene);
		}
	}
}
