/*
 * Unchecked engine exception that carries only a message string.
 */
package com.dalretec.gbd.utils;

/**
 * 引擎运行时异常
 */
public class CCGbdRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CCGbdRuntimeException(String message) {
		super(message);
	}
}
