/*
 * Base for actions that report the end of a fade in or fade out to one optional listener; a new
 * listener replaces the old one, and null silences both callbacks.
 */
package com.dalretec.gbd.graphics.action;

/**
 * 动作基类, 动作完成时通知监听者
 */
public class CCAction {
	protected OnActionCompleted mListener = null;

	public void setCompletionListener(OnActionCompleted listener) {
		mListener = listener;
	}

	protected void callFadeinCompletedListener() {
		if (mListener != null)
			mListener.fadeInCompleted();
	}

	protected void callFadeoutCompletedListener() {
		if (mListener != null)
			mListener.fadeOutCompleted();
	}
}
