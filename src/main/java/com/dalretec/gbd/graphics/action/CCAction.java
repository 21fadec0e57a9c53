package com.dalretec.gbd.graphics.action;

// SKELETON: the engine helper fills this in
public class CCAction {
	public void setCompletionListener(OnActionCompleted listener) {
	}

	protected void callFadeinCompletedListener() {
	}

	protected void callFadeoutCompletedListener() {
	}
}
