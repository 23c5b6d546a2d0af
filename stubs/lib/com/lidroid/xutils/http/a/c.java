/*
 * Stand-in for xUtils' RequestCallBack (obfuscated name "c" as the app imports it), called on the
 * main thread: a() when the request starts, a(d) with the result, b() on failure.
 */
package com.lidroid.xutils.http.a;

import com.lidroid.xutils.http.d;

public abstract class c<T> {

	public void a() {
	}

	public abstract void a(d<T> responseInfo);

	public abstract void b();
}
