/*
 * Lists the products held by ExchangeCenterActivity, each row showing the product's image, name
 * and price. The row count follows activity.products, so changes to that list need this adapter to
 * be redrawn. Rows are recycled through an ExchangeCenterHolder kept in the view's tag.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Product;
import com.melmetec.lemeng.net.tool.DisplayOptions;

final class ExchangeCenterAdapter extends BaseAdapter {

    private ExchangeCenterActivity activity;

    ExchangeCenterAdapter(ExchangeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.products.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeCenterHolder holder;
        if (convertView == null) {
            holder = new ExchangeCenterHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.exchange_center_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_exchange_center);
            holder.title = (TextView) convertView.findViewById(R.id.tv_exCenter_title);
            holder.price = (TextView) convertView.findViewById(R.id.tv_exCenter_price);
            convertView.setTag(holder);
        } else {
            holder = (ExchangeCenterHolder) convertView.getTag();
        }
        Product product = activity.products.get(position);
        // The product's relative picture path is joined to the image base URL and loaded with
        // options built around image_default.
        DisplayOptions.imageLoader.displayImage(ApiUrls.imageBaseUrl + product.getPic1(), holder.icon,
                DisplayOptions.getOptions(R.drawable.image_default), DisplayOptions.loadingListener);
        holder.title.setText(product.getName());
        holder.price.setText(product.getPrice());
        return convertView;
    }

}
