/*
 * Gives each thread its own date-and-time SimpleDateFormat, created lazily on first get, so no
 * instance is shared.
 */
package com.melmetec.lemeng.util;

import java.text.SimpleDateFormat;

final class DateTimeFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
