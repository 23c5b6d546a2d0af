/*
 * Binds each entry of the activity's blocks list to a row inflated from block_list_item, and
 * reuses rows through a view holder kept in the view's tag. The list is read directly on every
 * call, so after the activity changes it, notifyDataSetChanged must be called for the rows to
 * match. Each row's action area sends clicks to the activity and carries a BlockTag with the
 * entry's block id and row position, which the click handler can read back from the clicked view.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.BlockBean;
import com.lidroid.xutils.util.DataUtils;

final class BlockListAdapter extends BaseAdapter {
    private MineBlackActivity activity;

    BlockListAdapter(MineBlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.blocks.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView,
            ViewGroup parent) {
        BlockViewHolder holder;
        // A recycled row already holds its child views in the holder stored in its tag, so
        // findViewById runs only when a new row is inflated.
        if (convertView == null) {
            holder = new BlockViewHolder();
            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.block_list_item, null);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.img_fans_avatar);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_fans_nickname);
            holder.actionLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_btn_fans);
            holder.actionText = (TextView) convertView
                    .findViewById(R.id.tv_btn_fans);
            convertView.setTag(holder);
        } else {
            holder = (BlockViewHolder) convertView.getTag();
        }
        BlockBean block = this.activity.blocks.get(position);
        String avatar = DataUtils.avatarUrl(block.getAvatar());
        // An empty URL from DataUtils.avatarUrl shows the bundled default avatar instead of asking
        // ThumbnailLoader for an image.
        if (avatar.equals("")) {
            holder.avatarView.setImageResource(R.drawable.avatar_default);
        } else {
            ThumbnailLoader.displayImage(avatar, holder.avatarView);
        }
        holder.actionText.setText("删除");
        holder.nameView.setText(block.getNickname());
        holder.actionLayout.setOnClickListener(this.activity);
        // A new tag is built on every bind because recycled rows are reused at other positions,
        // and a tag left from an earlier bind would point the click at the wrong block.
        BlockTag blockTag = new BlockTag();
        blockTag.blockId = block.getBlock_id();
        blockTag.position = position;
        holder.actionLayout.setTag(blockTag);
        return convertView;
    }
}
