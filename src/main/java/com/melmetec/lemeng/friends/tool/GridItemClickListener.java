/*
 * Toggles selection of one grid image when its thumbnail is tapped. It updates the item's selected
 * flag, the cell's mark and background, and the adapter's selectedCount and selectedPaths, then
 * notifies the adapter's SelectionListener. Selection is capped at maxSelectable: at the cap only
 * deselection goes through, and tapping an unselected image shows a toast instead.
 */
package com.melmetec.lemeng.friends.tool;

import android.view.View;

import com.melmetec.lemeng.R;

final class GridItemClickListener implements View.OnClickListener {
    private final ImageItem item;
    private ImageGridAdapter adapter;
    private final GridViewHolder holder;
    private final int position;

    GridItemClickListener(ImageGridAdapter paramImageGridAdapter, int paramInt, ImageItem item,
    		GridViewHolder holder) {
        this.adapter = paramImageGridAdapter;
        this.position = paramInt;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View paramView) {
        // Uses the same reversed index as ImageGridAdapter.getView, so position maps back to the
        // item the cell shows; with 5 items, position 0 reads index 4.
        String str = adapter.items.get(adapter.items.size() - 1 - position).path;
        // With maxSelectable 9 and 8 selected, a tap toggles freely. At 9, tapping a selected
        // image drops the count to 8, and tapping an unselected one only shows "最多选择9张图片".
        if (adapter.selectedCount < adapter.maxSelectable) {
            item.selected = (!item.selected);
            if (item.selected) {
            	holder.selectedMark.setImageResource(R.drawable.icon_data_select);
            	holder.nameText.setBackgroundResource(R.drawable.bgd_relatly_line);
                adapter.selectedCount = (1 + adapter.selectedCount);
                if (!adapter.selectedPaths.contains(adapter.selectedPaths)) {
                    adapter.selectedPaths.add(str);
                }
                if (adapter.selectionListener != null) {
                    adapter.selectionListener.onSelectionChanged();
                }
            } else if (!item.selected) {
            	holder.selectedMark.setImageResource(-1);
            	holder.nameText.setBackgroundColor(0);
                adapter.selectedCount = (-1 + adapter.selectedCount);
                adapter.selectedPaths.remove(str);
                if (adapter.selectionListener != null) {
                    adapter.selectionListener.onSelectionChanged();
                }
            }
        } else if (item.selected) {

            // At the cap this branch only deselects, with the same steps as the deselect branch
            // above.
            item.selected = !item.selected;
            holder.selectedMark.setImageResource(-1);
            holder.nameText.setBackgroundColor(0);
            adapter.selectedCount = (-1 + adapter.selectedCount);
            adapter.selectedPaths.remove(str);
            if (adapter.selectionListener != null) {
                adapter.selectionListener.onSelectionChanged();
            }
        } else {
            com.lidroid.xutils.db.sqlite.AppUtils.toast(adapter.activity, "最多选择" + adapter.maxSelectable + "张图片");
        }
    }
}
