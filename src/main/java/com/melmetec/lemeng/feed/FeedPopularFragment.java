/*
 * Fragment for the popular-topic tab, paged by a page number rather than an offset. loadPage posts
 * the session token to the popular-topic URL, adding the page only when it is above 1.
 * FeedPopularResponseHandler shows each reply and advances page after a non-empty one, so repeated
 * loadPage calls step through the pages. Refreshes and flagged publishes reset page to 1 before
 * loading. Load-more is blocked while a refresh runs.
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

public final class FeedPopularFragment extends BaseFragment implements FeedListener {

	FeedListFragment listHelper;
	/**
	 * Next page to request, starting at 1; written by onRefreshStarted, onResume and
	 * FeedPopularResponseHandler. For example, after non-empty replies for pages 1 and 2 it holds
	 * 3.
	 */
	int page = 1;

	/**
	 * Page 1 is sent with no page key. The handler gets the page number so that, on arrival, it
	 * can compare the reply with the counter.
	 */
	public final synchronized void loadPage() {
		try {
			JSONObject params = new JSONObject();
			params.put("session", AppContext.token);

			Log.v("ExampleApp", "feed page:" + page);
			if (page > 1) {
				params.put("page", page);
			}
			HttpClient.post(ApiUrls.popularTopicListUrl, params,
					new FeedPopularResponseHandler(this, page));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreateOptionsMenu(final Menu menu,
			final MenuInflater inflater) {
		// Sets the shared AppContext.pageSize to 4 whenever this tab builds its menu.
		AppContext.pageSize = 4;
		inflater.inflate(R.menu.feed_post, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		System.out.println("onCreateView FeedPopularFragment");

		setHasOptionsMenu(true);

		// The last argument is 4 for this tab, against 0 and 1 in the other two tabs.
		listHelper = new FeedListFragment(
				(MainActivity) getActivity(),
				(MainActivity) getActivity(),
				this, 
				4);		

		
		new Handler().postDelayed(new FeedPopularDelayedLoader(this), 100);

		return listHelper.createView(inflater);
	}
	
	@Override
	public final void onOffsetChanged(String offset) {
	}
	
	@Override
	public final void onLoadMore() {
		// The page is not changed here, because the counter already points past the last non-empty
		// reply.
		if (!listHelper.getRefreshLayout().isRefreshing()) {
			this.loadPage();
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
		// Resets the counter before loading so the handler accepts the reply and treats it as page
		// 1.
		page = 1;
		this.loadPage();
	}
	
	@Override
	public final void onResume() {
		
		super.onResume();
		
		System.out.println("onResume Interts");
		
		// A set flag causes one reload from page 1; it is cleared first so later resumes do not
		// repeat it.
		if (com.lidroid.xutils.util.DataUtils.getBoolean(getActivity(),"ispublish_sucess")) {
			
			System.out.println("onResume Interts isPublishSucess");
			com.lidroid.xutils.util.DataUtils.putBoolean(getActivity(),"ispublish_sucess",false);
			listHelper.getRefreshLayout().setRefreshing(true);
			page = 1;
			this.loadPage();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		listHelper.hideReplyInput();
	}
}
