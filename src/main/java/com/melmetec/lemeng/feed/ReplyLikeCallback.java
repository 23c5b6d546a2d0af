/*
 * On a like response, flips the thread's is_like flag between 0 and 1. It moves the like count and
 * the header text by one in the matching direction and switches the heart icon between solid and
 * outline.
 */
package com.melmetec.lemeng.feed;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

/**
 * 点赞回调.
 * 
 */
final class ReplyLikeCallback implements ResponseListener {

	private ReplyDetailsActivity activity;

	ReplyLikeCallback(ReplyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject obj) {
		// 获取是否点过赞的标志
		int likeFlag = activity.feeds.getThread().getLikes().getIs_like();
		// 设置标志位
		if (likeFlag == 0) {
			activity.feeds.getThread().getLikes().setIs_like(1);
		} else {
			activity.feeds.getThread().getLikes().setIs_like(0);
		}
		// 获取赞的个数
		int likeCount = activity.feeds.getThread().getLikes().getCount();
		// 修改赞个数
		if (likeFlag == 0) {
			activity.replyHeader.timeText.setText(likeCount + 1 + "");
			// 在Feed内部修改赞个数
			activity.feeds.getThread().getLikes().setCount(likeCount + 1);
			// 设置红心
			activity.likeIcon.setBackgroundResource(R.drawable.heat_solid);
		} else {
			activity.replyHeader.timeText.setText(likeCount - 1 >= 0 ? (likeCount - 1) + "" : 0
					+ "");
			// 在Feed内部修改赞个数

			activity.feeds.getThread().getLikes().setCount(likeCount - 1);
			activity.likeIcon.setBackgroundResource(R.drawable.feed_heart);
		}
	}

	@Override
	public final boolean handleCode(int resultCode) {
		return false;
	}
}
