package com.dalretec.gbd.math;

// SKELETON: the engine helper fills this in
public class Vector3 {
	public float x, y, z;

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
