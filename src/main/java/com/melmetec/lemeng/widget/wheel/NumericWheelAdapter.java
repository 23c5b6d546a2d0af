/*
 * Shows a run of consecutive integers as wheel items, where item index i stands for minValue + i,
 * written with the String.format pattern when one is given and as a plain number otherwise.
 */
package com.melmetec.lemeng.widget.wheel;

import android.content.Context;

/**
 * 数字滚轮适配器：第index项显示minValue + index，按format格式化（format为null时直接显示数字）
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive at both ends: min 1 and max 12 give 12 items, index 0 showing 1
		// and index 11 showing 12.
		return maxValue - minValue + 1;
	}
}
