/*
 * Callbacks an action makes when its fade in or fade out has finished.
 */
package com.dalretec.gbd.graphics.action;

/**
 * 动作完成监听
 */
public interface OnActionCompleted {
	public void fadeInCompleted();

	public void fadeOutCompleted();
}
