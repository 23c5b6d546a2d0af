package com.melmetec.lemeng.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表一行的侧滑菜单，按钮按加入的顺序从左到右排列，序号即OnMenuItemClickListener收到的index
 */
public class SwipeMenu {
	private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
