package com.dalretec.gbd.camera;

import com.dalretec.gbd.math.Matrix4;
import com.dalretec.gbd.math.Vector3;

// SKELETON: the engine helper fills this in
public class OrthographicCamera {
	public final Vector3 position = new Vector3();
	public final Matrix4 combined = new Matrix4();

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
	}

	public void updateViewport(float viewportWidth, float viewportHeight) {
	}

	public void update() {
	}
}
