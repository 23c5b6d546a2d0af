/*
 * Stand-in for MPAndroidChart 1.x's Legend: a(form) sets the shape drawn before each line's label.
 */
package com.github.mikephil.charting.utils;

public class Legend {
	public enum LegendForm {
		SQUARE, CIRCLE, LINE
	}

	private LegendForm form = LegendForm.SQUARE;

	public void a(LegendForm form) {
		this.form = form;
	}

	public LegendForm getForm() {
		return form;
	}
}
