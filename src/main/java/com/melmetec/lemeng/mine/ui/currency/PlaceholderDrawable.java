/*
 * Drawable shell that draws whatever drawable is currently stored in it, and nothing while that is
 * null, so a loader can swap the content in later.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class PlaceholderDrawable extends BitmapDrawable {

	protected Drawable drawable;

	@Override
	public final void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
