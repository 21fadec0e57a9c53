/*
 * Adapts the framework's CCUserRenderer callbacks to one CCMain instance, kept in the static
 * cMain. The constructor creates it, onCreate initializes it, and frames, keys and touches are
 * forwarded to it.
 */
package com.game.MarbleSaga;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.surfaceview.CCUserRenderer;
import com.dalretec.gbd.utils.CCDebug;

import javax.microedition.khronos.opengles.GL10;

public class CCGameRenderer implements CCUserRenderer {
	public static CCMain cMain = null;
	public static boolean  mClickMoreGames = false;
	public static final String AdId = "YOUR_AD_ID";
	
	public CCGameRenderer () {
		cMain = new CCMain();
	}
	
    @Override
	public void onDrawFrame() {
		cMain.onDrawFrame();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return cMain.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		// Repeated key events are reported as unhandled.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return cMain.onKeyUp(keyCode, event);
	}

	@Override
	public void onDestory() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw touch coordinates are converted to screen space and written back into the event, so
		// CCMain and its scenes receive the converted positions.
		int x = Gbd.graphics.convertToScreenX(event.getX());
		int y = Gbd.graphics.convertToScreenY(event.getY());
		event.setLocation(x, y);
		return cMain.onTouchEvent(event);
	}

	@Override
	public void onCreate() {
		cMain.init();
		
		CCDebug.SetDebugEn(false);
	}

	/**
	 * Needs onCreate to have run first, because CCMain.cPicture is created in CCMain.init.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// 表面重建后背景纹理是空白的: 重新上传当前背景
		Gbd.canvas.updateTexture(0, CCMain.cPicture, 0, 0);
	}
}
