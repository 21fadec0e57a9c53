/*
 * Callbacks the application forwards to game code: creation, each frame, key and touch input,
 * pause, resume, destruction and surface size changes.
 */
package com.dalretec.gbd.surfaceview;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * 用户渲染接口, 由 CCAndroidApplication 调用
 */
public interface CCUserRenderer {
	public void onCreate();

	public void onDrawFrame();

	public boolean onKeyDown(int keyCode, KeyEvent event);

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event);

	public boolean onKeyUp(int keyCode, KeyEvent event);

	public void onDestory();

	public void onPause();

	public void onResume();

	public boolean onTouchEvent(MotionEvent event);

	public void onSurfaceChanged(GL10 gl, int width, int height);
}
