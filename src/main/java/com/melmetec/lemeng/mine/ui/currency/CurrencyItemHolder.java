/*
 * Caches one currency row's icon, title, score and rate text, and its bottom divider, for reuse on
 * recycled rows.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CurrencyItemHolder{
	ImageView icon;
	TextView title;
	TextView score;
	TextView rate;
	View divider;
}
