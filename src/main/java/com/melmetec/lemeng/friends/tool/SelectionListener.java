/*
 * Notified by GridItemClickListener after each selection change, once the count and the path set
 * are updated.
 */
package com.melmetec.lemeng.friends.tool;

/**
 * 照片选择改变后的回调
 */
public abstract interface SelectionListener {
	public abstract void onSelectionChanged();
}
