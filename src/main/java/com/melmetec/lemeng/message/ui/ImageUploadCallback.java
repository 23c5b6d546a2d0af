/*
 * Turns a reply holding an upload token into the upload of one chat image, the same way the audio
 * path does. The file name after the last "/" is the key. The token, key, file Uri, a new options
 * object and an ImageUploadHandler for the same message go to com.qiniu.b.a.a.
 */
package com.melmetec.lemeng.message.ui;

import android.net.Uri;
import android.util.Log;

import com.melmetec.lemeng.model.Message;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class ImageUploadCallback implements ResponseListener {
	/**
	 * Package-visible so ImageUploadHandler can reach the activity through callback.activity.
	 */
	final MessageDetailActivity activity;
	private final String imagePath;
	private final Message message;
	
	ImageUploadCallback(MessageDetailActivity act, String path, Message msg){
		activity = act;
		imagePath = path;
		message = msg;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			String key = imagePath.substring(imagePath.lastIndexOf("/") + 1);
			// Without a token string, a JSONException is printed and no upload starts.
			String token = response.getString("token");
			Log.d("LemengApp", "key: " + key);
			com.qiniu.b.d options = new com.qiniu.b.d();
			com.qiniu.b.a.a(activity, token, key, Uri
					.fromFile(new File(imagePath)), options,
					new ImageUploadHandler(this, message));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

}
