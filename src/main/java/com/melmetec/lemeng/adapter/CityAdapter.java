/*
 * Backs a city list, turning each City into a row with its name under a one-letter section header,
 * the first character of getZm(). The header shows on the first row and wherever that letter
 * differs from the previous row's, so groups form correctly only if the list arrives already
 * ordered by that letter.
 */
package com.melmetec.lemeng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.model.City;

import java.util.List;

/**
 * 城市列表适配器
 */

public final class CityAdapter extends BaseAdapter
{
    private List<City> cities;
    private Context context;

    public CityAdapter(Context context, List<City> mCities)
    {
        this.context = context;
        cities = mCities;
    }

    @Override
    public final int getCount()
    {
        // A null list reports zero rows, so the list view never calls getItem or getView on it.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return cities.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        CityViewHolder mCityViewHolder;

        // A fresh row looks up its two TextViews once and keeps them in the tag; recycled rows
        // read them back instead of searching the layout again.
        if (convertView == null)
        {
            mCityViewHolder = new CityViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.city_list_item, null);
            mCityViewHolder.cityName = (TextView) convertView
                    .findViewById(R.id.tv_city);
            mCityViewHolder.catalog = (TextView) convertView
                    .findViewById(R.id.catalogTv);
            convertView.setTag(mCityViewHolder);
        }
        else
            mCityViewHolder = (CityViewHolder) convertView.getTag();

        String currentStr = cities.get(position).getZm().substring(0, 1)
                .substring(0, 1);
        String previewStr = null;
        if (position == 0)
        {
            mCityViewHolder.catalog.setVisibility(View.VISIBLE);
            mCityViewHolder.catalog.setText(currentStr);
        }
        else
        {
            previewStr = cities.get(position - 1).getZm().substring(0, 1)
                    .substring(0, 1);
            // The explicit GONE matters because a recycled row may still show a header from the
            // row it displayed before; with letters B, B, C, row 1 hides its header and row 2
            // shows C.
            if (currentStr.equals(previewStr))
            {
                mCityViewHolder.catalog.setVisibility(View.GONE);
            }
            else
            {
                mCityViewHolder.catalog.setVisibility(View.VISIBLE);
                mCityViewHolder.catalog.setBackgroundColor(Color
                        .parseColor("#f2eada"));
                mCityViewHolder.catalog.setText(currentStr);
            }
        }
        mCityViewHolder.cityName.setText(cities.get(position).getName());

        return convertView;
    }
}
