/*
 * Keeps one product row's image, name and price views for reuse on recycled rows.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.widget.ImageView;
import android.widget.TextView;

final class ExchangeCenterHolder{
	ImageView icon;
	TextView title;
	TextView price;
}
