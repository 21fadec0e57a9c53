package com.dalretec.gbd.math;

// SKELETON: the engine helper fills this in
public class Matrix4 {
	public final float[] val = new float[16];

	public Matrix4 set(Matrix4 matrix) {
		System.arraycopy(matrix.val, 0, val, 0, 16);
		return this;
	}
}
