/*
 * A single-method callback that delivers one String result.
 */
package com.melmetec.lemeng.lemeng;

public interface StringCallback {

	void onResult(String result);
}
