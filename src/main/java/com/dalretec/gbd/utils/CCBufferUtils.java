/*
 * Makes direct, native-byte-order NIO buffers for GL calls; the typed versions take element counts
 * and convert them to bytes.
 */
package com.dalretec.gbd.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * 创建 GL 使用的直接缓冲区 (本机字节序)
 */
public class CCBufferUtils {
	public static ByteBuffer newByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	public static IntBuffer newIntBuffer(int numInts) {
		return newByteBuffer(numInts * 4).asIntBuffer();
	}

	public static FloatBuffer newFloatBuffer(int numFloats) {
		// A float is 4 bytes, so newFloatBuffer(8) allocates 32.
		return newByteBuffer(numFloats * 4).asFloatBuffer();
	}

	public static ShortBuffer newShortBuffer(int numShorts) {
		return newByteBuffer(numShorts * 2).asShortBuffer();
	}
}
