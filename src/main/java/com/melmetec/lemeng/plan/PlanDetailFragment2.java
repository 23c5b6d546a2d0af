/*
 * Shows one plan's detail screen. When the view is created, the project is looked up from the
 * app-wide user project, and its member list is requested from the server with the session token.
 * initProjectViews reads rootView, project and users, finds the child views and fills them: the
 * name, the member count text, the description, the mission icons, the plan image, and a member
 * avatar grid with a click listener. Until that method runs, the view fields stay null. When no
 * project is found, no request is sent and the layout is returned unfilled.
 */
package com.melmetec.lemeng.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlanDetailFragment2 extends BaseFragment implements
		OnClickListener {
	/**
	 * Inflated in onCreateView; initProjectViews looks up every child view from it, so it must be
	 * set before that method runs.
	 */
	View rootView;
	ImageView planImage;
	TextView nameText;
	TextView abstractText;
	TextView descText;
	GridView missionGrid;
	GridView userGrid;

	private String session;
	Project project;
	/**
	 * Set to an empty list in onCreateView; initProjectViews sizes the avatar grid from it.
	 */
	List<User> users;
	int userCount; // number of cells in the user grid, the last one is "more"

	/**
	 * Binds the project and its members to the views once the member list
	 * has been loaded.
	 */
	static void initProjectViews(PlanDetailFragment2 fragment) {
		// Requires rootView, project and users to be non-null, since all three are dereferenced
		// below; project is null whenever onCreateView found no matching project.
		fragment.planImage = (ImageView) fragment.rootView.findViewById(R.id.plan_detail_img);
		fragment.nameText = (TextView) fragment.rootView.findViewById(R.id.plan_detail_name);
		fragment.descText = (TextView) fragment.rootView.findViewById(R.id.plan_detail_desc);
		fragment.missionGrid = (GridView) fragment.rootView.findViewById(R.id.plan_detail_grid);
		fragment.userGrid = (GridView) fragment.rootView.findViewById(R.id.plan_user_grids);
		fragment.abstractText = (TextView) fragment.rootView.findViewById(R.id.plan_detail_abstract_tv);
		fragment.nameText.setText(fragment.project.getName());
		// The plan_add_title_text string is used as a format pattern, with the project's member
		// count as its argument.
		String membersText = String.format(fragment.getResources().getString(
				R.string.plan_add_title_text), fragment.project.getMembers());
		fragment.descText.setText(membersText);
		fragment.abstractText.setText(fragment.project.getDescription());
		fragment.missionGrid.getWidth();
		fragment.missionGrid.setAdapter(new MissionIconAdapter(fragment.project
				.getMissions(), fragment.getActivity()));
		// Example: 3 users give 4 cells and 7 users give 5, so at most four member cells appear
		// before the last one.
		fragment.userCount = fragment.users.size() > 4 ? 5 : fragment.users.size() + 1;
		fragment.missionGrid.getWidth();
		// AvatarGridAdapter applies the same count rule.
		fragment.userGrid.setAdapter(new AvatarGridAdapter(fragment,
				fragment.userCount, fragment.getActivity()));
		// The plan image URL is the plan base URL with the project's icon path appended.
		ThumbnailLoader.displayImage(ApiUrls.planBaseUrl
				+ fragment.project.getIcon(), fragment.planImage);
		fragment.userGrid.setOnItemClickListener(new PlanMemberClickListener(fragment));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_plan_detail, null);
		// Token and project are read from AppContext each time the view is created, so they
		// reflect the app state at that moment.
		session = AppContext.token;
		users = new ArrayList<User>();
		// The project is resolved from the app-wide user project, so project stays null if the
		// lookup finds nothing and the member request below is then skipped.
		project = AppContext.localProject.getProjectById(AppContext.userProject
				.getProject_id());
		if (project == null) {
			return rootView;
		}

		JSONObject params = new JSONObject();
		try {
			params.put("session", session);
			params.put("project_id", project.getId());

		} catch (JSONException e) {
			// A JSON failure is only printed; the request below is still sent, possibly without
			// session or project_id.
			e.printStackTrace();
		}

		// The handler receives this fragment, and the method returns the layout at once without
		// waiting for the response.
		HttpClient.post(ApiUrls.projectUsersUrl, params,
				new ProjectUsersHandler(this));

		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}
	
}
