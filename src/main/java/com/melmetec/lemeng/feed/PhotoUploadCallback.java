/*
 * Handles the reply that hands out upload keys for the selected photos. It shows a progress
 * dialog, parses the reply into a token and a key list, stores both on the activity, and starts
 * uploading only when the key count equals the number of selected paths. An error code only closes
 * the dialog.
 */
package com.melmetec.lemeng.feed;

import com.google.gson.Gson;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.friends.tool.ImageSelection;
import com.melmetec.lemeng.model.BitmapSize;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.widget.DialogUtil;

import org.json.JSONObject;

final class PhotoUploadCallback implements ResponseListener {
	private FeedPublishActivity activity;

	PhotoUploadCallback(FeedPublishActivity a) {
		activity = a;
	}

	@Override
	public final void onResponse(JSONObject json) {
		DialogUtil.showProgess(activity, "上传图片中...");
		BitmapSize bitmaps = new Gson().fromJson(json.toString(), BitmapSize.class);
		if (bitmaps != null) {
			activity.token = bitmaps.token;
			for (int i = 0; i < bitmaps.keys.size(); i++) {
				activity.imageKeys.add(bitmaps.keys.get(i).key);
			}
			// Keys are appended to imageKeys, so any keys already in it count toward this check;
			// on a mismatch the dialog closes and a toast reports it.
			if (activity.imageKeys.size() == ImageSelection.paths.size()) {
				activity.doUploadPhoto();
			} else {
				DialogUtil.dismissProgess();
				com.lidroid.xutils.db.sqlite.AppUtils.toast(R.string.friends_publish_listsize_error);
			}
		}
	}

	@Override
	public final boolean handleCode(int code) {
		DialogUtil.dismissProgess();
		return false;
	}
}
