/*
 * Fragment for the interest feed tab. It creates a FeedListFragment helper for its view and posts
 * a first load 100 ms later. It reloads from the start on pull-to-refresh or when a publish flag
 * is found on resume. loadFeeds sends the session token and an optional offset to the feeds URL,
 * and FeedInterestResponseHandler receives the reply. onLoadMore pages with lastTimestamp as the
 * offset, unless a refresh is running.
 */
package com.melmetec.lemeng.feed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.feedlist.FeedListFragment;
import com.melmetec.lemeng.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedInterestFragment extends BaseFragment implements FeedListener {

	FeedListFragment listHelper;
	String lastTimestamp = "";

	/**
	 * A null or empty offset is left out, so the request asks for the first page; the offset is
	 * also handed to the response handler. A JSONException is only logged, and nothing is posted
	 * then.
	 */
	public final synchronized void loadFeeds(final String offset) {
		try {
			JSONObject params = new JSONObject();
			params.put("session", AppContext.token);

			if (offset != null && !offset.equals("")) {
				params.put("offset", offset);
			}
			HttpClient.post(ApiUrls.feedsUrl, params,
					new FeedInterestResponseHandler(this, offset));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// Sets the shared AppContext.pageSize to 0 whenever this tab builds its menu; the other
		// tabs set 1 and 4.
		AppContext.pageSize = 0;

		inflater.inflate(R.menu.feed_post, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		setHasOptionsMenu(true);
		// The last argument is 0 for this tab, against 1 and 4 in the hot-list and popular tabs.
		listHelper = new FeedListFragment(
				(MainActivity) getActivity(),
				(MainActivity) getActivity(),
				this,
				0);

		// Posts the first load 100 ms later; the loader also turns on the refresh indicator before
		// loading.
		new Handler().postDelayed(new FeedInterestDelayedLoader(this), 100);

		return listHelper.createView(inflater);
	}
	
	@Override
	public final void onLoadMore() {
		// Blocks paging during a refresh, so the two loads never run at once.
		if (!listHelper.getRefreshLayout().isRefreshing()) {
			this.loadFeeds(lastTimestamp);
		}
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_post:
			// go edit page
			Intent intent = new Intent();			
			intent.setClass(getActivity(), FeedPublishActivity_.class);
			startActivity(intent);
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onRefreshStarted(final View view) {
		this.loadFeeds("");

	}
	
	@Override
	public final void onResume() {
		
		super.onResume();
		
		// A set flag causes one reload from the start, and it is cleared first so the next resume
		// does not repeat the reload.
		if (com.lidroid.xutils.util.DataUtils.getBoolean(getActivity(),"ispublish_sucess")) {
			
			com.lidroid.xutils.util.DataUtils.putBoolean(getActivity(),"ispublish_sucess",false);
			listHelper.getRefreshLayout().setRefreshing(true);
			this.loadFeeds("");
		}
		
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Hides the helper's reply input whenever the fragment stops.
		listHelper.hideReplyInput();
	}

	@Override
	public final void onOffsetChanged(String offset) {
	}
}
