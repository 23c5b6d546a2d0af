/*
 * Stand-in for the QQ SDK's sign-in dialog internals as the first commit's decompiled
 * TokenCallback and UiHandler call them (the compiler-made access$ bridges included): listener
 * hears the dialog's outcome, state is the step it is at; access$3400 keeps the encrypted token
 * fetched for the step, access$4100 records that none could be had; proceed goes on with a step.
 */
package com.tencent.connect.auth;

import com.tencent.tauth.UiListener;

final class OpenUiDialog {
	UiListener listener;
	String state;
	private String encryptedToken;

	static void access$4100(OpenUiDialog dialog) {
		dialog.encryptedToken = null;
	}

	static void access$3400(OpenUiDialog dialog, String token) {
		dialog.encryptedToken = token;
	}

	void proceed(String state) {
		this.state = state;
	}
}
