/*
 * Holds one order row's image and three text views so that recycled rows skip lookups.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.widget.ImageView;
import android.widget.TextView;

final class CurrencyExchangeHolder{
	ImageView icon;
	TextView title;
	TextView price;
	TextView time;
}
