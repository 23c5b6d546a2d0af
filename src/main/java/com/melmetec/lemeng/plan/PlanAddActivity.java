/*
 * Lets the user start the plan passed in the intent under "planList". It shows the plan's icon and
 * name, requests candidate supervisors for the plan, and lets the user choose a system reminder or
 * a supervisor invitation plus a daily time before posting the plan. Candidates in allUsers are
 * shown missionsnum at a time through selectedUser, which showMissionUsers hands to a new grid
 * adapter; the batch-switch case refills that list and notifies the adapter. The static helpers
 * and package-private fields let the callback, adapter and listener classes read and drive this
 * state. itemId is the chosen grid position, and -1 means none.
 */
package com.melmetec.lemeng.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.PopupBottom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanAddActivity extends BaseActivity {
	/**
	 * Default time sent as "custom" unless the time popup is confirmed.
	 */
	private String mSportTime = "19:00";
	private int[] windowPos;
	private int[] screenPos;
	// 所有的头像
	List<User> allUsers = new ArrayList<User>();
	// 选中的监督人头像
	List<User> selectedUser = new ArrayList<User>();
	// 选中的监督人位置
	int itemId = -1;

	private LinearLayout sysRemind;
	private LinearLayout mSpRemind;
	private LinearLayout selectSport;
	private ImageView ivSys;
	private ImageView ivMSp;
	private TextView tvSys;
	private TextView tvMSp;
	private TextView tvsportTime;
	// true:系统提醒 false:邀请监督
	boolean isSysRemind = true;
	private PopupBottom popup;
	private Button btncomplain;
	private String type;

	User toUser;
	String session;

	Project project;
	private LinearLayout popup_ll;
	PlanAddUserAdapter missionAdapter;
	GridView gridviewMissions;
	/**
	 * Number of candidates shown per batch; add() does nothing while it is zero or less.
	 */
	int missionsnum;
	private RelativeLayout rlChageMissions;
	// 下一批候选监督人的起始位置
	private int implyIndex = 0;
	// 是否请求监督
	boolean isquestSupervise = false;

	JSONObject jobj;

	/**
	 * 查找与当前计划对应的用户计划(取最后一个匹配项)
	 */
	static UserProject findUserProject(PlanAddActivity activity, List list) {
		UserProject userProject = null;
		// Each element must be a UserProject or the loop throws ClassCastException; the loop never
		// breaks, so the last match wins and null is returned when none match.
		for (UserProject candidate : (List<UserProject>) list) {
			if (activity.project.getId().equals(candidate.getProject_id())) {
				userProject = candidate;
			}
		}
		return userProject;
	}

	static void requestSessionInfo(PlanAddActivity activity) {
		// Replaces the shared jobj field, so the request body built here is the one left in that
		// field.
		activity.jobj = new JSONObject();
		try {
			activity.jobj.put("session", activity.session);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.postWithProgress(ApiUrls.projectListV2Url, activity.jobj,
				new PlanAddProjectsCallback(activity));
	}

	/**
	 * 显示候选监督人
	 */
	static void showMissionUsers(PlanAddActivity activity) {
		// Fills selectedUser from allUsers before the adapter is built, so the first grid shows
		// the first batch.
		activity.add();
		activity.missionAdapter = new PlanAddUserAdapter(activity,
				activity.selectedUser, activity);
		activity.gridviewMissions.setAdapter(activity.missionAdapter);
		activity.gridviewMissions
				.setOnItemClickListener(new PlanAddUserClickListener(activity));
	}

	/**
	 * 开启计划
	 */
	private void JoinplansUrl() {

		jobj = new JSONObject();
		try {
			jobj.put("session", session);
			jobj.put("project_id", project.getId());
			// The reminder time sent is mSportTime, either "19:00" or the last time confirmed in
			// the popup.
			jobj.put("custom", mSportTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.addProjectUrl, jobj, new PlanAddSaveCallback(
				this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 系统提醒
		case R.id.plan_add_system_remind_btn:
			isSysRemind = true;
			updateRemind();
			// Clearing itemId to -1 drops any chosen supervisor, and the grid is told to redraw
			// without a highlighted position.
			itemId = -1;
			popup_ll.setVisibility(View.INVISIBLE);
			missionAdapter.setSelectedPosition(itemId);
			missionAdapter.notifyDataSetChanged();
			break;
		// 监督邀请
		case R.id.plan_add_mu_remind_btn:
			// Only plans whose type is "0" may invite a supervisor; any other type only shows a
			// toast.
			if ("0".equals(type)) {
				isSysRemind = false;
				updateRemind();
				popup_ll.setVisibility(View.VISIBLE);
			} else {
				com.lidroid.xutils.db.sqlite.AppUtils.toast("饮食计划不能邀请监督哦～亲！");
			}
			break;
		case R.id.pop_plan_missions_change:
			// 切换候选监督人
			if (allUsers.size() > missionsnum) {
				// 清空所有 的元素
				selectedUser.clear();
				// A new batch is taken only when there are more candidates than slots; otherwise
				// the next batch would show the same users again.
				add();
				itemId = -1;
				missionAdapter.reset();
				missionAdapter.setSelectedPosition(itemId);
				missionAdapter.notifyDataSetChanged();
			}
			break;
		// 设置监督人并开启计划
		case R.id.plan_add_btn_complain:
			// 1.选择系统提醒
			// 2.选择监督人
			if (/** 选择系统提醒 */
			isSysRemind
					|| (/** 不选择系统提醒 */
					/** 选择监督人 */
					!isSysRemind && itemId != -1)) {
				// 开启计划
				JoinplansUrl();
			}
			break;
		case R.id.plan_add_edit_ll:
			// A new popup is made on each open, and the tv_cancle and tv_confirm cases dismiss the
			// instance stored here.
			popup = new PopupBottom(this, 4, null);
			popup.showSportPopup(v, this);
			break;
		case R.id.tv_cancle:
			popup.dismiss();
			break;
		case R.id.tv_confirm:
			popup.dismiss();
			// The tag is unboxed from Integer, and only tag 5 copies the chosen time into
			// mSportTime and the label.
			switch ((Integer) v.getTag()) {
			case 5:// 确定设置的时间
				if (tvsportTime != null) {
					mSportTime = popup.getSportTimeStr();
					tvsportTime.setText(mSportTime);
				}
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置视图
		setContentView(R.layout.activity_plan_fast_add);
		session = AppContext.token;
		// 获取计划列表界面传递过来的值
		Intent intent = getIntent();
		// The extras must hold a Project under "planList"; its type decides below whether a
		// supervisor can be invited.
		project = (Project) intent.getExtras().get("planList");
		intent.getExtras().get("supervise_price");
		type = project.getType();

		// 设置 action bar 标题
		getActionBar().setTitle("添加计划");
		// 添加 actionbar b返回按钮
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// 加载计划图标
		ImageView imageView = (ImageView) this.findViewById(R.id.plan_add_img);
		String imgUrl = ApiUrls.planBaseUrl + project.getIcon();
		ThumbnailLoader.displayImage(imgUrl, imageView);
		TextView tvName = (TextView) findViewById(R.id.plan_add_name);
		tvName.setText(project.getName());

		tvsportTime = (TextView) findViewById(R.id.plan_edit_time);

		mSpRemind = (LinearLayout) findViewById(R.id.plan_add_mu_remind_btn);
		selectSport = (LinearLayout) findViewById(R.id.plan_add_edit_ll);

		ivSys = (ImageView) findViewById(R.id.plan_add_system_remind_img);
		ivMSp = (ImageView) findViewById(R.id.plan_add_mu_remind_img);
		tvSys = (TextView) findViewById(R.id.plan_add_system_remind_tv);
		tvMSp = (TextView) findViewById(R.id.plan_add_mu_remind_tv);

		sysRemind = (LinearLayout) findViewById(R.id.plan_add_system_remind_btn);

		mSpRemind.setOnClickListener(this);
		sysRemind.setOnClickListener(this);
		selectSport.setOnClickListener(this);

		// 开启计划按钮
		btncomplain = (Button) findViewById(R.id.plan_add_btn_complain);
		// 候选监督人
		popup_ll = (LinearLayout) findViewById(R.id.plan_add_pop);
		// 候选监督人可选择的
		gridviewMissions = (GridView) findViewById(R.id.pop_plan_missions_gridview);
		// 换一批 按钮
		rlChageMissions = (RelativeLayout) findViewById(R.id.pop_plan_missions_change);
		// The candidate request body carries the session token and the plan's id.
		jobj = new JSONObject();
		try {
			jobj.put("session", session);
			jobj.put("project_id", project.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 请求监督人
		HttpClient.postWithProgress(ApiUrls.projectUsersUrl, jobj,
				new PlanAddUsersCallback(this));
		btncomplain.setOnClickListener(this);
		rlChageMissions.setOnClickListener(this);
		// 赋值 运动时间
		tvsportTime.setText(mSportTime);
	}

	/**
	 * 更新监督人选择的UI
	 */
	private void updateRemind() {
		ivSys.setImageResource(R.drawable.icon_check_gray);
		tvSys.setTextColor(getResources().getColor(R.color.color_gray));
		ivMSp.setImageResource(R.drawable.icon_check_gray);
		tvMSp.setTextColor(getResources().getColor(R.color.color_gray));
		// 邀请监督时
		if (!isSysRemind) {
			ivMSp.setImageResource(R.drawable.icon_checkbox_yes);
			tvMSp.setTextColor(getResources().getColor(R.color.green_actionbar));
		} else {
			// 系统提醒时
			ivSys.setImageResource(R.drawable.icon_checkbox_yes);
			tvSys.setTextColor(getResources().getColor(R.color.green_actionbar));
		}
	}

	/**
	 * 添加候选监督人
	 */
	private void add() {
		// Walks allUsers in a circle from implyIndex and stops once missionsnum users are added;
		// with 5 users, 3 slots and implyIndex 3, it adds users 3 and 4, wraps to add user 0, and
		// leaves implyIndex at 1.
		if (missionsnum > 0) {
			// 从上次的位置开始取
			int current = implyIndex;
			while (true) {
				for (int i = current; i < allUsers.size(); i++) {
					if (selectedUser.size() < missionsnum) {
						selectedUser.add(allUsers.get(i));
						// 记录 i 的值,初次循环使用
						current = (i == allUsers.size() - 1) ? 0
								: ((i + 1 > allUsers.size()) ? 0 : i + 1);
					}
				}
				// 停止 while 循环
				if (selectedUser.size() >= missionsnum) {
					// Saves the position after the last added user, so the next batch starts where
					// this one stopped.
					implyIndex = current;
					break;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否请求监督
		if (isquestSupervise) {
			// 如果此 标志位存在,证明监督发送成功
			if (com.lidroid.xutils.util.DataUtils.getBoolean((Context) this, "notarize_supervise")) {
				missionAdapter.setSelectedPosition(itemId);
				missionAdapter.notifyDataSetChanged();
				com.lidroid.xutils.util.DataUtils.putBoolean(this, "notarize_supervise", false);
			} else {
				// 设置被选中的监督项
				itemId = -1;
				missionAdapter.setSelectedPosition(itemId);
				missionAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 邀请监督交易付款
	 */
	protected final void inviteSupervisor(String price) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", session);
			// toUser must already be set, or getId() throws NullPointerException; the argument is
			// sent under the "user_project_id" key.
			jsonObject.put("to_user_id", toUser.getId());
			jsonObject.put("user_project_id", price);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.postWithProgress(ApiUrls.supervisePayUrl, jsonObject,
				new PlanAddSuccessCallback(this));
	}

	/**
	 * 计划开启后重新获取计划列表，PlanAddProjectsCallback 更新本地计划与提醒并打开计划进度
	 */
	final void sendSuccessBroadcast() {
		// Reuses the project-list request, whose callback PlanAddProjectsCallback handles the
		// result.
		requestSessionInfo(this);
	}

	// 获取获取popwindow出现的位置(PopupWindow)
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The two positions are measured again on each focus change: windowPos is the invitation
		// button's place in the window, and screenPos is the start button's place on the screen.
		windowPos = new int[2];
		mSpRemind.getLocationInWindow(windowPos);
		screenPos = new int[2];
		btncomplain.getLocationOnScreen(screenPos);
	}
}
