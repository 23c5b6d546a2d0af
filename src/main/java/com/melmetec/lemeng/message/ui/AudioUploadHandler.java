/*
 * Finishes an audio send for one message. The Exception overload logs, prints the trace and shows
 * a toast saying the audio upload failed. The JSONObject overload adds the message to the
 * activity's list, enqueues a SendMessageRequest for it on the SocketClient singleton and
 * refreshes through updateAfterSend.
 */
package com.melmetec.lemeng.message.ui;

import android.util.Log;

import com.melmetec.lemeng.manager.SocketClient;
import com.melmetec.lemeng.message.protocol.SendMessageRequest;
import com.melmetec.lemeng.model.Message;

import org.json.JSONObject;

final class AudioUploadHandler extends com.qiniu.a.d {
	private AudioUploadCallback callback;
	private final Message message;
	
	AudioUploadHandler(AudioUploadCallback cb, Message msg){
		callback = cb;
		message = msg;
	}

	@Override
	public void a(Exception error) {
		Log.d("LemengApp", "send msg failure!");
		error.printStackTrace();
		com.lidroid.xutils.db.sqlite.AppUtils.toast(callback.activity, "音频上传失败!");
	}

	@Override
	public void a(JSONObject response) {
		Log.d("LemengApp", "send msg success!");
		callback.activity.messages.add(message);
		SendMessageRequest request = new SendMessageRequest(message);
		Log.d("LemengApp", "send data --> " + request.toJson());
		SocketClient.getInstance().enqueue(request);
		// Runs last, so the refresh already sees the added message.
		callback.activity.updateAfterSend();
	}

}
