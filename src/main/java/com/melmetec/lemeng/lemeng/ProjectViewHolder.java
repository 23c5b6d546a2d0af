/*
 * Caches a project row's icon, name and description views; the row keeps the holder as its tag.
 */
package com.melmetec.lemeng.lemeng;

import android.widget.ImageView;
import android.widget.TextView;

final class ProjectViewHolder {

	/**
	 * 项目图标
	 */
	ImageView icon;

	/**
	 * 项目名称
	 */
	TextView name;

	/**
	 * 项目描述
	 */
	TextView desc;
}
