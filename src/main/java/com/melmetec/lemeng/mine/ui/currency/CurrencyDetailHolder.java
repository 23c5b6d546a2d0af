/*
 * Caches the three text views of one credit-record row so that recycled rows skip findViewById.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.widget.TextView;

final class CurrencyDetailHolder{
	TextView dateView;
	TextView typeView;
	TextView moneyView;
}
