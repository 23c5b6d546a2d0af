/*
 * Stand-in for the QQ SDK's UI error under its plain name, as the first commit's decompiled
 * com.tencent.connect.auth classes name it.
 */
package com.tencent.tauth;

public class UiError {
	public final int errorCode;
	public final String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
