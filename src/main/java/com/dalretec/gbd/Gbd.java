/*
 * Holds the engine-wide objects as static fields so any class can reach them.
 * CCAndroidApplication.initialize fills app through textureCache, and each GL callback stores its
 * GL10 into gl before anything draws.
 */
package com.dalretec.gbd;

import com.dalretec.gbd.application.CCAndroidApplication;
import com.dalretec.gbd.audio.CCAudio;
import com.dalretec.gbd.files.CCFiles;
import com.dalretec.gbd.graphics.CCGraphics;
import com.dalretec.gbd.graphics.g2d.CCCanvas;
import com.dalretec.gbd.graphics.g2d.CCFontCache;
import com.dalretec.gbd.graphics.texture.CCTextureCache;

import javax.microedition.khronos.opengles.GL10;

/**
 * 引擎全局对象, 由 CCAndroidApplication.initialize 和 GL 回调设置
 */
public class Gbd {
	public static CCAndroidApplication app;
	public static CCGraphics graphics;
	public static CCFiles files;
	public static CCAudio audio;
	public static CCCanvas canvas;
	public static CCFontCache fontCache;
	public static CCTextureCache textureCache;
	/**
	 * Replaced at the start of every GL callback in CCAndroidApplication; the canvas and fonts
	 * read it during those callbacks.
	 */
	public static GL10 gl;
	/**
	 * 本引擎只用 GL10 绘制, 所以它一直为 null
	 */
	public static Object gl20;
}
