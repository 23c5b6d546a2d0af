/*
 * Stand-in for MPAndroidChart 1.x's Entry (obfuscated "data.j" as the app imports it): a value at
 * an x index.
 */
package com.github.mikephil.charting.data;

public class j {
	final float value;
	final int xIndex;

	public j(float value, int xIndex) {
		this.value = value;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return value;
	}

	public int getXIndex() {
		return xIndex;
	}
}
