package com.melmetec.lemeng.feed;

/**
 * 修改Feed的赞，回复状态
 * 
 */
public interface FeedActionCallback {

	/**
	 * 将相应的图标设置为已选择
	 */
	public void onSelected();

	/**
	 * 将相应的图标设置为未选
	 * */
	public void onCanceled();
}
