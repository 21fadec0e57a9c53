package com.dalretec.gbd.math;

/**
 * 三维向量 (相机只用 x, y)
 */
public class Vector3 {
	public float x, y;

	/**
	 * z is accepted but not stored.
	 */
	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		return this;
	}
}
