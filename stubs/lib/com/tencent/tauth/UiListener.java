/*
 * Stand-in for the QQ SDK's UI listener under its plain name, as the first commit's decompiled
 * com.tencent.connect.auth classes name it.
 */
package com.tencent.tauth;

public interface UiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
