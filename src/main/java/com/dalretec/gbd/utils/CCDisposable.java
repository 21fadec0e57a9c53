/*
 * Interface for objects that release their resources when dispose is called.
 */
package com.dalretec.gbd.utils;

/**
 * 可释放资源接口
 */
public interface CCDisposable {
	public void dispose();
}
