package com.melmetec.lemeng.feed;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.ReplyNoticeListBean;
import com.melmetec.lemeng.model.ReplyNoticeListBean.NoticeList;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.manager.UnreadPoller;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 加载回复列表回调.
 * 
 */
final class ReplyListLoadCallback implements ResponseListener {

	private ReplyListActivity activity;

	ReplyListLoadCallback(ReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject obj) {
		Gson gson = new Gson();
		ReplyNoticeListBean replyList = gson.fromJson(obj.toString(), ReplyNoticeListBean.class);
		// Unless loadingMore is set (by onLoadMore), the old notices are cleared first. The flag is
		// then set, so later responses append until it is reset elsewhere.
		if (!activity.loadingMore) {
			activity.loadingMore = true;
			activity.notices.clear();
		}
		if (replyList != null) {
			ArrayList<NoticeList> newNotices = replyList.noticeList;
			activity.notices.addAll(newNotices);
			// 通知渲染列表
			activity.replyAdapter.notifyDataSetChanged();
		}
		activity.stopRefreshingLater();
		// The first notice's timestamp becomes the poller's notice offset; an empty list leaves
		// the offset unchanged.
		if (activity.notices != null && activity.notices.size() > 0) {
			UnreadPoller.getInstance().setNoticeOffset(activity.notices.get(0).timestamp);
		}
	}

	@Override
	public final boolean handleCode(int resultCode) {
		// A failure code also stops the refresh indicator.
		activity.stopRefreshingLater();
		return false;
	}
}
