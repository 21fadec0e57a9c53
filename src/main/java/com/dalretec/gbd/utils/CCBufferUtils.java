package com.dalretec.gbd.utils;

import java.nio.IntBuffer;

// SKELETON: the engine helper fills this in
public class CCBufferUtils {
	public static IntBuffer newIntBuffer(int numInts) {
		return IntBuffer.allocate(numInts);
	}
}
