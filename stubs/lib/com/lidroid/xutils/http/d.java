/*
 * Stand-in for xUtils' ResponseInfo (obfuscated name "d" as the app imports it): field a is the
 * result, for a download the file written.
 */
package com.lidroid.xutils.http;

public final class d<T> {
	public final T a;

	public d(T result) {
		this.a = result;
	}
}
