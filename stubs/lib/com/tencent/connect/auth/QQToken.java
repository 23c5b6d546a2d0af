/*
 * Stand-in for the QQ SDK's QQToken: the app id a share is made for.
 */
package com.tencent.connect.auth;

public class QQToken {
	private final String appId;

	QQToken(String appId) {
		this.appId = appId;
	}
}
