/*
 * Wraps android.util.Log with a level filter, an on/off switch and a tag. Each message is prefixed
 * with the calling thread's id and the caller's file and line, which are found by scanning the
 * current stack trace.
 */
package com.melmetec.lemeng.util;

import android.util.Log;

/**
 * 日志记录工具类
 */
public final class Logger {
	/**
	 * 最小输出日志级别:<br>
	 * Log.Verbose = 2;<br>
	 * Log.Debug = 3;<br>
	 * Log.Info = 4;<br>
	 * Log.Warn = 5;<br>
	 * Log.Error = 6;<br>
	 */
	private static int level = Log.VERBOSE;

	/**
	 * 是否打印Log
	 */
	private static boolean enabled = true;

	/**
	 * Log Tag
	 */
	private String tag = "CommonLog";

	/**
	 * 获取Thread的位置描述信息
	 * 
	 * @return 当前代码行的位置描述信息,并不是发生错误的代码，而是调用Logger所在代码处
	 */
	private String getCallerLocation() {
		StackTraceElement[] stackTrace = Thread.currentThread()
				.getStackTrace();
		if (stackTrace == null) {
			return null;
		}
		// Frames are checked from the top, skipping native frames, Thread frames such as
		// getStackTrace itself and Logger's own frames, so the first one left is the code that
		// called Logger.
		for (StackTraceElement stackTraceElement : stackTrace) {
			if (!stackTraceElement.isNativeMethod()
					&& !stackTraceElement.getClassName().equals(
							Thread.class.getName())
					&& !stackTraceElement.getClassName().equals(
							this.getClass().getName())) {
				StringBuilder classInfo = new StringBuilder(100);
				classInfo.append("[");
				classInfo.append(Thread.currentThread().getId())
						.append(": ");
				classInfo.append(stackTraceElement.getFileName()).append(":")
						.append(stackTraceElement.getLineNumber()).append("]");
				return classInfo.toString();

			}
		}
		// Reached when every frame was skipped, and the message is then logged without a prefix.
		return null;
	}

	/**
	 * 打印错误信息
	 * 
	 * @param message
	 *            日志信息
	 */
	public final void error(Object message) {
		// Neither level nor enabled has a setter in this class, so with defaults of VERBOSE (2)
		// and true, ERROR (6) always passes.
		if (enabled && level <= Log.ERROR) {
			String location = getCallerLocation();
			String msg;
			if (location == null) {
				// Only this branch calls toString, so a null message fails here; the other branch
				// prints it as "null".
				msg = message.toString();
			} else
				msg = location + " - " + message;
			Log.e(this.tag, msg);
		}
	}

	/**
	 * 
	 * @param tag
	 *            LOGcat过滤Tag
	 */
	public final void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 记录调试日志
	 * 
	 * @param message
	 *            日志信息
	 */
	public final void debug(Object message) {
		// DEBUG is 3, so this passes at the default level of VERBOSE (2).
		if (enabled && level <= Log.DEBUG) {
			String location = getCallerLocation();
			String msg;
			if (location == null) {
				msg = message.toString();
			} else
				msg = location + " - " + message;
			Log.d(this.tag, msg);
		}
	}

}
