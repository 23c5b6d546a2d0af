/*
 * Turns a reply holding an upload token into the upload of one recorded audio file. The file name
 * after the last "/" becomes the key. The token, key, file Uri, a new options object and an
 * AudioUploadHandler bound to the same message are then passed to com.qiniu.b.a.a. The handler
 * adds and sends the message; this class does not.
 */
package com.melmetec.lemeng.message.ui;

import android.net.Uri;
import android.util.Log;

import com.melmetec.lemeng.model.Message;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class AudioUploadCallback implements ResponseListener {
	/**
	 * Package-visible so AudioUploadHandler can reach the activity through callback.activity.
	 */
	final MessageDetailActivity activity;
	private final String audioPath;
	private final Message message;
	
	AudioUploadCallback(MessageDetailActivity act, String path, Message msg){
		activity = act;
		audioPath = path;
		message = msg;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		try {
			// Example: /sdcard/chat/a1.amr gives key a1.amr. A path with no "/" gives lastIndexOf
			// -1, so the key is the whole path.
			String key = audioPath.substring(audioPath.lastIndexOf("/") + 1);
			// A reply without a token throws JSONException, which is only printed, so no upload
			// starts.
			String token = response.getString("token");
			Log.d("LemengApp", "key: " + key);
			com.qiniu.b.d options = new com.qiniu.b.d();
			com.qiniu.b.a.a(activity, token, key, Uri
					.fromFile(new File(audioPath)), options,
					new AudioUploadHandler(this, message));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

}
