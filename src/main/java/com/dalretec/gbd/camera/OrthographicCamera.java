/*
 * Builds a 2D orthographic projection centred on position with the viewport's size. Changing
 * position or size reaches combined only when update is called.
 */
package com.dalretec.gbd.camera;

import com.dalretec.gbd.math.Matrix4;
import com.dalretec.gbd.math.Vector3;

/**
 * 二维正交相机, position 为视窗中心
 */
public class OrthographicCamera {
	public final Vector3 position = new Vector3();
	public final Matrix4 combined = new Matrix4();

	private float mViewportWidth;
	private float mViewportHeight;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		updateViewport(viewportWidth, viewportHeight);
		update();
	}

	public void updateViewport(float viewportWidth, float viewportHeight) {
		mViewportWidth = viewportWidth;
		mViewportHeight = viewportHeight;
	}

	/**
	 * 按位置和视窗大小重新计算 combined
	 */
	public void update() {
		// Example: a 480x800 viewport centred at (240, 400) maps x 0..480 and y 0..800, with depth
		// -1..1.
		combined.setToOrtho(position.x - mViewportWidth / 2, position.x + mViewportWidth / 2,
				position.y - mViewportHeight / 2, position.y + mViewportHeight / 2, -1, 1);
	}
}
