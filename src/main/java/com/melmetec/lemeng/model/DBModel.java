/*
 * Collects pending column changes in values. getUpdateValues hands back the filled set and puts a
 * new empty one in its place, so each change is returned only once.
 */
package com.melmetec.lemeng.model;

import android.content.ContentValues;

public class DBModel {
	protected ContentValues values=new ContentValues();

	public ContentValues getUpdateValues() {
		if (values.size()>0) {
			ContentValues tmp=values;
			values=new ContentValues();
			return tmp;
		}else {
			return values;
		}
	}
}
