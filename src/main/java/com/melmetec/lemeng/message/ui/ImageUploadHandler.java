/*
 * Finishes an image send for one message. The Exception overload logs, prints the trace and toasts
 * that the image upload failed. The JSONObject overload adds the message to the activity's list,
 * enqueues a SendMessageRequest on the SocketClient singleton and then calls updateAfterSend.
 */
package com.melmetec.lemeng.message.ui;

import android.util.Log;

import com.melmetec.lemeng.manager.SocketClient;
import com.melmetec.lemeng.message.protocol.SendMessageRequest;
import com.melmetec.lemeng.model.Message;

import org.json.JSONObject;

final class ImageUploadHandler extends com.qiniu.a.d {
	private ImageUploadCallback callback;
	private final Message message;
	
	ImageUploadHandler(ImageUploadCallback cb, Message msg){
		callback = cb;
		message = msg;
	}

	@Override
	public void a(Exception error) {
		Log.d("LemengApp", "send msg failure!");
		error.printStackTrace();
		com.lidroid.xutils.db.sqlite.AppUtils.toast(callback.activity, "图片上传失败!");	
	}

	@Override
	public void a(JSONObject response) {
		Log.d("LemengApp", "send msg success!");
		// Added before the request is queued and the view updated, so updateAfterSend sees it.
		callback.activity.messages.add(message);
		SendMessageRequest request = new SendMessageRequest(message);
		Log.d("LemengApp", "send data --> " + request.toJson());
		SocketClient.getInstance().enqueue(request);
		callback.activity.updateAfterSend();
	}

}
