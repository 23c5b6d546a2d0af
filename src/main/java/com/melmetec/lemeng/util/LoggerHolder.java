/*
 * Lazily creates one shared Logger and resets its tag to CommonLog on every call, undoing any
 * earlier setTag.
 */
package com.melmetec.lemeng.util;

/**
 * 返回Logger Instance
 */

public final class LoggerHolder {

	private static Logger logger = null;

	public static Logger getLogger() {
		if (LoggerHolder.logger == null) {
			LoggerHolder.logger = new Logger();
		}
		LoggerHolder.logger.setTag("CommonLog");
		return LoggerHolder.logger;
	}

}
