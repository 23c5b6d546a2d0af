/*
 * Caches a city row's name and header TextViews for view recycling.
 */
package com.melmetec.lemeng.adapter;

import android.widget.TextView;

public final class CityViewHolder
{
    public TextView cityName;
    // 首字符
    public TextView catalog;
}
