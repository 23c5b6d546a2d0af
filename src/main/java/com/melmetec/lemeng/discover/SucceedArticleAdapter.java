/*
 * Draws success-case rows straight from the activity's articles list, so the row count follows
 * that list's size. Each new row gets a fixed height of activity.itemWidth and a
 * SucceedArticleViewHolder in its tag, which recycled rows reuse. getItem and getItemId return
 * placeholders because the activity indexes articles by position itself.
 */
package com.melmetec.lemeng.discover;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.SucceedArticle;
import com.melmetec.lemeng.net.tool.DisplayOptions;

/**
 * 成功案例适配器
 * 
 */
final class SucceedArticleAdapter extends BaseAdapter {
    private SucceedArticleActivity activity;

    SucceedArticleAdapter(SucceedArticleActivity successActivity) {
        activity = successActivity;
    }

    @Override
    public final int getCount() {
        // Reads the live list, so the callback must call notifyDataSetChanged after each change.
        return activity.articles.size();
    }

    @Override
    public final Object getItem(int position) {
        // Always null; clicks are resolved through activity.articles instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SucceedArticleViewHolder holder;
        // Inflating, finding views and sizing happen only for a new row; a recycled view reuses
        // the holder from its tag.
        if (convertView == null) {
            holder = new SucceedArticleViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.success_list_item, null);
            holder.thumb = (ImageView) convertView.findViewById(R.id.img_thumb);
            holder.title = (TextView) convertView.findViewById(R.id.success_title_tv);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.itemWidth);
            // Logs the layout parameters given to each newly inflated row.
            Log.v("LemengApp", "lp:" + lp);
            convertView.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (SucceedArticleViewHolder) convertView.getTag();
        }

        SucceedArticle article = activity.articles.get(position);

        // The thumb field goes through DataUtils.imageUrl. An empty result is passed to the shared
        // image loader with image_default options, and any other result goes to ThumbnailLoader.
        // The thumbnail is set on every call because recycled rows would otherwise keep an earlier
        // image.
        String cs = com.lidroid.xutils.util.DataUtils.imageUrl(article.getThumb());
        if (cs.equals("")) {
            DisplayOptions.imageLoader.displayImage(cs, holder.thumb, DisplayOptions.getOptions(R.drawable.image_default), DisplayOptions.loadingListener);
        } else {
            ThumbnailLoader.displayImage(cs, holder.thumb);
        }

        holder.title.setText(article.getTitle());

        return convertView;
    }
}
