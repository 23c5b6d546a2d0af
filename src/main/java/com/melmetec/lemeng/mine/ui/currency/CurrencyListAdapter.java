/*
 * Builds the rows of CurrencyActivity's list from parallel arrays held by the activity: icons,
 * titles, scores, rates and rateLimits. The row count comes from icons, and the position indexes
 * all the arrays together, so each of them needs at least as many entries as icons.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;

final class CurrencyListAdapter extends BaseAdapter {

    private CurrencyActivity activity;

    CurrencyListAdapter(
            CurrencyActivity currencyActivity) {
        this.activity = currencyActivity;
    }

    @Override
    public int getCount() {
        return activity.icons.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CurrencyItemHolder holder;
        if (convertView == null) {
            holder = new CurrencyItemHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.currency_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_currency_item);
            holder.title = (TextView) convertView.findViewById(R.id.tv_currency_title);
            holder.score = (TextView) convertView.findViewById(R.id.tv_currency_score);
            holder.rate = (TextView) convertView.findViewById(R.id.tv_currency_rate);
            holder.divider = convertView.findViewById(R.id.divide_line);
            convertView.setTag(holder);
        } else {
            holder = (CurrencyItemHolder) convertView.getTag();
        }

        // Only the last row's divider is hidden; with 5 icons, row 4 has no divider. Visibility is
        // set on every bind because a recycled view may carry the other state.
        if (position == activity.icons.length() - 1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);
        // 0 is the fallback resource id when the entry at this position is not a resource.
        holder.icon.setImageResource(activity.icons.getResourceId(position, 0));
        holder.title.setText(activity.titles[position]);
        // Concatenating with "" hands setText text. If scores holds ints, the int overload of
        // setText would treat the number as a resource id.
        holder.score.setText(activity.scores[position] + "");
        // The first row shows only its rate, and the other rows show rate/limit. For example, rate
        // 3 with limit 10 gives "3/10".
        if (position == 0) {
            holder.rate.setText(new StringBuilder(String.valueOf(activity.rates[position])).toString());
        } else {
            holder.rate.setText(new StringBuilder(String.valueOf(activity.rates[position])).append("/").append(activity.rateLimits[position]).toString());
        }
        return convertView;
    }

}
