package com.melmetec.lemeng.manager;

/**
 * 未读数监听器
 */
public interface CountListener {
	/**
	 * @param feed 新动态数
	 * @param notice 新回复通知数
	 */
	void onCountsChanged(int feed, int notice);
}
