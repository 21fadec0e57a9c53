package com.dalretec.gbd.application;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.dalretec.gbd.surfaceview.CCUserRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// SKELETON: the engine helper fills this in
public class CCAndroidApplication extends Activity implements GLSurfaceView.Renderer {

	public void initialize(Activity activity, CCUserRenderer renderer, int appWidth, int appHeight,
			int canvasLayers, int spriteMax) {
	}

	public RelativeLayout getLayout() {
		return null;
	}

	public Handler getHandler() {
		return null;
	}

	public void onExit() {
		finish();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
	}
}
