/*
 * Draws hot-topic rows straight from the activity's topics list, so the row count follows that
 * list's size. Each new row gets a fixed height of activity.itemWidth, and recycled rows find
 * their views through a TopicViewHolder stored in the tag. getItem and getItemId return
 * placeholders because the activity indexes topics by position itself.
 */
package com.melmetec.lemeng.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Topic;
import com.melmetec.lemeng.net.tool.DisplayOptions;

/**
 * 热门话题适配器
 * 
 */
final class HotTopicAdapter extends BaseAdapter {
    private HotTopicActivity activity;

    HotTopicAdapter(HotTopicActivity hotTopicActivity) {
        activity = hotTopicActivity;
    }

    @Override
    public final int getCount() {
        // Reads the live list, so the callback must call notifyDataSetChanged after each change.
        return activity.topics.size();
    }

    @Override
    public final Object getItem(int position) {
        // Always null; clicks are resolved through activity.topics instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        // Inflating, finding views and sizing happen only for a new row; a recycled view reuses
        // the holder from its tag.
        if (convertView == null) {
            holder = new TopicViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_hot_topic, null);
            holder.thumb = (ImageView) convertView.findViewById(R.id.img_thumb);
            holder.title = (TextView) convertView.findViewById(R.id.success_title_tv);
            // Full width, with a height of itemWidth pixels.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.itemWidth);
            convertView.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        Topic helpTopic = activity.topics.get(position);

        // The image field goes through DataUtils.imageUrl. An empty result is passed to the shared
        // image loader with image_default options, and any other result goes to ThumbnailLoader.
        // The thumbnail is set on every call because recycled rows would otherwise keep an earlier
        // image.
        String cs = com.lidroid.xutils.util.DataUtils.imageUrl(helpTopic.getImg());
        if (cs.equals("")) {
            DisplayOptions.imageLoader.displayImage(cs, holder.thumb, DisplayOptions.getOptions(R.drawable.image_default), DisplayOptions.loadingListener);
        } else {
            ThumbnailLoader.displayImage(cs, holder.thumb);
        }

        holder.title.setText(helpTopic.getName());

        return convertView;
    }
}
