/*
 * Scales the canvas by 0.75 + 0.25 × percentOpen, so 0.875 at half open, pivoting half a width
 * left of the canvas.
 */
package com.melmetec.lemeng;

import android.graphics.Canvas;

final class ScaleInTransform implements com.jeremyfeinstein.slidingmenu.lib.i
{
	@Override
	public final void a(Canvas canvas, float percentOpen)
	{
		float scale = (float) (0.75 + percentOpen * 0.25);
		canvas.scale(scale, scale, -canvas.getWidth() / 2, canvas.getHeight() / 2);
	}
}
