/*
 * Sets up the engine and drives its frame loop. initialize creates the shared Gbd objects, then a
 * GLSurfaceView rendered by this activity inside a RelativeLayout that becomes the given
 * activity's content. onSurfaceCreated initialises the canvas and fonts once and then calls the
 * user renderer's onCreate. onSurfaceChanged passes the new size on. onDrawFrame ticks the timer,
 * updates the canvas, lets the user renderer draw and then draws the canvas. Lifecycle calls
 * forward pause and resume to the view, user renderer, timer and audio.
 */
package com.dalretec.gbd.application;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.audio.CCAudio;
import com.dalretec.gbd.files.CCFiles;
import com.dalretec.gbd.graphics.CCGraphics;
import com.dalretec.gbd.graphics.g2d.CCCanvas;
import com.dalretec.gbd.graphics.g2d.CCFontCache;
import com.dalretec.gbd.graphics.texture.CCTextureCache;
import com.dalretec.gbd.surfaceview.CCUserRenderer;
import com.dalretec.gbd.utils.CCTimer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 引擎的 Activity: 建立引擎对象和 GL 视图, 它本身就是 GL 视图的渲染器
 */
public class CCAndroidApplication extends Activity implements GLSurfaceView.Renderer {

	private CCUserRenderer mUserRenderer = null;

	private RelativeLayout mLayout = null;
	private GLSurfaceView mGLView = null;
	private Handler mHandler = null;

	/**
	 * GL 表面是否已经创建过
	 */
	private boolean mIsSurfaceCreated = false;

	public void initialize(Activity activity, CCUserRenderer renderer, int appWidth, int appHeight,
			int canvasLayers, int spriteMax) {
		mUserRenderer = renderer;

		Gbd.app = this;
		// Order matters: CCCanvas's constructor reads Gbd.graphics for its camera, so graphics
		// must be set before canvas, and CCAudio.init later reads Gbd.files.
		Gbd.graphics = new CCGraphics(appWidth, appHeight);
		Gbd.files = new CCFiles(activity.getAssets());
		Gbd.audio = new CCAudio();
		Gbd.textureCache = new CCTextureCache();
		Gbd.canvas = new CCCanvas(canvasLayers, spriteMax);
		Gbd.fontCache = new CCFontCache();
		CCTimer.init();

		mHandler = new Handler(Looper.getMainLooper());

		mGLView = new GLSurfaceView(activity);
		// Keeping the EGL context across a pause keeps textures where the device allows it; when
		// the context is lost, onSurfaceCreated runs again and takes the reload branch.
		mGLView.setPreserveEGLContextOnPause(true);
		mGLView.setRenderer(this);

		mLayout = new RelativeLayout(activity);
		mLayout.addView(mGLView);
		activity.setContentView(mLayout);
	}

	public RelativeLayout getLayout() {
		return mLayout;
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void onExit() {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGLView != null)
			mGLView.onPause();
		if (mUserRenderer != null)
			mUserRenderer.onPause();
		CCTimer.onPause();
		if (Gbd.audio != null)
			Gbd.audio.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGLView != null)
			mGLView.onResume();
		if (mUserRenderer != null)
			mUserRenderer.onResume();
		CCTimer.onResume();
		if (Gbd.audio != null)
			Gbd.audio.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mUserRenderer != null)
			mUserRenderer.onDestory();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Gbd.gl = gl;

		if (mIsSurfaceCreated) {
			// GL 表面重建: 原来的纹理已经失去, 重新载入
			Gbd.textureCache.reload();
			Gbd.canvas.reloadGL();
			Gbd.fontCache.initGL();
			return;
		}
		mIsSurfaceCreated = true;

		Gbd.canvas.initGL();
		Gbd.fontCache.initGL();

		// The user renderer's onCreate runs only for the first surface; later surfaces only reload
		// GL resources. initialize must have set mUserRenderer before this point.
		mUserRenderer.onCreate();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Gbd.gl = gl;
		// The surface size feeds the touch conversion in CCGraphics, while the canvas camera stays
		// in app units.
		Gbd.graphics.setScreenSize(width, height);
		Gbd.canvas.updateViewport(width, height);

		mUserRenderer.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		Gbd.gl = gl;
		// The timer ticks before the canvas update, so fades and particles use this frame's times.
		CCTimer.tick();

		Gbd.canvas.update();
		// User code writes sprites between canvas.update and canvas.onDraw; onDraw then draws them
		// and empties the queue.
		mUserRenderer.onDrawFrame();
		Gbd.canvas.onDraw();
	}
}
