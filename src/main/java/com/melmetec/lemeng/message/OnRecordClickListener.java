/*
 * Callback that receives the user id of a tapped message record row.
 */
package com.melmetec.lemeng.message;

public abstract interface OnRecordClickListener {
	void onRecordClick(String userId);
}
