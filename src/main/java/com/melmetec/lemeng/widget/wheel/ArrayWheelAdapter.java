/*
 * Shows each element of a fixed array as one wheel item: a CharSequence element is shown as it is,
 * and any other element by its toString text.
 */
package com.melmetec.lemeng.widget.wheel;

import android.content.Context;

/**
 * 数组滚轮适配器：第index项显示items[index]
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside 0..length-1 gives null text instead of throwing.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			return item instanceof CharSequence ? (CharSequence) item : item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
