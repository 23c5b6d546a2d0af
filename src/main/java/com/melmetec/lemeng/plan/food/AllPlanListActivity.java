/*
 * Shows the menu of plan kinds. onCreate binds the plan_lv list to AllPlanListAdapter, which reads
 * the icon and name arrays below, and to AllPlanItemClickListener, which opens a screen for the
 * tapped row.
 */
package com.melmetec.lemeng.plan.food;

import android.os.Bundle;
import android.widget.ListView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;

public class AllPlanListActivity extends BaseActivity {
    private ListView listView;
    /**
     * Parallel to itemNames: entry i is the icon of row i, so both arrays must keep the same
     * length.
     */
    int[] itemIcons = {
            R.drawable.part_plan_icon,
            R.drawable.food_plan_icon};
    String[] itemNames = {
            "按部位选择",
            "饮食计划"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_planlist_activity);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("添加计划");
        listView = (ListView) findViewById(R.id.plan_lv);
        listView.setAdapter(new AllPlanListAdapter(this));
        listView.setOnItemClickListener(new AllPlanItemClickListener(this));
    }
}
