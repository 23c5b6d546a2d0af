package com.melmetec.lemeng.feed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 回复列表缓存类.
 * 
 */
final class ReplyListViewHolder {

	/**
	 * Keeps the row's child views so recycled rows skip findViewById.
	 */
	ImageView avatarView;// 回复用户头像
	ImageView genderView;// 性别图标
	TextView nicknameView;// 回复用户昵称
	TextView describeView;// 回复文字内容
	TextView timeView;// 创建时间视图
}
