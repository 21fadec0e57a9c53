/*
 * Column-major 4x4 matrix stored in val, identity on construction.
 */
package com.dalretec.gbd.math;

/**
 * 4x4 矩阵, 按列存放 (与 OpenGL 相同)
 */
public class Matrix4 {
	public final float[] val = new float[16];

	public Matrix4() {
		val[0] = val[5] = val[10] = val[15] = 1;
	}

	public Matrix4 set(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, val, 0, 16);
		return this;
	}

	/**
	 * 设为正交投影矩阵
	 */
	public Matrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
		for (int i = 0; i < 16; i++)
			val[i] = 0;
		// Example: left 0 and right 480 give val[0] = 2/480 and val[12] = -1, mapping x 0 to -1
		// and 480 to 1; the translation sits in 12 to 14 because of column order.
		val[0] = 2 / (right - left);
		val[5] = 2 / (top - bottom);
		val[10] = -2 / (far - near);
		val[12] = -(right + left) / (right - left);
		val[13] = -(top + bottom) / (top - bottom);
		val[14] = -(far + near) / (far - near);
		val[15] = 1;
		return this;
	}
}
