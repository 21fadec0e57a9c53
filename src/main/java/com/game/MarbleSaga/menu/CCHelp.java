/*
 * Shows one of two full-screen help pictures with a fade-in and leaves through a fade-out. Input
 * is ignored until fadeInCompleted enables it, and again from the moment leave starts the
 * fade-out, so one tap or Back causes at most one scene change, made in fadeOutCompleted. A tap on
 * page 0 goes to HelpScene2; a tap on page 1 or Back goes to the menu.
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

/**
 * 帮助界面: 两页, 点击第一页到第二页, 点击第二页或返回键回到主菜单
 */
public class CCHelp implements CCObject, OnActionCompleted {

	private static final String cHelpPicture[] = { "scr_help1.tex", "scr_help2.tex" };

	private int mPage;
	private int mNextScene;
	private boolean mIsViewOpen;
	private boolean mIsCtrlEnable;

	public void init(int page) {
		mPage = page;
		mIsViewOpen = false;
		mIsCtrlEnable = false;
	}

	@Override
	public void onUpdate(float deltatime) {
		// The picture is drawn on the first update after init, not in init. The listener
		// registered here also receives the fade-out that leave starts later.
		if (mIsViewOpen == false) {
			CCMain.drawPicture(cHelpPicture[mPage]);
			mIsViewOpen = true;
			Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 1, 0.2F);
			Gbd.canvas.setCompletionListener(this);
		}
	}

	/**
	 * Leaves for the given scene after the fade-out; input stays off until then.
	 */
	private void leave(int scene) {
		mNextScene = scene;
		mIsCtrlEnable = false;
		Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 1, 0.2F);
		if (CCStaticVar.gSoundFlag == 1)
			Gbd.audio.playSound(0, 12);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		synchronized (this) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (mIsCtrlEnable == true)
					leave(CCMain.MenuScene);
				// Back is reported as handled even while input is off.
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (this) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mIsCtrlEnable == true)
					leave(mPage == 0 ? CCMain.HelpScene2 : CCMain.MenuScene);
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
			CCGameRenderer.cMain.setGameCtrl(mNextScene);
		}
	}
}
