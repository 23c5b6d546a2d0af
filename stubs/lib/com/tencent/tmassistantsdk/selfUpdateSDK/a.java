/*
 * Stand-in for the Tencent MyApp self-update SDK's listener (obfuscated name "a" as the app
 * imports it): a() download progress, a(int) download state, a(l) the update check's answer.
 */
package com.tencent.tmassistantsdk.selfUpdateSDK;

public interface a {
	void a();

	void a(int state);

	void a(l info);
}
