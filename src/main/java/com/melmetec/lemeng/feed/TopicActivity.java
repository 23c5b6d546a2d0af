/*
 * Lists feeds for one topic, named by the launch intent's topic extra, inside a FeedListFragment
 * that calls back here to refresh and load more. Both paths go through loadTopicPage, which posts
 * the topic, and the offset too when one is given. TopicLoadCallback receives the reply along with
 * the offset that was used.
 */
package com.melmetec.lemeng.feed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.feedlist.FeedListFragment;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicActivity extends BaseActivity implements FeedListener {

	/**
	 * Paging offset, first taken from the intent's offset extra; load-more sends whatever it
	 * holds.
	 */
	String offset;

	FeedListFragment topicPage;
	private String topic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		topic = i.getStringExtra("topic");
		offset = i.getStringExtra("offset");
		getActionBar().setTitle(topic);
		topicPage = new FeedListFragment(this, null, this, 3);
		// The runnable runs after onCreate returns, so the fragment view set below is already in
		// place.
		new Handler().postDelayed(new TopicRefreshRunnable(this), 100);
		View v = topicPage.createView(getLayoutInflater());
		setContentView(v);
	}

	protected final void loadTopicPage(String offset) {
		try {
			JSONObject o = new JSONObject();
			o.put("topic", topic);
			// A null or empty offset sends no offset field; refresh passes null to ask for the
			// first page.
			if (offset != null && !offset.equals("")) {
				o.put("offset", offset);
			}
			HttpClient.post(ApiUrls.topicDetailsUrl, o, new TopicLoadCallback(this, offset));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the progress dialog when a load fails.
	 */
	final void hideLoading() {
		DialogUtil.dismissProgess();
	}

	@Override
	public final void onOffsetChanged(String offset) {
	}

	@Override
	public void onLoadMore() {
		System.out.println("mOffset" + offset);
		loadTopicPage(offset);
	}

	@Override
	public void onRefreshStarted(View view) {
		loadTopicPage(null);
	}
}
