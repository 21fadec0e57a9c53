/*
 * The four screen fades an action can run: in from or out to black or white.
 */
package com.dalretec.gbd.graphics.action;

/**
 * 动作类型
 */
public enum CCActionType {
	FadeInFromBlack, FadeOutToBlack, FadeInFromWhite, FadeOutToWhite
}
