/*
 * Completion listener for the cover image upload. On success it stores the returned key as the
 * cover key and then publishes. On failure it closes the progress dialog so the user can try
 * again.
 */
package com.melmetec.lemeng.feed;

import com.melmetec.lemeng.widget.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class QiniuImageUploadListener extends com.qiniu.a.d {
	private FeedPublishActivity activity;

	QiniuImageUploadListener(FeedPublishActivity a) {
		activity = a;
	}

	@Override
	public final void a(Exception e) {
		DialogUtil.dismissProgess();
	}

	@Override
	public final void a(JSONObject json) {
		try {
			activity.coverKey = json.getString("key");
			activity.publish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
