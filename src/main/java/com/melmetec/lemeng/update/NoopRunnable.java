/*
 * Runnable whose run does nothing, posted by UpdateCallback's no-argument callback.
 */
package com.melmetec.lemeng.update;

final class NoopRunnable implements Runnable {
	NoopRunnable() {
	}

	@Override
	public final void run() {
	}
}
