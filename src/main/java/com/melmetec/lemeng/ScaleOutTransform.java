/*
 * Shrinks the canvas from 1.0 when closed to 0.75 when fully open, so 0.875 at 0.5, pivoting on
 * the left edge at mid-height.
 */
package com.melmetec.lemeng;

import android.graphics.Canvas;

final class ScaleOutTransform implements com.jeremyfeinstein.slidingmenu.lib.i
{
	@Override
	public final void a(Canvas canvas, float percentOpen)
	{
		float scale = (float) (1 - percentOpen * 0.25);
		canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
	}
}
