/*
 * Shows a pull-to-refresh list of success-case articles that loads more items when scrolled to the
 * end. onCreate sets up the list and requests offset "0" with the session token.
 * SucceedArticleCallback fills the articles list, notifies the adapter and calls
 * stopRefreshIfActive, which ends both indicators a second later through
 * SucceedArticleRefreshTask. A pull reloads from "0" and replaces the list; reaching the end
 * requests items after the last article's id and appends them. Tapping a row opens
 * SucceedArticleDetailActivity with that article's content.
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
import com.melmetec.lemeng.model.SucceedArticle;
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
 * 成功案例列表
 * 
 */
public class SucceedArticleActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener, OnRefreshListener {

    /**
     * These fields are package-private because the adapter, callback and refresh task in this
     * package read them directly.
     */
    SucceedArticleAdapter adapter;

    /**
     * onLoadMore sets this to true and onRefreshStarted sets it to false. The callback clears
     * articles only while it is false, so the first response and every pull refresh replace the
     * list.
     */
    boolean loadingMore;

    LoadMoreListView listView;

    PullToRefreshLayout refreshLayout;

    private String session = AppContext.token;

    ArrayList<SucceedArticle> articles = new ArrayList<SucceedArticle>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_list);
        getActionBar().setTitle("成功案例");
        getActionBar().setDisplayHomeAsUpEnabled(true);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.rl_container_reply);
        ActionBarPullToRefresh.from(this).options(Options.create().scrollDistance(0.2f).build()).allChildrenArePullable().listener(this).setup(refreshLayout);
        refreshLayout.setRefreshing(true);

        listView = (LoadMoreListView) findViewById(R.id.lv_mine_fans);
        listView.setOnLoadMoreListener(this);
        adapter = new SucceedArticleAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Offset "0" requests the first page.
        loadArticles("0");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Row height for the adapter: screen width minus 20 times DataUtils.density(), divided by
        // 2. With 1080 pixels and a density of 3 this is (1080 - 60) / 2 = 510.
        itemWidth = (int) (metrics.widthPixels - com.lidroid.xutils.util.DataUtils.density() * 20) / 2;
    }

    int itemWidth;

    /**
     * Unlike the hot-topic request, this always sends both session and offset, then posts to
     * articleListUrl with a new callback.
     */
    private synchronized void loadArticles(String offset) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", session);
            jsonObject.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post(ApiUrls.articleListUrl, jsonObject, new SucceedArticleCallback(this));
    }

    /**
     * If either the pull layout or the list reports it is refreshing, this posts the task with a
     * 1000 ms delay on a Handler bound to the calling thread's looper.
     */
    final void stopRefreshIfActive() {
        if ((refreshLayout != null && refreshLayout.isRefreshing()) || (listView != null && listView.isRefreshing())) {
            new Handler().postDelayed(new SucceedArticleRefreshTask(this), 1000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes articles directly, because the adapter draws rows in the same
        // order.
        SucceedArticle article = articles.get(position);
        Intent intent = new Intent(this, SucceedArticleDetailActivity.class);
        intent.putExtra("content", article.getContent());
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Ignored while a pull refresh is running, so an append never mixes with a full reload.
        if (!refreshLayout.isRefreshing()) {
            loadingMore = true;
            if (articles.size() > 0) {
                // The last loaded article's id is the cursor for the next page. With an empty list
                // no request is sent.
                loadArticles(articles.get(articles.size() - 1).getId());
            }
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // The flag is cleared before the request so that the callback replaces the list.
        loadingMore = false;
        loadArticles("0");
    }
}
