/*
 * Builds a chat message, either empty or from a JSON object, and uses the current user's id to
 * decide whether the message was sent or received. After setInserted(true), the setters for id,
 * isError and isSend also record each real change in the inherited values. getUpdateValues then
 * returns only the columns changed since the row was stored. The other setters change only the
 * field.
 */
package com.melmetec.lemeng.model;

import com.google.gson.JsonObject;
import com.melmetec.lemeng.app.AppContext;

/**
 * 私信 信息实体类
 */
public class Message extends DBModel {

	private String id; //消息id
	private String userId; //会话用户id
	private String belongId; //所属用户id
	private int type; // 消息类型
	private String content; // 内容
	private String tag; // 标示 宽,高
	private long timestamp; // 时间戳
	private boolean isSelf; // 是我主动发送
	private boolean isSend; // 是否发送成功
	private boolean isError; // 是否发送错误
	private boolean isInserted; // 是否已经进入数据库
	private String localId; // 本地产生的ID

	public Message() {

	}

	/**
	 * Needs AppContext.user to be set and the keys id, from, type, message and time to be present.
	 * Type 2 also needs width and height, and type 3 needs width. A missing key makes json.get
	 * return null, so the chained call throws NullPointerException.
	 */
	public Message(JsonObject json) {
		id=json.get("id").getAsString();
		belongId=AppContext.user.getId();
		String tempId=json.get("from").getAsString();
		// When from is the current user, the other party is the to id and isSelf is true;
		// otherwise the other party is the sender.
		if (AppContext.user.getId().equals(tempId)) {
			userId=json.get("to").getAsString();
			isSelf=true;
		} else {
			userId=json.get("from").getAsString();
			isSelf=false;
		}
		type=json.get("type").getAsInt();
		content=json.get("message").getAsString();

		// For types 2 and 3, content without a dot gets oid prepended when it is present. For
		// example, oid "7" and message "x" give "7.x".
		if ((type==2||type==3)&&!content.contains(".")) {
			if (json.has("oid")) {
				content=json.get("oid").getAsString()+"."+content;
			}
		}

		timestamp=json.get("time").getAsLong();

		// Messages parsed from JSON start out as sent without error.
		isError=false;
		isSend=true;
		// Type 2 stores "width,height", so 320 and 240 give "320,240". Type 3 stores only the
		// width, and every other type leaves tag null.
		if (type==2) {
			tag=json.get("width").getAsInt()+","+json.get("height").getAsInt();
		} else if(type==3){
			tag=json.get("width").getAsInt()+"";
		}
	}

	public String getBelongId() {
		return belongId;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}


	public String getLocalId() {
		return localId;
	}

	public String getTag() {
		return tag;
	}

	public long getTimestamp() {
		return timestamp;
	}


	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isError() {
		return isError;
	}

	public boolean isInserted() {
		return isInserted;
	}


	public boolean isSelf() {
		return isSelf;
	}

	public boolean isSend() {
		return isSend;
	}

	public void setBelongId(String belongId) {
		this.belongId=belongId;
	}

	public void setContent(String content) {
		this.content=content;
	}


	public void setError(boolean isError) {
		// Records a change only when the value actually differs, so setting the same flag twice
		// adds nothing to values.
		if (isError!=this.isError) {
			if (isInserted) {
				values.put("is_error", isError);
			}
			this.isError=isError;
		}
	}

	public void setId(String id) {
		// Compares with equals, so repeating the current id records nothing. A first id, or
		// passing null over a non-null id, is recorded when the message is inserted.
		if (this.id==null||!this.id.equals(id)) {
			if (isInserted) {
				values.put("id", id);
			}
			this.id=id;
		}
	}


	/**
	 * Is not itself recorded; it only turns on change tracking in the setters called after it.
	 */
	public void setInserted(boolean isInserted) {
		this.isInserted=isInserted;
	}

	public void setLocalId(String localId) {
		this.localId=localId;
	}

	public void setSelf(boolean isSelf) {
		this.isSelf=isSelf;
	}


	public void setSend(boolean isSend) {
		if (isSend!=this.isSend) {
			if (isInserted) {
				values.put("is_send", isSend);
			}
			this.isSend=isSend;
		}
	}

	public void setTag(String tag) {
		this.tag=tag;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp=timestamp;
	}


	public void setType(int type) {
		this.type=type;
	}

	public void setUserId(String userId) {
		this.userId=userId;
	}
}
