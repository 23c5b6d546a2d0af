package com.melmetec.lemeng.lemeng;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.ui.ProfileActivity;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 推荐监督达人列表
 */
@SuppressLint("ValidFragment")
public final class SuperviseFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener {

	private GridView gridView;

	UserAdapter userAdapter;

	private int gender=0;
	PullToRefreshLayout refreshLayout;

	List<User> users;


	/**
	 * For the system, which recreates the fragment with this constructor and then hands back the
	 * arguments that hold the gender; onCreateView loads the list again.
	 */
	public SuperviseFragment() {
		// The adapter is built on this same list instance; assigning a new list instead of
		// mutating it would detach the grid.
		users = new ArrayList<User>();
	}

	/**
	 * 构造方法
	 * @param gender 0：女 1:男
	 */
	public SuperviseFragment(int gender) {
		this();
		// Loading starts at construction, before any view exists, so the response callback has to
		// allow a null refreshLayout.
		this.gender=gender;
		Bundle arguments = new Bundle();
		arguments.putInt("gender", gender);
		setArguments(arguments);
		loadUsers(gender);
	}

	/**
	 * Synchronized on the fragment; it covers clearing and sending the request, not the later
	 * callback.
	 */
	private synchronized void loadUsers(int gender) {
		try {
			JSONObject data = new JSONObject();
			data.put("session", AppContext.token);
			data.put("gender", gender);
			// Emptied before each request so the callback's appended entries replace, not
			// duplicate, the previous results. The grid is told at once, so it shows no cell
			// that the list no longer holds.
			users.clear();
			if (userAdapter != null) {
				userAdapter.notifyDataSetChanged();
			}
			HttpClient.post(ApiUrls.superviseTalentUrl, data, new UserListCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// recreated by the system: the gender comes back from the arguments
			gender = getArguments().getInt("gender");
			loadUsers(gender);
		}
		View view = inflater.inflate(R.layout.fragment_supervise, null);
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptr_layout);

		ActionBarPullToRefresh.from(getActivity())
			.allChildrenArePullable()
			.listener(this)
			.setup(refreshLayout);
		userAdapter = new UserAdapter(this.getActivity(), users);
		gridView = (GridView) view.findViewById(R.id.ptr_gridview);
		gridView.setAdapter(userAdapter);
		gridView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ProfileActivity.class);
		// Position indexes users directly, matching the adapter, which reads the same list.
		intent.putExtra("useId", users.get(position).getId());
		startActivity(intent);
	}

	@Override
	public void onRefreshStarted(View view) {
		// Pull-to-refresh reuses the gender fixed at construction.
		loadUsers(gender);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("BaseFragment", "cancelAll");
	}

}
