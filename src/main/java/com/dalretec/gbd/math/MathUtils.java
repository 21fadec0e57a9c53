/*
 * Float helpers: a ranged random value, trig returning float, and power-of-two tests.
 */
package com.dalretec.gbd.math;

import java.util.Random;

/**
 * 常用数学函数
 */
public class MathUtils {
	private static final Random mRandom = new Random();

	/**
	 * 返回 [start, end) 之间的随机数
	 */
	public static float random(float start, float end) {
		return start + mRandom.nextFloat() * (end - start);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static boolean isPowerOfTwo(int value) {
		// Parsed as value & (value - 1), which clears the lowest set bit: 8 gives 0, so true; 0 is
		// excluded explicitly.
		return value != 0 && (value & value - 1) == 0;
	}

	/**
	 * 不小于 value 的最小的 2 的幂, 例如 100 得 128
	 */
	public static int nextPowerOfTwo(int value) {
		if (value <= 0)
			return 1;
		// Decrementing first keeps exact powers: 64 stays 64, while 100 becomes 99, smears to 127
		// and returns 128.
		value--;
		value |= value >> 1;
		value |= value >> 2;
		value |= value >> 4;
		value |= value >> 8;
		value |= value >> 16;
		return value + 1;
	}
}
