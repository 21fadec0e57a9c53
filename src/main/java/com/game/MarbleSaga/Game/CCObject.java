/*
 * Per-frame update with elapsed seconds, plus key and touch hooks; the input methods return true
 * when the scene consumed the event.
 */
package com.game.MarbleSaga.Game;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 场景对象接口, 每个场景和 CCMain 都实现它
 */
public interface CCObject {
	public void onUpdate(float deltatime);

	public boolean onKeyDown(int keyCode, KeyEvent event);

	public boolean onKeyUp(int keyCode, KeyEvent event);

	public boolean onTouchEvent(MotionEvent event);
}
