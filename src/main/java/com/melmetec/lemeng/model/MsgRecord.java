/*
 * Holds one conversation entry: owner and user ids, avatar, nickname, last message text, contact
 * time and unread count. Once flagged as inserted, it also records each changed value under a
 * column-style key in the inherited values object. Before setInserted(true), the setters only
 * update fields. After it, a setter that gets a new value also puts that value into values, and a
 * setter that gets an equal value does nothing. userId and belongId are never put into values.
 */
package com.melmetec.lemeng.model;

public class MsgRecord extends DBModel {
	private String userId, belongId;
	private String avatar , nickname;
	private String lastContent;
	
	private long  contactTime;
	private int unreadCount;
	
	
	/**
	 * Gates change recording in the setters, so it must be true before any change is to be
	 * recorded.
	 */
	private boolean isInserted;
	
	
	public String getAvatar() {
		return avatar;
	}

	public String getBelongId() {
		return belongId;
	}

	public long getContactTime() {
		return contactTime;
	}

	public String getLastContent() {
		return lastContent;
	}

	public String getNickname() {
		return nickname;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isInserted() {
		return isInserted;
	}

	public void setAvatar(String avatar) {
		// A null avatar is ignored, so this setter cannot clear the field.
		if(avatar != null && !avatar.equals(this.avatar)){
			if(isInserted)
				values.put("avatar", avatar);
			this.avatar = avatar;
		}
	}
	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}
	public void setContactTime(long contactTime) {
		if(contactTime != this.contactTime){
			if(isInserted)
				values.put("contact_time", contactTime);
			this.contactTime = contactTime;
		}
	}
	public void setInserted(boolean isInserted) {
		this.isInserted = isInserted;
	}
	public void setLastContent(String lastContent) {
		if(lastContent != null && !lastContent.equals(this.lastContent)){
			if(isInserted)
				values.put("last_content", lastContent);
			this.lastContent = lastContent;
		}
	}
	public void setNickname(String nickname) {
		// There is no null check here: a null nickname throws NullPointerException from equals.
		if(!nickname.equals(this.nickname)){
			if(isInserted)
				values.put("nickname", nickname);
			this.nickname = nickname;
		}
	}
	public void setUnreadCount(int unreadCount) {
		if(unreadCount != this.unreadCount){
			if(isInserted)
				values.put("unread_count", unreadCount);
			this.unreadCount = unreadCount;
		}
	}
	public void setUserId(String userId) {
		this.userId = userId;
	} 
	
	
}
