/*
 * Caches one card row's views so that a recycled row skips repeated findViewById lookups.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class CardViewHolder {
	TextView cardText;
	ImageView logoImage;
	Button deleteButton;
}
