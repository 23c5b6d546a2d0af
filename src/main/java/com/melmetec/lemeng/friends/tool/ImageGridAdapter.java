/*
 * Grid adapter that shows images in reverse list order, loads each thumbnail through its own
 * BitmapCache and tracks a multi-selection. The selection state lives in package fields
 * (selectedPaths, selectedCount, maxSelectable and selectionListener) that GridItemClickListener
 * mutates. Each bind restores the cell's mark from the item's selected flag and attaches a new
 * click listener for that position.
 */
package com.melmetec.lemeng.friends.tool;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ImageGridAdapter extends BaseAdapter {
    private ImageLoadListener loadListener;
    private BitmapCache cache;
    Activity activity;
    private String tag = getClass().getSimpleName();
    List<ImageItem> items;
    /**
     * Paths of selected images; because it is a set, adding a path already present has no effect.
     */
    public Set<String> selectedPaths = new HashSet<String>();

    /**
     * Upper bound on selectedCount, given to the constructor and checked by GridItemClickListener.
     */
    int maxSelectable = 0;
    int selectedCount = 0;

    SelectionListener selectionListener = null;

    public ImageGridAdapter(Activity paramActivity, List<ImageItem> paramList, int paramInt) {
        this.loadListener = new GridImageLoadListener();
        this.activity = paramActivity;
        this.items = paramList;
        this.cache = new BitmapCache();
        this.maxSelectable = paramInt;
    }

    public final void setSelectionListener(SelectionListener paramSelectionChangedListener) {
        this.selectionListener = paramSelectionChangedListener;
    }

    @Override
    public final int getCount() {
        return this.items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int paramInt) {
        return null;
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(final int paramInt, View paramView, ViewGroup paramViewGroup) {
        GridViewHolder holder;
        if ((paramView == null)) {
            holder = new GridViewHolder();
            paramView = View.inflate(this.activity, R.layout.item_image_grid, null);
            holder.thumbnail = ((ImageView) paramView.findViewById(R.id.image));
            holder.selectedMark = ((ImageView) paramView.findViewById(R.id.isselected));
            holder.nameText = ((TextView) paramView.findViewById(R.id.item_image_grid_text));
            paramView.setTag(holder);
        } else {
            holder = (GridViewHolder) paramView.getTag();
        }

        // Reversed index: position 0 shows the last item, so with 5 items positions 0..4 map to
        // indices 4..0.
        final ImageItem item = items.get(items.size() - 1 - paramInt);
        // The tag is set before displayImage, so a cache hit or a later load is checked against
        // this item's path.
        holder.thumbnail.setTag(item.path);
        cache.displayImage(holder.thumbnail, item.thumbPath, item.path, loadListener);

        // Recycled cells carry the previous item's mark, so both branches must set it.
        if (item.selected) {
        	holder.selectedMark.setImageResource(R.drawable.icon_data_select);
        	holder.nameText.setBackgroundResource(R.drawable.bgd_relatly_line);
        	
        } else {
        	holder.selectedMark.setImageResource(-1);
        	holder.nameText.setBackgroundResource(R.drawable.bgd_unrelatly_line);
        }
        // A new listener on each bind captures the current item and holder; reusing the old one
        // would toggle the previous item.
        holder.thumbnail.setOnClickListener(new GridItemClickListener(this, paramInt, item, holder));
        return paramView;
    }

}
