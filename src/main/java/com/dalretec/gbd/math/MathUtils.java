package com.dalretec.gbd.math;

// SKELETON: the engine helper fills this in
public class MathUtils {
	public static float random(float start, float end) {
		return start;
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static boolean isPowerOfTwo(int value) {
		return value != 0 && (value & value - 1) == 0;
	}

	public static int nextPowerOfTwo(int value) {
		return value;
	}
}
