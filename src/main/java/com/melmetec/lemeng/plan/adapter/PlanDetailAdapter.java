/*
 * Renders one day of a plan's missions in a list, in one of two modes chosen by type. In the
 * timeline mode every row is a mission drawn with a vertical line and a circle. In the meal mode,
 * three header rows split the missions into breakfast, lunch and dinner groups at the rows where
 * the 08:00 and 12:00 missions fall. selectDay picks the day's missions and computes those split
 * points, so it must run before the list asks for counts or views. setFinishedList supplies
 * finished entries whose mission ids both modes mark on matching rows.
 */
package com.melmetec.lemeng.plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Missions;
import com.melmetec.lemeng.model.ProjectListV2.ProjectListV2m;
import com.melmetec.lemeng.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class PlanDetailAdapter extends BaseAdapter {

    /**
     * Starts empty and is replaced by a day's list in selectDay; getCount and getView read only
     * this list.
     */
    private ArrayList<Missions> missions = new ArrayList<Missions>();
    private ArrayList<ArrayList<Missions>> dayMissions;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the last mission timed 08:00 in the selected day, or 0 if there is none; it ends
     * the breakfast group.
     */
    private int breakfastPos = 0;
    /**
     * Index of the last mission timed 12:00, or 0 if there is none; it ends the lunch group.
     */
    private int lunchPos = 0;
    /**
     * Shared across getView calls, so it is only meaningful for the row being bound in the current
     * call.
     */
    private PlanDetailViewHolder holder;
    private String type; // "0" shows the mission timeline, otherwise the meal list
    /**
     * Missions that have already been finished.
     */
    private List<ProjectListV2m> finishedList = new ArrayList<ProjectListV2m>();

    public PlanDetailAdapter(Context context,
            ArrayList<ArrayList<Missions>> dayMissions, String type) {
        this.context = context;
        this.dayMissions = dayMissions;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }

    public final void selectDay(int day) {
        // day indexes dayMissions directly, so it must lie within that list.
        missions = dayMissions.get(day);
        this.breakfastPos = 0;
        this.lunchPos = 0;
        // Later matches overwrite earlier ones, so with two 08:00 missions the second one's index
        // is kept. Example: times 07:00, 08:00, 10:00, 12:00, 18:00 give breakfastPos 1 and
        // lunchPos 3.
        for (int i = 0; i < missions.size(); i++) {
            if ("08:00".equals(missions.get(i).getTime())) {
                this.breakfastPos = i;
            } else if ("12:00".equals(missions.get(i).getTime())) {
                this.lunchPos = i;
            }
        }
    }

    public final void setFinishedList(List<ProjectListV2m> list)
    {
        // The field holds the caller's list itself rather than a copy, so clear empties the list
        // passed by the previous call before the new one replaces it.
        finishedList.clear();
        finishedList = list;
    }

    @Override
    public final int getCount() {
        int count = 0;

        if ("0".equals(this.type)) {
            count = missions.size();
        } else {
            // Meal mode adds three header rows; the five missions from selectDay's example give 8
            // rows.
            count = this.missions.size() + 3;
        }

        return count;
    }

    /**
     * Index in the day's missions of the meal row at position, the same mapping getView uses, or
     * -1 for a header row.
     */
    public final int getMissionIndex(int position) {
        // Continuing selectDay's example, rows 0, 3 and 6 are headers; rows 1 and 2 map to
        // missions 0 and 1, rows 4 and 5 to missions 2 and 3, and row 7 to mission 4.
        if (position == 0 || position == this.breakfastPos + 2 || position == this.lunchPos + 3) {
            return -1;
        }
        return position <= this.breakfastPos + 1 ? position - 1
                : position <= this.lunchPos + 2 ? position - 2 : position - 3;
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
        if ("0".equals(this.type)) {

            // Timeline rows are recycled through the holder; meal rows below are always inflated
            // anew, because headers and missions use different layouts.
            if (convertView == null) {
                convertView = inflater
                        .inflate(R.layout.userplan_show_detail_item, null);
                holder = new PlanDetailViewHolder();
                holder.upImage = (ImageView) convertView.findViewById(R.id.userplan_item_up);
                holder.midImage = (ImageView) convertView.findViewById(R.id.userplan_item_mid);
                holder.downImage = (ImageView) convertView.findViewById(R.id.userplan_item_down);
                holder.iconImage = (ImageView) convertView.findViewById(R.id.plan_mission_item_img);
                holder.finishImage = (ImageView) convertView.findViewById(R.id.plan_mission_finish);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.plan_mission_item_tv);
                convertView.setTag(holder);
            } else {
                // A recycled row may have had its lines or finished mark hidden or shown for an
                // earlier position, so these are reset before binding.
                holder = (PlanDetailViewHolder) convertView.getTag();
                holder.upImage.setVisibility(View.VISIBLE);
                holder.downImage.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(context.getResources().getColor(
                        R.color.plan_detail_item_gray_line));
                holder.nameText.setTextColor(context.getResources().getColor(
                        R.color.plan_detail_unselected_tv));
                holder.nameText.setTextColor(context.getResources().getColor(
                        R.color.plan_detail_item_gray_line));
                holder.finishImage.setVisibility(View.INVISIBLE);
            }
            holder.upImage.setBackgroundColor(context.getResources().getColor(
                    R.color.plan_detail_item_gray_line));
            holder.downImage.setBackgroundColor(context.getResources().getColor(
                    R.color.plan_detail_item_gray_line));
            // A row is marked finished when its mission id equals any finished entry's mission_id;
            // getId must not return null here.
            for(int i=0; i<finishedList.size(); i++)
            {
                if(missions.get(position).getId().equals(finishedList.get(i).getMission_id()))
                {
                    holder.finishImage.setVisibility(View.VISIBLE);
                }
            }
            
            holder.midImage.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.plan_detail_gray_circle_shape));
            // The first row has no line above it and gets a filled orange circle; the last row has
            // no line below, and a one-mission day hides both lines.
            if (position == 0) {
                holder.upImage.setVisibility(View.INVISIBLE);
                holder.midImage
                        .setImageDrawable(context.getResources().getDrawable(
                                R.drawable.plan_detail_orange_circle_full_shape));
            }
            if (missions.size() - 1 == position) {
                holder.downImage.setVisibility(View.INVISIBLE);
            }

            // Timeline rows use the mission's video image, while meal rows use its icon; both are
            // loaded rounded with radius 360.
            ThumbnailLoader.displayRoundedImage(ApiUrls.planBaseUrl
                    + missions.get(position).getVideo_image(), holder.iconImage, 360);
            holder.nameText.setText(missions.get(position).getName());
        } else {
            // These header positions match the -1 cases of getMissionIndex, so the two must change
            // together.
            if (position == 0 || (position == this.breakfastPos + 2)
                    || (position == this.lunchPos + 3)) {

                convertView = inflater.inflate(R.layout.textview_item, null);
                TextView textView = (TextView) convertView
                        .findViewById(R.id.text_item_tv);
                textView.setTextColor(context.getResources().getColor(
                        R.color.green_actionbar));
                // Padding values are given in sp and converted to pixels: 20 on the left, 6 on top
                // and bottom.
                textView.setPadding(CommonUtils.spToPx(context, 20), CommonUtils.spToPx(
                        context, 6), 0, CommonUtils.spToPx(context, 6));
                if (position == 0) {
                    textView.setText("早餐");
                } else if (position == this.breakfastPos + 2) {
                    textView.setText("午餐");
                } else if (position == this.lunchPos + 3) {
                    textView.setText("晚餐");
                }
                convertView.setClickable(false);
            } else {
                convertView = inflater.inflate(R.layout.food_show_detail_item,
                        null);
                ImageView imageView = (ImageView) convertView
                        .findViewById(R.id.plan_mission_item_img);
                TextView nameText = (TextView) convertView
                        .findViewById(R.id.plan_mission_item_tv);
                TextView detailText = (TextView) convertView.findViewById(R.id.plan_mission_item_detail);
                View line = convertView.findViewById(R.id.line_v);
                ImageView checkBox = (ImageView)convertView.findViewById(R.id.plan_mission_item_cb);
                nameText.setTextColor(context.getResources().getColor(
                        R.color.plan_detail_item_gray_line));
                nameText.setTextColor(context.getResources().getColor(
                        R.color.plan_detail_unselected_tv));
                nameText.setTextColor(context.getResources().getColor(
                        R.color.plan_detail_item_gray_line));
                // The divider line is hidden on every meal row.
                line.setVisibility(View.GONE);
                // Each meal header shifts the following missions by one row
                if(position <= this.breakfastPos + 1)
                {
                    ThumbnailLoader.displayRoundedImage(ApiUrls.planBaseUrl
                            + missions.get(position-1).getIcon(), imageView, 360);
                    nameText.setText(missions.get(position-1).getName());
                    // The detail line is the repeat text followed directly by the detail text,
                    // with no separator.
                    detailText.setText(missions.get(position-1).getRepeat()
                            + missions.get(position-1).getDetail());
                    for(int i=0; i<finishedList.size(); i++)
                    {
                        if(missions.get(position-1).getId().equals(finishedList.get(i).getMission_id()))
                        {
                            // Only finished missions get the checked image; unfinished rows keep
                            // the layout's default because each row is freshly inflated.
                            checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.login_icon_yes));
                        }
                    }
                }
                else if( position > this.breakfastPos + 1
                        && position <= this.lunchPos + 2)
                {
                    ThumbnailLoader.displayRoundedImage(ApiUrls.planBaseUrl
                            + missions.get(position-2).getIcon(), imageView, 360);
                    nameText.setText(missions.get(position-2).getName());
                    detailText.setText(missions.get(position-2).getRepeat()
                            + missions.get(position-2).getDetail());
                    for(int i=0; i<finishedList.size(); i++)
                    {
                        if(missions.get(position-2).getId().equals(finishedList.get(i).getMission_id()))
                        {
                            checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.login_icon_yes));
                        }
                    }
                }
                else if (position > this.lunchPos + 2) {
                    ThumbnailLoader.displayRoundedImage(ApiUrls.planBaseUrl
                            + missions.get(position-3).getIcon(), imageView, 360);
                    nameText.setText(missions.get(position-3).getName());
                    detailText.setText(missions.get(position-3).getRepeat()
                            + missions.get(position-3).getDetail());
                    for(int i=0; i<finishedList.size(); i++)
                    {
                        if(missions.get(position-3).getId().equals(finishedList.get(i).getMission_id()))
                        {
                            checkBox.setImageDrawable(context.getResources().getDrawable(R.drawable.login_icon_yes));
                        }
                    }
                }

                
            }
        }

        return convertView;
    }
}
