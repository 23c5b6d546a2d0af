/*
 * Lists the diet plans. onCreate keeps the projects from AppContext.localProject whose type is "1"
 * and hands them to FoodPlanListAdapter for display and to FoodPlanItemClickListener for taps. It
 * also loads the supervising users that the listener passes on when a row is tapped.
 */
package com.melmetec.lemeng.plan.food;

import android.os.Bundle;
import android.widget.ListView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.model.User;

import java.util.ArrayList;
import java.util.List;

public class FoodPlanListActivity extends BaseActivity {
    private ListView listView;
    List<Project> projects;
    ArrayList<User> users;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_planlist_activity);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("饮食计划");

        List<Project> projectList = AppContext.localProject.projects;
        // A null source list leaves projects null, and the adapter counts that as zero rows.
        if(projectList != null){
            projects = new ArrayList<>();
            for(Project p : projectList){
                if("1".equals(p.getType())){
                    projects.add(p);
                }
            }
        }else{
            projects = null;
        }

        listView = (ListView) findViewById(R.id.plan_lv);
        listView.setAdapter(new FoodPlanListAdapter(this));
        listView.setOnItemClickListener(new FoodPlanItemClickListener(this));
        // users is set after the listener is attached, and the shown code reads it only when a row
        // is tapped.
        users = (ArrayList<User>) AppContext.project.getSupervise_talent();

    }

}
