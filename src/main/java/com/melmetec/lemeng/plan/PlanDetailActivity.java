/*
 * Shows one plan in one of two modes chosen by the "isInvited" extra. In invited mode the screen
 * shows the invited user, a plan is picked through PlanExpandListActivity, and onActivityResult
 * fills in that plan and wires the add button to PlanDetailClickListener. In the other mode the
 * plan comes from the extras, and onCreate requests the project list and the plan's users. It then
 * fills in the name, member count, description and mission icons, and onClick opens either
 * ShowPlanDetailActivity or PlanAddActivity. The static helpers take the activity as a parameter
 * so the callback classes can reach its session, project and userProject. State is also shared
 * through AppContext.project, AppContext.userProject and AppContext.token.
 */
package com.melmetec.lemeng.plan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Missions;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.HttpClient;
import com.lidroid.xutils.db.sqlite.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanDetailActivity extends BaseActivity {

	private GridView grid2;
	private TextView name2;
	private TextView description;
	GridView gridView;
	private TextView abstract_tv;
	Button add;
	private Intent intent;
	private ImageView imageView;
	private ImageView imageView2;
	private TextView textView;
	User invitedUser;
	Project project;
	/**
	 * Null until selectUserProject assigns it; onClick falls back to AppContext.userProject while
	 * it is still null.
	 */
	UserProject userProject;
	String session;
	ArrayList<User> talents;
	/**
	 * Read once in onCreate; it picks which layout group is visible and which views get bound, so
	 * later code touches only that mode's views.
	 */
	private boolean invited;
	private LinearLayout layout;
	private RelativeLayout relativeLayout;
	private LinearLayout common_layout;
	private String supervise_price;
	/**
	 * Users handed on to PlanAddActivity under the "plan" extra; in invited mode they come from
	 * ProjectsBean.getSupervise_talent().
	 */
	private ArrayList<User> plan;
	int pendingCount;

	/** Keeps the last user project of the list that belongs to the shown project. */
	static void selectUserProject(PlanDetailActivity activity,
			List<UserProject> list) {
		for (UserProject up : list) {
			if (activity.project.getId().equals(up.getProject_id())) {
				activity.userProject = up;
			}
		}
	}

	/** Returns the last user project of the list that belongs to the shown project, or null. */
	static UserProject findUserProject(PlanDetailActivity activity,
			List<UserProject> list) {
		UserProject found = null;
		for (UserProject up : list) {
			if (activity.project.getId().equals(up.getProject_id())) {
				found = up;
			}
		}
		return found;
	}

	/**
	 * Posts the session and project id to addProjectUrl, and PlanDetailRefreshCallback handles the
	 * reply; a JSONException from put is only printed, and the request is still sent.
	 */
	static void addProject(PlanDetailActivity activity) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", activity.session);
			jsonObject.put("project_id", activity.project.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.addProjectUrl, jsonObject,
				new PlanDetailRefreshCallback(activity));
	}

	/**
	 * Asks again for the project list with only the session; the reply goes to
	 * PlanDetailProjectsCallback2.
	 */
	static void refreshProjects(PlanDetailActivity activity) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", activity.session);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.postWithProgress(ApiUrls.projectListV2Url, jsonObject,
				new PlanDetailProjectsCallback2(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_detail);

		// The token is copied once here, and every request from this screen uses this copy.
		session = AppContext.token;
		getActionBar().setDisplayHomeAsUpEnabled(true);

		layout = (LinearLayout) findViewById(R.id.ll_add_plan);
		common_layout = (LinearLayout) findViewById(R.id.ll_common_ui);
		relativeLayout = (RelativeLayout) findViewById(R.id.rl_plan_title);

		Intent intent = getIntent();

		invited = intent.getBooleanExtra("isInvited", false);

		// In this mode project stays null until a plan is picked, so the add button starts
		// disabled and has no click listener until onActivityResult sets one.
		if (invited) {

			ProjectsBean projectsBean = AppContext.project;
			plan = (ArrayList<User>) projectsBean.getSupervise_talent();
			supervise_price = projectsBean.getSupervise_price();

			getActionBar().setTitle("添加计划");
			layout.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.GONE);
			common_layout.setVisibility(View.GONE);

			invitedUser = (User) intent.getSerializableExtra("mUser");

			findViewById(R.id.rl_add_title).setOnClickListener(this);

			imageView2 = (ImageView) findViewById(R.id.img_plan_type);
			textView = (TextView) findViewById(R.id.tv_plan_name);

			ImageView imageView3 = (ImageView) findViewById(R.id.img_invited_avatar);
			ImageView imageView4 = (ImageView) findViewById(R.id.img_invited_gender);
			TextView textView2 = (TextView) findViewById(R.id.tv_invited_nickname);

			String invitedUserAvatar = invitedUser.getAvatar();

			if (invitedUserAvatar.length() > 0) {
				if (!invitedUserAvatar.contains("http://")
						&& !invitedUserAvatar.contains("https://")) {
					invitedUserAvatar = ApiUrls.avatarBaseUrl + invitedUserAvatar;
				}
				ThumbnailLoader.displayImage(invitedUserAvatar, imageView3);
			} else {
				imageView3.setImageResource(R.drawable.avatar_default);
			}

			textView2.setText(invitedUser.getNickname());
			// Only the string "0" shows the female icon; any other value, null included, shows the
			// male one.
			if ("0".equals(invitedUser.getGender())) {
				imageView4.setImageResource(R.drawable.gender_female);
			} else {
				imageView4.setImageResource(R.drawable.gender_male);
			}

			grid2 = (GridView) findViewById(R.id.plan_detail_grid);
			abstract_tv = (TextView) findViewById(R.id.plan_detail_abstract_tv);
			add = (Button) findViewById(R.id.plan_detail_add);

			add.setEnabled(false);

		} else {
			// This branch needs the extras bundle to be present and to hold a Project under
			// "addPlanList", because project is dereferenced below.
			supervise_price = (String) intent.getExtras()
					.get("supervise_price");
			project = (Project) intent.getExtras().get("addPlanList");
			plan = (ArrayList<User>) intent.getExtras().get("plan");

			ProjectsBean projectsBean = AppContext.project;
			List<UserProject> user_project = projectsBean
					.getUser_project_list();

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("session", session);
				HttpClient.postWithProgress(ApiUrls.projectListV2Url,
						jsonObject, new PlanDetailProjectsCallback(this));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			getActionBar().setTitle("计划简介");
			layout.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.VISIBLE);
			common_layout.setVisibility(View.VISIBLE);

			imageView = (ImageView) findViewById(R.id.plan_detail_img);
			name2 = (TextView) findViewById(R.id.plan_detail_name);
			description = (TextView) findViewById(R.id.plan_detail_desc);
			gridView = (GridView) findViewById(R.id.plan_user_grids);
			grid2 = (GridView) findViewById(R.id.plan_detail_grid);
			abstract_tv = (TextView) findViewById(R.id.plan_detail_abstract_tv);
			add = (Button) findViewById(R.id.plan_detail_add);
			add.setOnClickListener(this);

			// The label follows project.isIsadd(), and onClick checks the same flag to choose
			// between ShowPlanDetailActivity and PlanAddActivity.
			if (invited) {
				if (project.isIsadd()) {
					add.setText("已添加");
				} else {
					add.setText("添加计划");
				}
			} else {
				if (project.isIsadd()) {
					add.setText("做计划");
				} else {
					add.setText("添加计划");
				}
			}
			JSONObject builder = new JSONObject();
			try {
				builder.put("session", session);
				builder.put("project_id", project.getId());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			HttpClient.post(ApiUrls.projectUsersUrl, builder,
					new PlanDetailUsersCallback(this));

			name2.setText(project.getName());
			String text = getResources().getString(
					R.string.plan_add_title_text);

			// plan_add_title_text is a format string, and the member count from
			// project.getMembers() fills its placeholder.
			String format = String.format(text, project.getMembers());
			description.setText(format);
			abstract_tv.setText(project.getDescription());

			List<Missions> missions2 = project.getMissions();
			@SuppressWarnings("unused")
			PlanNameAdapter adapter2 = new PlanNameAdapter(missions2, this);
			GridView gridView2 = grid2;
			List<Missions> missions = project.getMissions();
			int width = grid2.getWidth();

			// The mission icons go into grid2; the user grid gets only a click listener here.
			PlanIconAdapter adapter = new PlanIconAdapter(missions, this);
			gridView2.setAdapter(adapter);
			ThumbnailLoader.displayImage(ApiUrls.planBaseUrl + project.getIcon(),
					imageView);
			gridView.setOnItemClickListener(new PlanDetailUserClickListener(
					this));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.plan_detail_add:

			Log.e("food", "user_project.getProject().getType()===="
					+ project.getType());
			if (project.isIsadd()) {

				// The local userProject is stored in AppContext.userProject before
				// ShowPlanDetailActivity starts. If it is null, an existing AppContext.userProject
				// is used unchanged, and if both are null only a toast is shown.
				if (userProject != null) {
					intent = new Intent();
					AppContext.userProject = userProject;
					intent.putExtra("isSupervise", false);
					intent.setClass(this, ShowPlanDetailActivity.class);
					startActivity(intent);
				} else {

					if (AppContext.userProject != null) {
						intent = new Intent();
						intent.putExtra("isSupervise", false);
						intent.setClass(this, ShowPlanDetailActivity.class);
						startActivity(intent);
					} else {
						AppUtils.toast("数据出错");

					}
				}

			} else {
				
					// For a plan not yet added, the plan, the supervise price and the plan users
					// are forwarded to PlanAddActivity.
					intent = new Intent(this, PlanAddActivity.class);
					intent.putExtra("planList", project);
					intent.putExtra("supervise_price", supervise_price);
					intent.putExtra("plan", plan);
					startActivity(intent);
				
			}
			break;
		case R.id.rl_add_title:
			startActivityForResult(new Intent(this,
					PlanExpandListActivity.class), 0);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Returns before calling super when the picker gives back no data, for example when the
		// user leaves it with back.
		if (data == null) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 0:
			common_layout.setVisibility(View.VISIBLE);
			List<UserProject> user_project_list = AppContext.project
					.getUser_project_list();
			project = (Project) data.getSerializableExtra("addPlanList");
			// Marks the picked plan as added when any of the user's projects has the same id;
			// nothing here sets the flag back to false, so otherwise it keeps the value the picked
			// Project carried.
			for (UserProject up : AppContext.project.getUser_project_list()) {
				if (project.getId().equals(up.getProject().getId())) {
					project.setIsadd(true);
				}
			}

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("session", session);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// Asks again for the project list; the reply goes to PlanProjectsSaveCallback.
			HttpClient.postWithProgress(ApiUrls.projectListV2Url, jsonObject,
					new PlanProjectsSaveCallback());

			// An already added plan leaves the button disabled. Otherwise the button is enabled,
			// and its new PlanDetailClickListener handles taps instead of onClick.
			if (project.isIsadd()) {
				add.setEnabled(false);
				add.setText("已添加");
			} else {

				add.setEnabled(true);
				add.setText("添加计划");
			}

			add.setOnClickListener(new PlanDetailClickListener(this));

			// textView and imageView2 are bound only in the invited branch of onCreate, so this
			// case relies on invited mode.
			textView.setText(project.getName());
			abstract_tv.setText(project.getDescription());

			GridView grid2 = this.grid2;
			List<Missions> missions = project.getMissions();
			int width = grid2.getWidth();

			PlanIconAdapter adapter = new PlanIconAdapter(missions, this);
			grid2.setAdapter(adapter);
			ThumbnailLoader.displayImage(ApiUrls.planBaseUrl + project.getIcon(),
					imageView2);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the session, the invited user's id and the given user project id to supervisePayUrl,
	 * with PlanDetailSuccessCallback handling the reply; invitedUser is set only in invited mode.
	 */
	protected final void sendInvite(String id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", session);
			jsonObject.put("to_user_id", invitedUser.getId());
			jsonObject.put("user_project_id", id);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.postWithProgress(ApiUrls.supervisePayUrl, jsonObject,
				new PlanDetailSuccessCallback(this));
	}

	/**
	 * 确认后添加所选计划并邀请对方监督
	 */
	final void alertPopw(PlanDetailActivity activity) {
		// The null negative listener just dismisses the dialog; the positive button hands control
		// to PlanAddConfirmListener.
		new AlertDialog.Builder(activity).setMessage("添加该计划并邀请TA监督吗？")
				.setPositiveButton("确定", new PlanAddConfirmListener(activity))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * 添加成功后刷新计划列表，PlanDetailProjectsCallback2 再打开计划进度
	 */
	final void sendSuccessBroadcast() {
		refreshProjects(this);
	}

}
