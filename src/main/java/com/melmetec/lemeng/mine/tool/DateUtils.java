/*
 * Holds a start and end integer pair that isSameRange compares field by field. Also offers static
 * helpers for date strings. The helpers normalise a yyyy-MM-dd date, turn year, month and day
 * strings into a seconds timestamp, format a seconds timestamp back to yyyy-MM-dd, and attach
 * CardNumberWatcher to an edit box. The date helpers use the default time zone and locale.
 */
package com.melmetec.lemeng.mine.tool;

import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 * 
 */
public final class DateUtils {
	private int startValue;
	private int endValue;

	/**
	 * 日期工具的构造方法
	 * 
	 * @param startValue
	 *            开始日期
	 * @param endValue
	 *            结束日期
	 */
	public DateUtils(int startValue, int endValue) {
		this.startValue = startValue;
		this.endValue = endValue;
	}

	public final int getEndValue() {
		return endValue;
	}

	public final int getStartValue() {
		return startValue;
	}

	/**
	 * 判断日期区间是否相同
	 * 
	 * @param mDate
	 *            日期
	 * @return 区间是否相同
	 */
	public final boolean isSameRange(DateUtils mDate) {
		if (mDate == null)
			return false;
		// Ranges match only when both ends are equal; a null argument is never the same range.
		if (endValue == mDate.endValue && startValue == mDate.startValue) {
			return true;
		}
		return false;
	}

	/**
	 * 静态方法，只保留日期，忽略时间
	 * 
	 * @param dateString
	 *            日期
	 * @return 处理后的日期，忽略了时间信息
	 */
	public static String normalizeDate(String dateString) {
		String result = "";
		// The default parser is lenient and reads only a leading date, so 2015-03-07 12:30 gives
		// 2015-03-07 and month 13 rolls into the next year; unparseable text gives an empty
		// string.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// 解析字符串为Date格式
			Date startTime = inputFormat.parse(dateString);
			// 重新按yyyy-MM-dd方式格式化Date
			result = inputFormat.format(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将给定的日期字符串转换成时间戳的字符串
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            日
	 * @return 以秒为单位的时间戳字符串
	 */
	public static String toTimestamp(String year, String month, String day) {
		// Starts at the current time, so if parsing fails the current time is returned instead of
		// the given date.
		Calendar calendar = Calendar.getInstance();
		String time = "";
		// Pads month and day to two digits for the yyyyMMdd pattern: 2015, 3, 7 becomes 20150307.
		if (month.length() < 2)
			time = year + "0" + month;
		else
			time = year + month;
		if (day.length() < 2)
			time = time + "0" + day;
		else
			time = time + day;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		try {
			calendar.setTime(format.parse(time));
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		time = calendar.getTimeInMillis() + "";
		// Millisecond strings longer than ten digits are cut to seconds; a value of ten digits or
		// fewer stays in milliseconds.
		if (time.length() > 10) {
			time = calendar.getTimeInMillis() / 1000 + "";
		}
		return time;
	}

	/**
	 * 支持格式化银行卡号
	 * 
	 * @param editText
	 *            编辑框
	 */
	public static void attachCardFormatter(EditText editText) {
		// Each call adds a new watcher, so calling it twice on one box formats the text twice per
		// edit.
		editText.addTextChangedListener(new CardNumberWatcher(editText));
	}

	/**
	 * 格式化时间戳，得到年月日
	 * 
	 * @param timestamp
	 *            以秒为单位的时间戳
	 * @return 日期 yyyy-MM-dd
	 */
	public static String formatTimestamp(String timestamp) {
		// Input is in seconds and multiplied to milliseconds; text that is not a number throws
		// NumberFormatException, which is not caught here.
		long timelong = Long.parseLong(timestamp) * 1000;
		java.util.Date date = new java.util.Date(timelong);
		String format = "yyyy-MM-dd";
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String result = "";
		result = formatter.format(date);
		return result;
	}
}
