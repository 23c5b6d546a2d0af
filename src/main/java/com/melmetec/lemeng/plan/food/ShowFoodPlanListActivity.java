/*
 * Shows one running food plan. onCreate takes the user's plan from AppContext, groups its missions
 * into days and fills three lists: a one-row header (ShowFoodPlanInfoAdapter), a horizontal day
 * strip (FoodPlanDayAdapter) and the missions of the selected day (FoodPlanDetailAdapter). The
 * package-private fields are the state that the listeners, callbacks and adapters in this package
 * read and write directly. Tapping a day changes selectedIndex and selectedMissions; swiping the
 * header offers feedback or giving up the plan; and the header's edit popup returns through
 * onClick to send a new custom text. onResume regroups the missions after a pause.
 */
package com.melmetec.lemeng.plan.food;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Missions;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.model.Superviser;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.util.CommonUtils;
import com.melmetec.lemeng.widget.HorizontalListView;
import com.melmetec.lemeng.widget.PopupBottom;
import com.melmetec.lemeng.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowFoodPlanListActivity extends BaseActivity {
    ListView detailListView;
    private HorizontalListView dateListView;
    private SwipeMenuListView titleListView;
    private ShowFoodPlanInfoAdapter titleAdapter;
    FoodPlanDetailAdapter detailAdapter;
    FoodPlanDayAdapter dateAdapter;

    Project project;

    private int currentNo;
    /**
     * Starts as the day count from the plan's creation to now, then onCreate clamps it to the last
     * day group.
     */
    int dayIndex;
    private List<Missions> missions;
    String custom;

    /**
     * Index into groupedMissions of the day on show; selectedMissions is set to
     * groupedMissions.get(selectedIndex) at each place that changes it.
     */
    int selectedIndex = 0;
    UserProject userProject = new UserProject();
    ArrayList<ArrayList<Missions>> groupedMissions = new ArrayList<>();
    ArrayList<Missions> selectedMissions = new ArrayList<>();
    /**
     * currentDay and dayMissions hold the open group while groupMissionsByDay runs; because they
     * are fields, they keep the last group's state after it returns.
     */
    private String currentDay = "";
    private ArrayList<Missions> dayMissions;

    Handler handler = new ShowFoodPlanHandler(this);
    /**
     * The TextView that the edit popup changes. ShowFoodPlanInfoAdapter.onClick sets it, and
     * onClick and ShowFoodPlanCustomCallback read it.
     */
    TextView customText;
    Superviser superviser = new Superviser();
    PopupBottom popup;
    /**
     * Set in onPause, so onResume regroups only after the screen has been left once and not on the
     * first resume after onCreate.
     */
    private boolean paused = false;

    /**
     * Splits the missions into runs of consecutive entries with the same trimmed day string,
     * keeping their order. Each mission is marked with its index and with whether it is the
     * current_no-th mission, counting from 1. Equal days that are not adjacent form separate
     * groups. For example, days "1","1","2","1" with current_no 2 give the groups [m0,m1], [m2]
     * and [m3], and only m1 is marked as proceeding. An empty list gives an empty result.
     */
    private ArrayList<ArrayList<Missions>> groupMissionsByDay(List<Missions> list, Integer current_no) {
        ArrayList<ArrayList<Missions>> groupedList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // current_no counts from 1, so mission i is current when i equals current_no - 1; a
            // current_no of 0, or one past the list's size, marks no mission.
            if (i == current_no - 1) {
                //当前天，选中
                list.get(i).setIsProceed(true);
                //记录当前子项在计划中的索引
                list.get(i).setIndexInProject(i);
            } else {
                list.get(i).setIsProceed(false);
                list.get(i).setIndexInProject(i);
            }
            //第一个子项，肯定需要创建一个日期组
            if (i == 0) {
                // The first mission opens a group. A group is added to the result when its last
                // mission is reached.
                currentDay = list.get(i).getDay().trim();
                dayMissions = new ArrayList<>();
                dayMissions.add(list.get(i));
                // For a one-mission list, or a first mission whose next mission has a different
                // day, the group is closed at once.
                if (i + 1 >= list.size() || !currentDay.equals(list.get(i + 1).getDay().trim())) {
                    groupedList.add(dayMissions);
                }
                continue;
            }

            //不是最后一个子项，也不是第一个子项时
            if (i + 1 < list.size()) {
                //与上一个是同一天
                if (currentDay.equals(list.get(i).getDay().trim())) {
                    dayMissions.add(list.get(i));
                    //与下一个不同一天，结束该日期组
                    if (!currentDay.equals(list.get(i + 1).getDay().trim())) {
                        groupedList.add(dayMissions);
                    }

                }  else if(!currentDay.equals(list.get(i).getDay().trim())) {
                    // A middle mission on a new day opens a fresh group, which is closed at once
                    // if the next mission's day differs again.
                    currentDay = list.get(i).getDay().trim();
                    dayMissions = new ArrayList<>();
                    dayMissions.add(list.get(i));
                    if (!currentDay.equals(list.get(i + 1).getDay().trim())) {
                        groupedList.add(dayMissions);
                    }
                }
            } else if (i == list.size() - 1) {
                //为最后一个子项，肯定需要加入到组里面，并结束该日期组
                if (!currentDay.equals(list.get(i).getDay().trim())) {
                    currentDay = list.get(i).getDay().trim();
                    dayMissions = new ArrayList<>();
                }
                dayMissions.add(list.get(i));
                // The last mission joins the open group, or opens its own on a new day, and
                // closes it.
                groupedList.add(dayMissions);
            }
        }
        return groupedList;
    }


    /**
     * Handles the popup buttons. tv_confirm dismisses the popup and, when its tag is 5 and a
     * custom TextView was chosen, posts the popup's time string to editCustomProjectUrl as the
     * project's new custom value; ShowFoodPlanCustomCallback applies it locally only after the
     * reply. tv_cancle just dismisses the popup.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                popup.dismiss();
                // Only tag 5 sends a request; any other tag just closes the popup.
                switch ((Integer) v.getTag()) {
                    case 5:
                        if (customText != null) {
                            String customT = popup.getSportTimeStr();
                            JSONObject params = new JSONObject();
                            try {
                                params.put("session", null);
                                params.put("project_id", project.getId());
                                params.put("custom", customT);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // customT is also passed to the callback, so the text that is shown
                            // and stored is the one that was sent.
                            HttpClient.post(ApiUrls.editCustomProjectUrl, params, new ShowFoodPlanCustomCallback(this, customT));

                        }
                        break;
                }
                break;
            case R.id.tv_cancle:
                popup.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_foodplan_show_detail);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("添加计划");

        userProject = AppContext.userProject;
        // Without a user project the screen stays empty: no views or adapters are set up, so
        // dateListView stays null and onResume skips its refresh.
        if (userProject == null) {
            return;
        }
        project = AppContext.localProject.getProjectById(AppContext.userProject.getProject_id());
        // current_no arrives as a string and is parsed here; a non-numeric value throws
        // NumberFormatException.
        currentNo = Integer.valueOf(userProject.getCurrent_no());
        missions = AppContext.localProject.getProjectById(AppContext.userProject.getProject_id()).getMissions();
        custom = userProject.getCustom();
        // The day count comes from CommonUtils.daysBetween on the current time and the plan's
        // create time, and it picks the day group shown first.
        dayIndex = CommonUtils.daysBetween(System.currentTimeMillis(), Long.valueOf(userProject.getCreate_time()));
        // With no missions, the view setup below is skipped, as in the null-userProject case.
        if (missions == null) {
            return;
        }
        //重新分组的days日期列表里面的元素
        groupedMissions = groupMissionsByDay(missions, currentNo);
        superviser = userProject.getSuperviser();
        detailListView = (ListView) findViewById(R.id.plan_show_detail_lv);
        dateListView = (HorizontalListView) findViewById(R.id.plan_show_detail_hlv);
        titleListView = (SwipeMenuListView) findViewById(R.id.plan_show_detail_title);
        detailListView.setPadding(0, 0, 0, 0);

        //初始化适配器，控件赋值
        titleAdapter = new ShowFoodPlanInfoAdapter(this);
        titleListView.setAdapter(titleAdapter);
        dateAdapter = new FoodPlanDayAdapter(this, groupedMissions);
        detailAdapter = new FoodPlanDetailAdapter(this);
        dateListView.setAdapter(dateAdapter);
        detailListView.setAdapter(detailAdapter);

        // 默认选择今天
        dayIndex = dayIndex > groupedMissions.size() - 1 ? groupedMissions.size() - 1 : dayIndex;
        selectedIndex = (dayIndex == -1) ? 0 : dayIndex;
        dateAdapter.setSelectedPosition(selectedIndex);
        selectedMissions = groupedMissions.get(selectedIndex);
        // All three adapters are refreshed after selectedMissions is set, so the first draw shows
        // the chosen day.
        detailAdapter.notifyDataSetChanged();
        titleAdapter.notifyDataSetChanged();
        dateAdapter.notifyDataSetChanged();

        dateListView.setOnItemClickListener(new ShowFoodPlanDateClickListener(this));

        // Taps on mission rows go to a listener that does nothing.
        detailListView.setOnItemClickListener(new ShowFoodPlanEmptyClickListener());

        // The header's swipe menu has two items: ShowFoodPlanMenuItemClickListener maps index 0 to
        // feedback and index 1 to giving up the plan.
        ShowFoodPlanSwipeMenuCreator creator = new ShowFoodPlanSwipeMenuCreator(this);
        titleListView.setMenuCreator(creator);
        titleListView.setOnMenuItemClickListener(new ShowFoodPlanMenuItemClickListener(this));

    }

    @Override
    public void onDestroy() {
        // Writes this activity's userProject back to AppContext, so a copy replaced in onResume,
        // or a custom text changed through setCustom, is what AppContext holds afterwards.
        AppContext.userProject = this.userProject;
        super.onDestroy();
    }


    @Override
    public void onPause() {
        //用于再次进入自动刷新
        this.paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // dateListView is null when onCreate returned early, so the refresh needs both an earlier
        // pause and a completed setup.
        if (this.paused && dateListView != null) {
            userProject = AppContext.userProject;
            currentNo = Integer.valueOf(userProject.getCurrent_no());
            // Missions are regrouped from project.getMissions() with the fresh current_no, so the
            // current-mission marks follow progress made elsewhere; selectedIndex is kept and must
            // still fall within the new groups.
            groupedMissions = groupMissionsByDay(project.getMissions(), currentNo);
            dateListView.setSelection(selectedIndex);
            selectedMissions = groupedMissions.get(selectedIndex);
            dateAdapter.notifyDataSetChanged();
            // The detail list returns to its first row.
            detailListView.setSelection(0);
            detailAdapter.notifyDataSetChanged();
            titleAdapter.notifyDataSetChanged();
        }
    }
}
