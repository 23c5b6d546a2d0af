/*
 * Shows one paged list of either UserProject items (tabType 3) or SuperviseList items (tabType 4),
 * sending status 1 or 2 to the server as isComplete. Loading starts in onCreateView with key "0".
 * Pull-to-refresh reloads from "0" and clears refreshing, while reaching the end of the list sets
 * refreshing and requests the next page. The request callbacks fill userProjects or superviseList,
 * which onCreate handed to the single adapter, and then call stopRefreshing. Selecting a
 * UserProject row opens the plan detail screen, and onActivityResult applies the reported change
 * to the row saved in selectedPosition.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.SuperviseList;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.plan.ShowPlanDetailActivity;
import com.melmetec.lemeng.widget.LoadMoreListView;
import com.lidroid.xutils.db.sqlite.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public final class PlanListFragment extends BaseFragment implements
        LoadMoreListView.OnLoadMoreListener, OnRefreshListener {

    /**
     * Set in onCreate from getActivity(); null until then.
     */
    private FitnessActivity activity;

    /**
     * Package-private, like listView, so PlanListRefreshRunnable can stop both indicators.
     */
    PullToRefreshLayout refreshLayout;

    LoadMoreListView listView;

    /**
     * Row opened by onItemClick. onActivityResult removes or edits this index, so it must still
     * match the list when the result arrives.
     */
    private int selectedPosition;

    /**
     * Sent as isComplete. Only 1 and 2 lead to a request in loadData. onItemClick maps 2 to
     * isFinish false and 1 to isFinish true.
     */
    private int status = 2;

    /**
     * 3 selects the UserProject list and endpoint, and 4 the SuperviseList ones. Any other value
     * leaves adapter null and makes loadData do nothing.
     */
    private int tabType = 3;

    /**
     * page and count are set from each UserProjectListCallback response and read by onLoadMore for
     * tabType 3 only.
     */
    String page;

    String count;

    /**
     * onCreate creates only the list that matches tabType; the other one stays null.
     */
    List<UserProject> userProjects;

    List<SuperviseList> superviseList;

    /**
     * Shared with both request callbacks, which call notifyDataSetChanged on it after changing the
     * list.
     */
    ProjectListAdapter adapter;

    // true while a further page is being appended instead of a reload
    boolean refreshing;

    /**
     * Both values stay fixed for the fragment's life and decide which list, endpoint and
     * isComplete value are used.
     */
    public PlanListFragment(int tabType, int status) {
        this.status = status;
        this.tabType = tabType;
    }

    /**
     * Dispatches on tabType and then on status, and each inner case forwards the status value it
     * matched, so only 1 and 2 reach the network. key is a page number for tabType 3 and an offset
     * id for tabType 4. The method is synchronized on the fragment, so concurrent callers post
     * their requests one at a time.
     */
    private synchronized void loadData(String key) {
        switch (this.tabType) {
            case 3:
                switch (this.status) {
                    case 1:
                        requestFitnessList(key, 1);
                        break;
                    case 2:
                        requestFitnessList(key, 2);
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                switch (this.status) {
                    case 1:
                        requestSuperviseList(key, 1);
                        break;
                    case 2:
                        requestSuperviseList(key, 2);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void requestSuperviseList(String key, int status) {
        try {
            // The supervise endpoint pages by offset. onLoadMore passes the id of the last loaded
            // entry, and refreshes pass "0".
            JSONObject input = new JSONObject();
            input.put("session", AppContext.token);
            input.put("offset", key);
            input.put("isComplete", status);

            // Results arrive in SuperviseListCallback, which reads this fragment's refreshing flag
            // to decide whether to replace the list or append to it.
            HttpClient.post(ApiUrls.mySuperviseUrl, input,
                    new SuperviseListCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestFitnessList(String key, int status) {
        try {
            JSONObject input = new JSONObject();
            input.put("session", AppContext.token);
            // The project endpoint pages by page number; the first load and every refresh send
            // "0".
            input.put("page", key);
            input.put("isComplete", status);
            HttpClient.post(ApiUrls.myProjectListUrl, input,
                    new UserProjectListCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void stopRefreshing() {
        // && binds tighter than ||, so the check reads as list refreshing or layout refreshing,
        // each with its own null check. Work is scheduled only when one indicator is active. new
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        if (this.listView != null && this.listView.isRefreshing()
                || this.refreshLayout != null
                && this.refreshLayout.isRefreshing()) {
            new Handler().postDelayed(new PlanListRefreshRunnable(this), 500);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from onItemClick. Only tabType 3 with status 2 applies planFlag:
        // "remove" drops the row at selectedPosition, and "editTime" stores the nowTime extra as
        // that row's custom value. Any other flag changes nothing.
        switch (requestCode) {
            case 0:
                if (data == null) {
                    Log.e("FitnessFragment", "onActivityResult-data-null");
                    break;
                }
                String edit = data.getStringExtra("planFlag");
                if (this.tabType == 3
                        && this.status == 2) {
                    if (edit.equals("remove")) {
                        userProjects.remove(selectedPosition);
                        adapter.notifyDataSetChanged();
                    } else if (edit.equals("editTime")) {
                        userProjects
                                .get(selectedPosition)
                                .setCustom(data.getStringExtra("nowTime"));
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
        }
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The host must be a FitnessActivity, since any other activity makes this cast throw
        // ClassCastException.
        this.activity = (FitnessActivity) getActivity();
        // The adapter gets the same list instance that the callbacks fill, so adding to it and
        // calling notifyDataSetChanged is enough to update the rows.
        switch (this.tabType) {
            case 3:
                userProjects = new ArrayList<UserProject>();
                adapter = new ProjectListAdapter(activity, tabType, status,
                        userProjects);
                break;
            case 4:
                superviseList = new ArrayList<SuperviseList>();
                adapter = new ProjectListAdapter(activity, tabType, status,
                        superviseList);
                break;
            default:
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_fitness, null);
        this.refreshLayout = ((PullToRefreshLayout) view.findViewById(R.id.ptr_layout));
        // This fragment is the pull listener, and allChildrenArePullable lets a pull start from
        // any child view.
        ActionBarPullToRefresh.from(this.activity)
                .options(Options.create().scrollDistance(0.2f).build())
                .allChildrenArePullable().listener(this)
                .setup(this.refreshLayout);
        // The indicator is shown before the first request so the initial load shows progress;
        // stopRefreshing clears it once a callback finishes.
        this.refreshLayout.setRefreshing(true);
        this.listView = ((LoadMoreListView) view.findViewById(R.id.lv_plan));
        this.listView.setAdapter(adapter);
        this.listView.setOnLoadMoreListener(this);
        // Only the UserProject list opens a detail screen on click; supervise rows get no item
        // listener.
        switch (this.tabType) {
            case 3:
                this.listView.setOnItemClickListener(this);
                break;
            case 4:
                break;
            default:
        }
        // The first load starts at "0" with refreshing still false, so the callback replaces the
        // list.
        loadData("0");
        return view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View item,
            int position, long id) {
        this.userProjects.get(position);
        if (this.tabType == 3) {
            Intent intent = new Intent(getActivity(),
                    ShowPlanDetailActivity.class);
            intent.putExtra("isFitness", true);
            // Any status other than 1 or 2 sends no isFinish extra.
            if (this.status == 2) {
                intent.putExtra("isFinish", false);
            } else if (this.status == 1) {
                intent.putExtra("isFinish", true);
            }
            // The chosen project is handed over through the static AppContext.userProject rather
            // than the intent, and its position is saved for onActivityResult.
            AppContext.userProject = this.userProjects.get(position);
            this.selectedPosition = position;
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public final void onLoadMore() {
        // Ignored while a pull-to-refresh is running, so a reload and an append never overlap from
        // this path. refreshing is set before the request so that the callback appends instead of
        // clearing.
        if (!this.refreshLayout.isRefreshing()) {
            this.refreshing = true;
            switch (this.tabType) {
                case 3:
                    int pagenum = Integer.valueOf(this.page);
                    // Ten items per page. With page "2" and count "25", 20 < 25, so page 3 is
                    // requested silently. With count "20", the toast is shown and page 3 is still
                    // requested.
                    if (pagenum * 10 >= Integer.valueOf(this.count)) {
                        AppUtils.toast(this.activity, "已加载至最后一页");
                    }
                    pagenum += 1;
                    loadData(pagenum + "");

                    break;
                case 4:
                    // The last entry's id becomes the next offset; with an empty list, nothing is
                    // requested.
                    if (this.superviseList.size() > 0) {
                        loadData(this.superviseList.get(superviseList.size() - 1).getId());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onRefreshStarted(View view) {
        // Clearing refreshing makes the callback replace the list with the fresh first page
        // instead of appending to it.
        this.refreshing = false;
        switch (this.tabType) {
            case 3:
                loadData("0");
                break;
            case 4:
                loadData("0");
                break;
            default:
                break;
        }
    }
}
