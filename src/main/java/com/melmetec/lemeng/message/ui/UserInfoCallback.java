/*
 * Applies the reply to a user-info lookup for the open chat. Only the first "data" entry is read.
 * The chat record's nickname and avatar are updated and saved when either has changed. A warning
 * that closes the chat on any choice is shown when the user is flagged as blocked.
 */
package com.melmetec.lemeng.message.ui;

import android.util.Log;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.manager.MessageManager;
import com.melmetec.lemeng.mine.tool.CommonDialog;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback implements ResponseListener {
	/**
	 * Package-visible so BlockDialogListener can finish this activity through callback.activity.
	 */
	final MessageDetailActivity activity;
	
	UserInfoCallback(MessageDetailActivity act){
		activity = act;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			JSONArray array = response.getJSONArray("data");
			// An empty array leaves the record, title and list unchanged.
			if (array.length() > 0) {
				JSONObject infoObj = array.getJSONObject(0);
				String id = infoObj.getString("id");
				String nickname = infoObj.getString("nickname");
				String avatar = infoObj.getString("avatar");
                infoObj.getString("namekey");
                if (infoObj.has("is_friend")) {
                   infoObj.getInt("is_friend");
                }
                // Stays 0 when is_block is absent, so no warning is shown.
                int blockFlag = 0;
                if (infoObj.has("is_block")) {
                    blockFlag = infoObj.getInt("is_block");
                }
				Log.v("LemengApp", "nickname: " + nickname + ", avatar: " + avatar);
				// Only a change in either value triggers the save, title update, list redraw and
				// listener notification; equal values skip all four.
				if (!nickname.equals(activity.record.getNickname())
						|| !avatar.equals(activity.record.getAvatar())) {
					// update nickname and avatar url
					activity.record.setNickname(nickname);
					activity.record.setAvatar(avatar);
					MessageDatabase.getInstance().updateRecord(activity.record);
					activity.getActionBar().setTitle("与 " + activity.record.getNickname() +" 聊天");
					activity.adapter.notifyDataSetChanged();
					// 通知监听者更新列表
					MessageManager.getInstance().notifyChangeListeners();
				}
                // Both conditions must hold: is_block equals 1 and the id is longer than five
                // characters.
                if (id.length() > 5 && blockFlag == 1) {
                	// 是屏蔽用户，弹出警告
                	String message = activity.getResources()
                        .getString(R.string.chat_block);
                	CommonDialog dialog = new CommonDialog(activity, message);
                	// BlockDialogListener finishes the activity for every choice, so the chat
                	// closes once the dialog reports one.
                	dialog.setCallback(new BlockDialogListener(this));
                	dialog.showWarning();
                }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

}
