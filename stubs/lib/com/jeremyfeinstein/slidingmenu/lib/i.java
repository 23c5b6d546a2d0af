/*
 * Stand-in for SlidingMenu's CanvasTransformer (com.jeremyfeinstein.slidingmenu, obfuscated name
 * "i" as the app implements it): a(canvas, percentOpen) transforms a view's canvas before it is
 * drawn, percentOpen going from 0 (menu closed) to 1 (menu open).
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.graphics.Canvas;

public interface i {
	void a(Canvas canvas, float percentOpen);
}
