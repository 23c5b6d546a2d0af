/*
 * Lets the user pick a topic from a paged list or type a new one, and returns the chosen title to
 * the caller as the "topic" extra with RESULT_OK. A pull-to-refresh clears both lists and reloads
 * from an empty offset. Load-more asks for the next page, using the id of the last loaded topic as
 * the offset. Each request goes through HttpClient.post with an AddTopicLoadCallback that holds
 * this activity. The lists and adapter are created in the generated subclass's view setup, so they
 * are null until that has run.
 */
package com.melmetec.lemeng.feed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Topic;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.LoadMoreListView;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

@EActivity(R.layout.activity_add_topic)
public class AddTopicActivity extends BaseActivity implements
		LoadMoreListView.OnLoadMoreListener,
		uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {

	AddTopicAdapter adapter;

	@ViewById
	LoadMoreListView listView;

	@ViewById
	PullToRefreshLayout refreshLayout;

	@ViewById
	EditText topicInput;

	List<Topic> topics;

	List<String> topicTitles;

	String offset;

	/**
	 * Shared by list taps and typed submissions: it packs the title under the "topic" key, marks
	 * the result OK and closes the screen.
	 */
	private void finishWithTopic(String topicTitle) {
		Intent data = new Intent();
		data.putExtra("topic", topicTitle);
		this.setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onLoadMore() {
		// With no topics loaded there is no last id to page from, so load-more does nothing until
		// a first page arrives.
		if (topics.size() > 0) {
			refreshLayout.setRefreshing(true);
			loadTopics(topics.get(topics.size() - 1).getId());
		}
	}

	@ItemClick(R.id.lv_feeds)
	final void onTopicItemClick(int position) {
		// The tapped row position indexes topicTitles directly, so that list has to stay in row
		// order.
		finishWithTopic(topicTitles.get(position));
	}

	@Override
	public void onRefreshStarted(View view) {
		// An empty offset is still sent, because loadTopics only skips a null offset, and it
		// stands for the first page.
		offset = "";
		// The first page replaces what is shown.
		topics.clear();
		topicTitles.clear();
		adapter.notifyDataSetChanged();
		loadTopics(offset);
	}

	@Click({ R.id.btn_topic })
	final void onSubmitClick(View v) {
		switch (v.getId()) {
		case R.id.btn_topic:
			// Trimming makes input of only spaces count as empty, so it gets the toast instead of
			// returning a blank topic.
			String topicTitle = topicInput.getText().toString().trim();
			if (TextUtils.isEmpty(topicTitle)) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(this, "创建一个话题吧~");
				return;
			}
			finishWithTopic(topicTitle);
			break;
		default:
			break;
		}
	}

	// 获取话题
	final void loadTopics(String offset) {
		try {
			JSONObject json = new JSONObject();
			// A null offset leaves the key out of the request body entirely, unlike "" which sends
			// an empty value.
			if (offset != null) {
				json.put("offset", offset);
			}
			HttpClient.post(ApiUrls.newTopicListUrl, json,
					new AddTopicLoadCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
