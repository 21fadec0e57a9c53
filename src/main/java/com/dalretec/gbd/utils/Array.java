/*
 * Ordered growable list with a public size; it appends at the end and closes up the hole on
 * removal.
 */
package com.dalretec.gbd.utils;

/**
 * 简单的有序动态数组
 */
public class Array<T> {
	public int size;

	private Object[] mItems;

	public Array(int capacity) {
		// At least one slot, so doubling in add never leaves the capacity at 0.
		mItems = new Object[Math.max(capacity, 1)];
	}

	public void add(T value) {
		if (size == mItems.length) {
			Object[] items = new Object[size * 2];
			System.arraycopy(mItems, 0, items, 0, size);
			mItems = items;
		}
		mItems[size++] = value;
	}

	@SuppressWarnings("unchecked")
	public T get(int index) {
		if (index >= size)
			throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		return (T) mItems[index];
	}

	/**
	 * 删除指定位置的元素, 后面的元素前移
	 */
	@SuppressWarnings("unchecked")
	public T removeIndex(int index) {
		if (index >= size)
			throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		T value = (T) mItems[index];
		size--;
		// Example: with size 4, removing index 1 moves entries 2 and 3 down to 1 and 2, then
		// clears slot 3 so it holds no reference.
		System.arraycopy(mItems, index + 1, mItems, index, size - index);
		mItems[size] = null;
		return value;
	}
}
