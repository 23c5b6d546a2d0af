/*
 * Stand-in for MPAndroidChart 1.x's XLabels: a(position) puts the x labels above or below the
 * plot.
 */
package com.github.mikephil.charting.utils;

public class XLabels {
	public enum XLabelPosition {
		TOP, BOTTOM
	}

	private XLabelPosition position = XLabelPosition.TOP;

	public void a(XLabelPosition position) {
		this.position = position;
	}

	public XLabelPosition getPosition() {
		return position;
	}
}
