package com.dalretec.gbd.utils;

// SKELETON: the engine helper fills this in
public class Array<T> {
	public int size;

	public Array(int capacity) {
	}

	public void add(T value) {
	}

	public T get(int index) {
		return null;
	}

	public T removeIndex(int index) {
		return null;
	}
}
