/*
 * Fills a new Friend from the strings uid, avatar, nickname and namekey, replacing any Friend from
 * an earlier parse.
 */
package com.melmetec.lemeng.message.protocol;

import com.google.gson.JsonObject;
import com.melmetec.lemeng.model.Friend;

/**
 * friend
 */
public final class FriendResponse extends Response {

	private Friend friend;

	@Override
	public final void parse(JsonObject json) {
		// With Gson, a missing field makes get return null, so getAsString throws and parsing
		// stops.
		String id = json.get("uid").getAsString();
		String avatar = json.get("avatar").getAsString();
		String nickname = json.get("nickname").getAsString();
		String key = json.get("namekey").getAsString();

		this.friend = new Friend();
		this.friend.setId(id);
		this.friend.setAvatar(avatar);
		this.friend.setNickname(nickname);
		this.friend.setKey(key);
	}
}
