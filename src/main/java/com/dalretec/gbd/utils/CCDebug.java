package com.dalretec.gbd.utils;

// SKELETON: the engine helper fills this in
public class CCDebug {
	public static void SetDebugEn(boolean enable) {
	}
}
