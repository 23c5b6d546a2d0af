package com.melmetec.lemeng.feed;

import com.melmetec.lemeng.widget.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chains the photo uploads. Each success records its key and either uploads the next photo or
 * moves on to the cover or publish step; a failure closes the progress.
 */
final class QiniuVideoUploadListener extends com.qiniu.a.d {
	private FeedPublishActivity activity;

	QiniuVideoUploadListener(FeedPublishActivity a) {
		activity = a;
	}

	@Override
	public final void a(long uploaded, long total) {
		super.a(uploaded, total);
	}

	@Override
	public final void a(Exception e) {
		// A failed upload ends the chain; the progress closes, as for the video and the cover.
		DialogUtil.dismissProgess();
	}

	@Override
	public final void a(JSONObject json) {
		try {
			String key = json.getString("key");
			// With 3 keys, indexes 0 and 1 append "key," and index 2 appends "key", giving
			// "k0,k1,k2".
			if (activity.uploadIndex == (activity.imageKeys.size() - 1)) {
				activity.uploadedKeys = activity.uploadedKeys + key;
				// The cover is uploaded only when coverPath is non-empty. Otherwise the post is
				// published straight away.
				if (activity.coverPath != null && !"".equals(activity.coverPath)) {
					activity.uploadImageCover();
				} else {
					activity.publish();
				}
			} else {
				activity.uploadedKeys = activity.uploadedKeys + key + ",";
				activity.uploadIndex++;
				activity.doUploadPhoto();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
