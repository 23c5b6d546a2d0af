/*
 * Fragment showing the filterable hot list. It builds a FeedListFragment helper for its view and
 * posts the first load 100 ms after view creation. It reloads from the start on pull-to-refresh,
 * on a filter choice in the menu, or when a publish flag is found on resume. loadFeeds posts the
 * session token, an optional offset and a filter to the hot-list URL. FeedAllResponseHandler
 * parses the reply, stores the last item's timestamp in lastTimestamp and hands the items to
 * listHelper. Loading more passes lastTimestamp back as the offset, so that field is the paging
 * cursor the two share.
 */
package com.melmetec.lemeng.feed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

public final class FeedAllFragment extends BaseFragment implements FeedListener {

	/**
	 * Package-visible so FeedAllResponseHandler can call showFeeds and stopRefreshing on it; null
	 * until onCreateView runs.
	 */
	FeedListFragment listHelper;
	private MainActivity activity;	
	
	/**
	 * Paging cursor written by FeedAllResponseHandler after each non-empty reply; the empty string
	 * means no offset, so the first page.
	 */
	String lastTimestamp = "";
	/**
	 * Set by the menu: action_all gives "0", action_mail "1" and action_femail "2"; it is read by
	 * every load, including FeedAllDelayedLoader's.
	 */
	String filterType = "0";

	/**
	 * A null or empty offset or filter is left out of the request, so the first load carries only
	 * the session. The same offset goes to the handler, which treats null or empty as a first-page
	 * load. A JSONException is only logged, and then nothing is posted.
	 */
	public final synchronized void loadFeeds(String offset,String filtertype) {
		try {
			JSONObject params = new JSONObject();
			params.put("session", AppContext.token);

			if (offset != null && !offset.equals("")) {
				params.put("offset", offset);
			}
			if (filtertype != null && !filtertype.equals("")) {
				params.put("filter", filtertype);
			}
			HttpClient.post(ApiUrls.hotListUrl, params,
					new FeedAllResponseHandler(this, offset));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// Writes the shared AppContext.pageSize each time this tab builds its menu; the interest
		// and popular tabs write 0 and 4 instead.
		AppContext.pageSize =1;
		inflater.inflate(R.menu.feed_all_post, menu);			
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		setHasOptionsMenu(true);

		
		activity = (MainActivity) getActivity();
		// The last argument differs per tab: 1 here, 0 for the interest tab and 4 for the popular
		// tab.
		listHelper = new FeedListFragment(activity, activity,this, 1);

		// Runs the first load 100 ms later on this thread's Handler, after this method has
		// returned the list view.
		new Handler().postDelayed(new FeedAllDelayedLoader(this), 100);

		return listHelper.createView(inflater);
	}
	
	@Override
	public final void onOffsetChanged(String offset) {
	}
	
	@Override
	public final void onLoadMore() {
		// Skips paging while a refresh runs, so a load-more does not overlap a reload from the
		// start.
		if (!listHelper.getRefreshLayout().isRefreshing()) {
			this.loadFeeds(lastTimestamp,filterType);
		}
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_post:
			// go edit page
			Log.d("FeedFragment","onOptionsItemSelected");
			Intent intent = new Intent();			
			intent.setClass(getActivity(), FeedPublishActivity_.class);
			startActivity(intent);
			break;
		case R.id.action_select:
			Log.d("FeedFragment","action_select");
			break;
		case R.id.action_all:
			filterType = "0";
			// Each filter choice shows the refresh indicator and reloads with an empty offset,
			// since lastTimestamp was taken from the previous filter's list.
			listHelper.getRefreshLayout().setRefreshing(true);
			this.loadFeeds("", filterType);
			break;
		case R.id.action_femail:
			filterType = "2";
			listHelper.getRefreshLayout().setRefreshing(true);
			this.loadFeeds("", filterType);
			break;
		case R.id.action_mail:
			filterType = "1";
			listHelper.getRefreshLayout().setRefreshing(true);
			this.loadFeeds("", filterType);
			break;
		default:
			break;
		}

		// Every item, handled or not, still returns the superclass result.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onRefreshStarted(View view) {
		this.loadFeeds("",filterType);
	}
	
	@Override
	public final void onResume() {
		
		super.onResume();
		
		System.out.println("onResume All");
		
		// A set flag triggers one reload from the start; it is cleared first, so the next resume
		// does not reload again unless the flag is set anew.
		if (com.lidroid.xutils.util.DataUtils.getBoolean(getActivity(),"ispublish_sucess")) {
			System.out.println("onResume All isPublishSucess");
			com.lidroid.xutils.util.DataUtils.putBoolean(getActivity(),"ispublish_sucess",false);
			listHelper.getRefreshLayout().setRefreshing(true);
			this.loadFeeds("",filterType);
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Hides the helper's reply input whenever the fragment stops.
		listHelper.hideReplyInput();
	}
}
