/*
 * Applies the reply to the nickname lookup sent by syncNicknames. Each "data" entry's nickname and
 * avatar are written onto the MsgRecord with the same id and saved through MessageDatabase. Change
 * listeners are notified once at the end.
 */
package com.melmetec.lemeng.message.ui;

import android.util.Log;

import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.manager.MessageManager;
import com.melmetec.lemeng.model.MsgRecord;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SyncNicknamesCallback implements ResponseListener {
	@Override
	public void onResponse(JSONObject response) {
		try {
			JSONArray array = response.getJSONArray("data");
			// An empty array changes nothing and notifies no listener.
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject infoObj = array.getJSONObject(i);
					String id = infoObj.getString("id");
					String nickname = infoObj.getString("nickname");
					String avatar = infoObj.getString("avatar");
					Log.v("LemengApp", "nickname: " + nickname + ", avatar: " + avatar);
					// update nickname and avatar url
					MsgRecord record = MessageManager.getInstance().findRecord(id);
					record.setNickname(nickname);
					record.setAvatar(avatar);
					MessageDatabase.getInstance().updateRecord(record);
				}
				MessageManager.getInstance().notifyChangeListeners();
			}
		} catch (JSONException e) {
			// A JSONException stops at the failing entry. Earlier records stay saved, later ones
			// are skipped and listeners are not notified.
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

}
