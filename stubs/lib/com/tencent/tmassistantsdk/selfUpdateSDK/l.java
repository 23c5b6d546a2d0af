/*
 * Stand-in for the Tencent MyApp self-update SDK's update-check answer (obfuscated name "l"):
 * a() status, b() update method, c() new APK size, d() patch size, e() download URL.
 */
package com.tencent.tmassistantsdk.selfUpdateSDK;

public final class l {
	private final int status;

	l(int status) {
		this.status = status;
	}

	public int a() {
		return status;
	}

	/** No update means no update method. */
	public int b() {
		return 0;
	}

	public long c() {
		return 0;
	}

	public long d() {
		return 0;
	}

	public String e() {
		return "";
	}
}
