/*
 * List adapter for image buckets: each row shows the bucket name, its count field and the first
 * image of the bucket. Rows reuse views through a BucketViewHolder kept as the view tag. The
 * thumbnail is loaded through this adapter's own BitmapCache. DefaultImageLoadListener applies a
 * late result only while the row's ImageView is still tagged with the same source path.
 */
package com.melmetec.lemeng.friends.tool;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;

import java.util.List;

public final class BucketAdapter extends BaseAdapter {
    private BitmapCache cache;
    private ImageLoadListener listener;
    private Activity activity;
    private String tag = getClass().getSimpleName();
    private List<ImageBucket> buckets;

    public BucketAdapter(Activity paramActivity, List<ImageBucket> paramList) {
        this.listener = new DefaultImageLoadListener();
        this.activity = paramActivity;
        this.buckets = paramList;
        // Each adapter owns a separate cache, so bitmaps are not shared with other adapters.
        this.cache = new BitmapCache();
    }

    @Override
    public final int getCount() {
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public final Object getItem(int paramInt) {
        // Returns null for every position; rows are built straight from buckets in getView.
        return null;
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        BucketViewHolder localBucketViewHolder;
        // A view is inflated only when no recycled one is given, and the child lookups are kept in
        // the holder, so findViewById does not run on every bind.
        if ((paramView == null)) {
            localBucketViewHolder = new BucketViewHolder();
            paramView = View.inflate(this.activity, R.layout.item_image_bucket, null);
            localBucketViewHolder.thumbnail = ((ImageView) paramView.findViewById(R.id.image));
            localBucketViewHolder.selectedMark = ((ImageView) paramView.findViewById(R.id.isselected));
            localBucketViewHolder.nameText = ((TextView) paramView.findViewById(R.id.name));
            localBucketViewHolder.countText = ((TextView) paramView.findViewById(R.id.count));
            paramView.setTag(localBucketViewHolder);
        }else{
            localBucketViewHolder = (BucketViewHolder) paramView.getTag();
        }

        ImageBucket localImageBucket = this.buckets.get(paramInt);
        localBucketViewHolder.countText.setText("" + localImageBucket.count);
        localBucketViewHolder.nameText.setText(localImageBucket.name);
        localBucketViewHolder.selectedMark.setVisibility(View.GONE);

        // A bucket with no images shows an empty thumbnail and skips loading.
        if ((localImageBucket.images == null) || (localImageBucket.images.size() <= 0)) {
            localBucketViewHolder.thumbnail.setImageBitmap(null);
            return paramView;
        }

        String thumbnailPath = localImageBucket.images.get(0).thumbPath;
        String srcPath = localImageBucket.images.get(0).path;
        // The tag records which source the view now expects. The listener compares it with a
        // finished load's path, so a recycled row is not overwritten by an older request.
        localBucketViewHolder.thumbnail.setTag(srcPath);

        this.cache.displayImage(localBucketViewHolder.thumbnail, thumbnailPath, srcPath, listener);
        return paramView;
    }

}
