/*
 * Lists mission names as text rows, at most three, each inflated from textview_item and showing
 * the name of the mission at the same position.
 */
package com.melmetec.lemeng.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.model.Missions;

import java.util.List;

public final class PlanNameAdapter extends BaseAdapter {

    private List<Missions> missions;
    private LayoutInflater inflater;

    public PlanNameAdapter(List missions, Context context) {
        this.missions = missions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // Caps the row count at three: 5 missions show 3 rows, 2 missions show 2, and an empty
        // list shows none.
        return missions.size() <= 3 ? missions.size() : 3;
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
        // Each row is inflated fresh, and its position maps directly to the list index 0 to 2.
        View viewText = inflater.inflate(R.layout.textview_item, null);
        TextView textView = (TextView) viewText.findViewById(R.id.text_item_tv);
        textView.setText(missions.get(position).getName());
        return viewText;
    }

}
