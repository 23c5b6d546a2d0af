/*
 * Stand-in for the emojicon library's EmojiconTextView (com.zentenix.emojicon fork): here a plain
 * TextView; emoji show as the characters the text holds.
 */
package com.zentenix.emojicon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

	public EmojiconTextView(Context context) {
		super(context);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
