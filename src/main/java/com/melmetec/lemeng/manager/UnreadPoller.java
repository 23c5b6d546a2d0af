package com.melmetec.lemeng.manager;

import android.os.Handler;
import android.os.Looper;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时查询新动态数和新回复通知数，并通知监听器。此类为单例类。
 */
public final class UnreadPoller implements Runnable, ResponseListener {

	private static final int INTERVAL = 30 * 1000;

	private static UnreadPoller instance = null;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<CountListener> listeners = new ArrayList<CountListener>();

	private boolean polling;
	private String feedOffset = "";
	private String noticeOffset = "";
	private int feedCount;
	private int noticeCount;

	public static UnreadPoller getInstance() {
		if (instance == null) {
			instance = new UnreadPoller();
		}
		return instance;
	}

	public final void addCountListener(CountListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final void startPolling() {
		if (polling) {
			return;
		}
		polling = true;
		handler.post(this);
	}

	public final void stopPolling() {
		polling = false;
		handler.removeCallbacks(this);
	}

	public final int getNoticeCount() {
		return noticeCount;
	}

	/**
	 * @param offset 已看到的最新动态的时间戳
	 */
	public final void setFeedOffset(String offset) {
		feedOffset = offset;
	}

	/**
	 * @param offset 已看到的最新回复通知的时间戳
	 */
	public final void setNoticeOffset(String offset) {
		noticeOffset = offset;
	}

	@Override
	public final void run() {
		if (!polling) {
			return;
		}
		if (AppContext.token != null && !AppContext.token.equals("")) {
			JSONObject params = new JSONObject();
			try {
				params.put("feed_offset", feedOffset);
				params.put("notice_offset", noticeOffset);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpClient.post(ApiUrls.noticeCountUrl, params, this);
		}
		handler.postDelayed(this, INTERVAL);
	}

	@Override
	public final void onResponse(JSONObject response) {
		feedCount = response.optInt("feed_count");
		noticeCount = response.optInt("notice_count");
		for (CountListener listener : new ArrayList<CountListener>(listeners)) {
			listener.onCountsChanged(feedCount, noticeCount);
		}
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}
}
