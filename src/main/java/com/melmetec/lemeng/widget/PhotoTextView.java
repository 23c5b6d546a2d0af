/*
 * Enlarges the text before the first slash whenever setText receives text containing one; other
 * text is set unchanged.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws the text before the first "/" in a larger size.
 * 
 */
public class PhotoTextView extends TextView {

	public PhotoTextView(Context context) {
		super(context);
	}

	public PhotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {

		if (!TextUtils.isEmpty(text) && text.toString().contains("/")) {
			String[] strs = text.toString().split("/");
			SpannableString spannableString = new SpannableString(text);
			// The span covers the first split piece and sets an absolute size in pixels, 25 larger
			// than the current size. For example, "3/10" at 30 px draws "3" at 55 px and "/10" at
			// 30 px.
			spannableString.setSpan(
					new AbsoluteSizeSpan((int) (this.getTextSize() + 25)), 0,
					strs[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			super.setText(spannableString, type);
		} else {
			super.setText(text, type);
		}

	}

}
