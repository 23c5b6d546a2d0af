/*
 * Shows the user's current plan: a horizontal strip of days, the missions of the selected day, and
 * a swipeable title list with a two-item menu. onCreateView reads the project from AppContext,
 * groups its missions into days, and selects the day that matches the time since the project was
 * created. It then attaches the adapters and the listeners. Those listeners and callbacks write
 * back into the package-private fields here (selectedIndex, selectedMissions, noonIndex,
 * eveningIndex). Every request sends the session token copied in onCreate. onResume groups the
 * missions again after a pause, and every resume asks the server for fresh data.
 */
package com.melmetec.lemeng.plan;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Missions;
import com.melmetec.lemeng.model.ProjectListV2;
import com.melmetec.lemeng.model.Superviser;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.plan.adapter.PlanDetailAdapter;
import com.melmetec.lemeng.widget.HorizontalListView;
import com.melmetec.lemeng.widget.PopupBottom;
import com.melmetec.lemeng.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlanDetailFragment extends BaseFragment {

	private User user;
	PlanDetailFragment detailFragment;
	HorizontalListView horizontalList;
	ListView detailList;
	PlanDayAdapter headerAdapter;
	PlanDetailAdapter detailAdapter;
	PlanAdapter titleAdapter;
	private SwipeMenuListView swipeTitleList;
	private View rootView;
	private boolean isSelf;
	private List<Missions> missions;
	
	String planType;
	String customText;
	TextView titleView;
	/**
	 * Index of the day group for today. It is -1 before the project's first day and is clamped to
	 * the last group in onCreateView.
	 */
	int currentDay;
	/**
	 * These hold the position within selectedMissions of the last "12:00" and the last "18:00"
	 * mission. They keep their earlier value when the selected day has no such mission.
	 */
	int noonIndex = 0;
	int eveningIndex = 0;
	/**
	 * This day is highlighted in the strip and shown in the detail list. DayItemClickListener
	 * changes it, and onResume keeps it.
	 */
	int selectedIndex = 0;
	PopupBottom bottomPopup;
	UserProject userProject = new UserProject();
	/**
	 * Holds one list for each run of consecutive missions that share a trimmed day string.
	 * onResume clears and refills this same list object, which is the one passed to both adapters
	 * in onCreateView.
	 */
	ArrayList<ArrayList<Missions>> dayGroups = new ArrayList<ArrayList<Missions>>();
	/**
	 * Always one of the groups inside dayGroups, at selectedIndex. The row indexes from the detail
	 * adapter point into this list.
	 */
	ArrayList<Missions> selectedMissions = new ArrayList<Missions>();
	private ArrayList<Missions> dayMissions;
	private String dayKey = "";
	boolean forceReload = false;
	boolean showAll = false;
	
	/**
	 * Handles the what-1 message that DayItemClickListener posts after a day change.
	 */
	Handler handler = new PlanDetailHandler(this);
	private int currentNo;
	ProjectListV2 projectList;
	Superviser superviser = new Superviser();
	/**
	 * Set in onPause, so onResume groups the missions again only after the fragment was really
	 * paused and not on its first resume.
	 */
	private boolean paused = false;
	/**
	 * Holds the token copied from AppContext.token in onCreate. It is put into the body of every
	 * request this fragment sends.
	 */
	String session;
	
	public PlanDetailFragment() {
	}

	public PlanDetailFragment(User user, boolean isSelf) {
		this.user = user;
		this.isSelf = isSelf;
	}

	/**
	 * Splits the missions into runs of consecutive entries whose trimmed days are equal, keeping
	 * list order. Equal days that are not next to each other land in separate groups. Every
	 * mission gets its list index, and only the one at no - 1 is flagged as in progress, since no
	 * counts from 1. The open run is kept in the dayKey and dayMissions fields. Example with days
	 * A, A, B: step 0 opens [A]; step 1 adds the second A and, seeing B next, commits the run;
	 * step 2 is the last, starts [B] and commits it. The result is two groups. An empty input
	 * gives an empty result.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<ArrayList<Missions>> groupMissionsByDay(List<Missions> missions2,
			Integer no) {
		ArrayList<ArrayList<Missions>> dayGroups = new ArrayList<ArrayList<Missions>>();
		for (int i = 0; i < missions2.size(); i++) {
			if (i == no - 1) {
				missions2.get(i).setIsProceed(true);
				missions2.get(i).setIndexInProject(i);
			} else {
				missions2.get(i).setIsProceed(false);
				missions2.get(i).setIndexInProject(i);
			}
			if (i == 0) {
				dayKey = missions2.get(i).getDay().trim();
				dayMissions = new ArrayList<Missions>();
				dayMissions.add(missions2.get(i));
				// A list with one mission, or a day change right after the first mission, commits
				// the first run at once. Otherwise the run stays open for the missions that
				// follow.
				if (missions2.size() == 1
						|| !dayKey.equals(missions2.get(i + 1).getDay().trim())) {
					dayGroups.add(dayMissions);
				}
			} else {
				// A middle mission either extends the open run or starts a new one. A run is
				// committed as soon as the next mission's day differs, so each run is added
				// exactly once.
				if (i + 1 < missions2.size()) {
					if (dayKey.equals(missions2.get(i).getDay().trim())) {
						dayMissions.add(missions2.get(i));
						if (dayKey.equals(missions2.get(i + 1).getDay().trim())) {
						} else {
							dayGroups.add(dayMissions);
						}
					} else {
						if (!dayKey.equals(missions2.get(i).getDay().trim())) {
							dayKey = missions2.get(i).getDay().trim();
							dayMissions = new ArrayList<Missions>();
							dayMissions.add(missions2.get(i));
							if (!dayKey.equals(missions2.get(i + 1).getDay().trim())) {
								dayGroups.add(dayMissions);
							}
						}
					}
				} else {
					// The last mission is appended to the open run when it shares its day, or
					// otherwise starts a run of its own; that run is then committed.
					if (i == missions2.size() - 1) {
						if (!dayKey.equals(missions2.get(i).getDay().trim())) {
							dayKey = missions2.get(i).getDay().trim();
							dayMissions = new ArrayList<Missions>();
						}
						dayMissions.add(missions2.get(i));
						dayGroups.add(dayMissions);
					}
				}
			}
		}
		return dayGroups;
	}

	/**
	 * Posts the session to the project list endpoint, and PlanLoadMissionsCallback handles the
	 * reply. It is called from onCreateView, from onResume, and after a successful mission
	 * completion. If the JSON body cannot be built, the error is printed and nothing is sent.
	 */
	final void loadDetail() {
		JSONObject object = new JSONObject();
		try {
			object.put("session", session);
			HttpClient.postWithProgress(ApiUrls.projectListV2Url, object, new PlanLoadMissionsCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the session and the project's id to the give-up endpoint, and PlanEndCallback handles
	 * the reply. The id is found in AppContext.localProject by the user project's project_id.
	 */
	final void quitProject() {
		JSONObject object = new JSONObject();
		try {
			object.put("session", session);
			object.put("project_id", AppContext.localProject
					.getProjectById(userProject.getProject_id())
					.getId());
			HttpClient.postWithProgress(ApiUrls.giveUpProjectUrl, object, new PlanEndCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same request as loadDetail, but PlanRemoveCallback handles the reply.
	 */
	final void reloadDetail() {
		JSONObject object = new JSONObject();
		try {
			object.put("session", session);
			HttpClient.postWithProgress(ApiUrls.projectListV2Url, object, new PlanRemoveCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by MissionItemClickListener for plans whose type is not "0". When
	 * MissionStatusCallback sees status 0, it triggers loadDetail.
	 */
	public final void completeMission(String missionId) {
		JSONObject object = new JSONObject();
		try {
			object.put("session", session);
			object.put("mission_id", missionId);
			HttpClient.postWithProgress(ApiUrls.missionCompleteUrl, object, new MissionStatusCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void setFlags(boolean forceReload, boolean showAll) {
		this.forceReload = forceReload;
		this.showAll = showAll;
	}

	/**
	 * Both popup buttons dismiss the popup first. On confirm, the button's tag chooses the action,
	 * and only tag 5 is handled: it sends the popup's sport time string as the project's custom
	 * value, and PlanEditTimeCallback gets that string as well.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tv_cancle:
			bottomPopup.dismiss();
			break;
		case R.id.tv_confirm:
			bottomPopup.dismiss();
			switch ((Integer) view.getTag()) {
			case 5:
				// The edit request is sent only while titleView has been set.
				if (titleView != null) {
					String sportTimeStr = bottomPopup.getSportTimeStr();
					JSONObject object = new JSONObject();
					try {
						object.put("session", session);
						object.put("project_id", AppContext.localProject
								.getProjectById(userProject.getProject_id())
								.getId());
						object.put("custom", sportTimeStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					HttpClient.post(ApiUrls.editCustomProjectUrl,
							object, new PlanEditTimeCallback(this,
									sportTimeStr));
				}
				break;
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The session is read here, before onCreateView triggers the first loadDetail.
		this.session = AppContext.token;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		detailFragment = this;
		rootView = inflater.inflate(R.layout.activity_plan_show_detail, null);
		// The request goes out before the cached project is read, so the screen is first built
		// from AppContext data while the reply is pending.
		loadDetail();
		// For the user's own plan the superviser starts from the user's fields. If the project has
		// missions, it is replaced below by the project's superviser.
		if (isSelf) {
			superviser.setAvatar(user.getAvatar());
			superviser.setId(user.getId());
			superviser.setIs_supervise(user.getIs_supervise());
			superviser.setNickname(user.getNickname());
		}
		
		userProject = AppContext.userProject;
		// Without a user project, or with a project that has no missions, the bare layout is
		// returned with no adapters or listeners. horizontalList then stays null, which keeps
		// onResume from grouping the missions again.
		if (userProject != null) {
			currentNo = Integer.valueOf(userProject.getCurrent_no());
			missions = AppContext.localProject.getProjectById(
					userProject.getProject_id()).getMissions();
			planType = AppContext.localProject.getProjectById(
					userProject.getProject_id()).getType();
			customText = userProject.getCustom();
			// whole days since the first day began (0 on the first day); -1 before it
			long elapsed = System.currentTimeMillis() / 1000 - Long.valueOf(userProject.getCreate_time());
			// Example: 90000 seconds since creation gives 90000 / 86400 = 1, which selects the
			// second day group.
			currentDay = elapsed < 0 ? -1 : (int) (elapsed / (60 * 60 * 24));
			if (missions != null) {
				dayGroups = groupMissionsByDay(missions, currentNo);
				superviser = userProject.getSuperviser();
				rootView.findViewById(R.id.ll_plan_detail);
				detailList = (ListView) rootView
						.findViewById(R.id.plan_show_detail_lv);
				horizontalList = (HorizontalListView) rootView
						.findViewById(R.id.plan_show_detail_hlv);
				swipeTitleList = (SwipeMenuListView) rootView
						.findViewById(R.id.plan_show_detail_title);
				titleAdapter = new PlanAdapter(this);
				swipeTitleList.setAdapter(titleAdapter);
				headerAdapter = new PlanDayAdapter(this, dayGroups);
				detailAdapter = new PlanDetailAdapter(getActivity(),
						dayGroups, planType);
				if ("0".equals(planType)) {
					detailList.setDivider(null);
					detailList.setDividerHeight(0);
				}
				horizontalList.setAdapter(headerAdapter);
				detailList.setAdapter(detailAdapter);
				// The value is clamped to the last group, so with 5 groups a currentDay of 7
				// becomes 4. With no groups the limit is -1, so selectedIndex ends up 0 and the
				// empty case is handled just below.
				currentDay = currentDay > dayGroups.size() - 1 ? dayGroups
						.size() - 1 : currentDay;
				// A project that has not started yet (-1) shows its first day.
				selectedIndex = currentDay == -1 ? 0 : currentDay;
				headerAdapter.setSelectedPosition(selectedIndex);
				selectedMissions = dayGroups.isEmpty() ? new ArrayList<Missions>()
						: dayGroups.get(selectedIndex);
				for (int i = 0; i < selectedMissions.size(); i++) {
					if ("12:00".equals(selectedMissions.get(i).getTime())) {
						noonIndex = i;
					} else if ("18:00".equals(selectedMissions.get(i).getTime())) {
						eveningIndex = i;
					}
				}
				detailAdapter.selectDay(selectedIndex);
				detailAdapter.notifyDataSetChanged();
				titleAdapter.notifyDataSetChanged();
				headerAdapter.notifyDataSetChanged();
				horizontalList
						.setOnItemClickListener(new DayItemClickListener(this));
				detailList
						.setOnItemClickListener(new MissionItemClickListener(
								this));
				// create the menu
				PlanDetailMenuCreator menuCreator = new PlanDetailMenuCreator(this);
				// set creator
				swipeTitleList.setMenuCreator(menuCreator);
				// listen for menu item clicks
				swipeTitleList
						.setOnMenuItemClickListener(new PlanMenuClickListener(this));
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		// The fragment's userProject is written back to AppContext when the fragment is destroyed.
		AppContext.userProject = userProject;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only after a pause and only once the views exist. It groups the missions again, in
		// place, from AppContext's project with its latest current_no. It keeps the selected day,
		// scans that day again for the noon and evening slots, and jumps the detail list to its
		// first row. loadDetail below runs on every resume, the first one included.
		if (paused && AppContext.userProject != null && horizontalList != null) {
			paused = true;
			userProject = AppContext.userProject;
			currentNo = Integer.valueOf(userProject.getCurrent_no());
			dayGroups.clear();
			dayGroups.addAll(groupMissionsByDay(AppContext.localProject.getProjectById(
					userProject.getProject_id()).getMissions(), currentNo));
			horizontalList.setSelection(selectedIndex);
			// selectedIndex must still be inside the rebuilt groups; if it is not, get throws an
			// IndexOutOfBoundsException.
			selectedMissions = dayGroups.get(selectedIndex);
			for (int i = 0; i < selectedMissions.size(); i++) {
				if ("12:00".equals(selectedMissions.get(i).getTime())) {
					noonIndex = i;
				} else if ("18:00".equals(selectedMissions.get(i).getTime())) {
					eveningIndex = i;
				}
			}
			detailAdapter.selectDay(selectedIndex);
			headerAdapter.notifyDataSetChanged();
			detailList.setSelection(0);
			detailAdapter.notifyDataSetChanged();
			titleAdapter.notifyDataSetChanged();
		}
		loadDetail();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
