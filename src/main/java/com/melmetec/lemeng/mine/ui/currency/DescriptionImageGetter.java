/*
 * Supplies images for HTML text shown in a TextView. Each requested source is returned at once as
 * an empty PlaceholderDrawable. A DrawableLoadTask then fills that placeholder, first with the
 * default avatar and later with the downloaded image.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;

public final class DescriptionImageGetter implements
		Html.ImageGetter {
	Drawable defaultDrawable;
	TextView textView;

	public DescriptionImageGetter(TextView tv, Context c) {
		textView = tv;
		Drawable drawable;
		try {
			// If the avatar resource cannot be found, defaultDrawable stays null.
			drawable = c.getResources().getDrawable(R.drawable.avatar_default);
		} catch (Resources.NotFoundException e) {
			drawable = null;
			e.printStackTrace();
		}
		defaultDrawable = drawable;
	}

	@Override
	public final Drawable getDrawable(String url) {
		PlaceholderDrawable placeholderdrawable = new PlaceholderDrawable();
		// The source is appended to ApiUrls.imageBaseUrl, so the image paths in the HTML are
		// resolved against that base.
		new DrawableLoadTask(this, placeholderdrawable)
				.execute(new String[] { ApiUrls.imageBaseUrl+url });
		return placeholderdrawable;
	}
}
