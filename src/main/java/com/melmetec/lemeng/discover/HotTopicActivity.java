/*
 * Shows a pull-to-refresh list of hot topics that loads more items when scrolled to the end.
 * onCreate sets up the list and requests the first page with offset "0". HotTopicCallback then
 * fills the topics list, notifies the adapter and calls stopRefreshIfActive, which ends both
 * refresh indicators a second later through HotTopicRefreshTask. A pull reloads from "0" and
 * replaces the list; reaching the end requests items after the last topic's id and appends them.
 * Tapping a row opens TopicActivity with the topic's name.
 */
package com.melmetec.lemeng.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.feed.TopicActivity;
import com.melmetec.lemeng.model.Topic;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.LoadMoreListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 热门话题
 * 
 */
public class HotTopicActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener, OnRefreshListener {

    /**
     * These fields are package-private because the adapter, callback and refresh task in this
     * package read them directly.
     */
    HotTopicAdapter adapter;

    /**
     * onLoadMore sets this to true and onRefreshStarted sets it to false. The callback clears
     * topics only while it is false, and the initial load leaves it false, so the first response
     * replaces the list.
     */
    boolean loadingMore;

    LoadMoreListView listView;

    PullToRefreshLayout refreshLayout;

    private String token = AppContext.token;

    ArrayList<Topic> topics = new ArrayList<Topic>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        getActionBar().setTitle("热门话题");
        getActionBar().setDisplayHomeAsUpEnabled(true);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.rl_container_reply);
        ActionBarPullToRefresh.from(this).options(Options.create().scrollDistance(0.2f).build()).allChildrenArePullable().listener(this).setup(refreshLayout);
        // Shows the refresh indicator during the first load; the refresh task clears it after the
        // response.
        refreshLayout.setRefreshing(true);

        listView = (LoadMoreListView) findViewById(R.id.lv_mine_fans);
        listView.setOnLoadMoreListener(this);
        adapter = new HotTopicAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loadTopics("0");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Row height used by the adapter: screen width minus 20 times DataUtils.density(), divided
        // by 3. With 1080 pixels and a density of 3 this is (1080 - 60) / 3 = 340.
        itemWidth = (int) (metrics.widthPixels - com.lidroid.xutils.util.DataUtils.density() * 20) / 3;
    }

    int itemWidth;

    /**
     * Builds the request body and posts it to hotTopicUrl with a new HotTopicCallback. The method
     * is synchronized on the activity.
     */
    private synchronized void loadTopics(String offset) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null or empty offset is left out of the body entirely.
            if (offset != null && !"".equals(offset)) {
                jsonObject.put("offset", offset);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post(ApiUrls.hotTopicUrl, jsonObject, new HotTopicCallback(this));
    }

    /**
     * If either the pull layout or the list reports it is refreshing, this posts the task with a
     * 1000 ms delay on a Handler bound to the calling thread's looper.
     */
    final void stopRefreshIfActive() {
        if ((refreshLayout != null && refreshLayout.isRefreshing()) || (listView != null && listView.isRefreshing())) {
            new Handler().postDelayed(new HotTopicRefreshTask(this), 1000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (topics != null) {
            // The row position indexes topics directly, because the adapter draws rows in the same
            // order.
            Topic topic = topics.get(position);
            Intent intent = new Intent(this, TopicActivity.class);
            intent.putExtra("topic", topic.getName());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore() {
        // Ignored while a pull refresh is running, so an append never mixes with a full reload.
        // With an empty list no request is sent.
        if (!refreshLayout.isRefreshing()) {
            loadingMore = true;
            if (topics.size() > 0) {
                // The last loaded topic's id is the cursor for the next page; a last id of "57" is
                // sent as offset "57".
                loadTopics(topics.get(topics.size() - 1).getId());
            }
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // The flag is cleared before the request so that the callback replaces the list instead of
        // appending.
        loadingMore = false;
        loadTopics("0");
    }
}
