/*
 * Stand-in for MPAndroidChart 1.x's LineDataSet (obfuscated "data.k"): the entries of one line and
 * its label; a(float) circle size (dp), b(float) line width (dp), c(int) circle colour, f(int)
 * line colour.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class k {
	private final List<j> entries;
	private final String label;
	private float circleSize = 4f;
	private float lineWidth = 1f;
	private int circleColor = Color.rgb(140, 234, 255);
	private int color = Color.rgb(140, 234, 255);

	public k(ArrayList<j> entries, String label) {
		this.entries = entries == null ? new ArrayList<j>() : entries;
		this.label = label;
	}

	public void a(float size) {
		circleSize = size;
	}

	public void b(float width) {
		lineWidth = width;
	}

	public void c(int color) {
		circleColor = color;
	}

	public void f(int color) {
		this.color = color;
	}

	public List<j> getEntries() {
		return entries;
	}

	public String getLabel() {
		return label;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public int getColor() {
		return color;
	}
}
