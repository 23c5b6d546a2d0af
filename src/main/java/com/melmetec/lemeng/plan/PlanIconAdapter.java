/*
 * Supplies a grid with mission icons: each cell inflates imageview_item and loads into its image
 * the plan base URL plus that mission's icon path.
 */
package com.melmetec.lemeng.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Missions;

import java.util.List;

public final class PlanIconAdapter extends BaseAdapter {
    private List<Missions> missions;
    private LayoutInflater inflater;

    public PlanIconAdapter(List missions, Context context) {
        this.missions = missions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The count is fixed at three whatever the list size, so the list passed in must hold at
        // least three missions for getView positions 0 to 2.
        return 3;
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
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call; convertView is not reused.
        View viewImage = inflater.inflate(R.layout.imageview_item, null);
        ImageView imageView = (ImageView) viewImage
                .findViewById(R.id.image_item_img);

        ThumbnailLoader.displayImage(ApiUrls.planBaseUrl
                + missions.get(position).getIcon(), imageView);

        return viewImage;
    }
}
