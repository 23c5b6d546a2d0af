/*
 * Static helpers for BMI and weight calculations, relative-time and file-size text, pixel and text
 * measurement, clipboard and file output, and phone-number and topic parsing. Two DecimalFormat
 * instances set up in the static block back every number formatter here and are shared by all
 * callers.
 */
package com.melmetec.lemeng.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.FeedTopic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils {

	private static DecimalFormat twoDecimalFormat;
	private static DecimalFormat oneDecimalFormat;
	static {
		// the e-mail pattern and the date format holders are created but not kept
		Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		// "#.00" always prints two decimals but no leading zero, so 0.5 becomes ".50"; "#.0" turns
		// it into ".5".
		twoDecimalFormat = new DecimalFormat("#.00");
		oneDecimalFormat = new DecimalFormat("#.0");
		new DateTimeFormatThreadLocal();
		new DateFormatThreadLocal();
	}

	/**
	 * Only the first argument is divided by 1000, so timestamp is read as milliseconds and
	 * timestamp2 as seconds. A negative difference returns -1; otherwise the seconds are rounded
	 * up to whole days, so 90,000 s gives 2.
	 */
	public static int daysBetween(long timestamp, long timestamp2) {
		int days = (int) ((timestamp / 1000 - timestamp2));
		return days < 0 ? -1 : (int) Math.ceil((timestamp / 1000 - timestamp2) / (60 * 60 * 24.0));
	}

	public static int spToPx(Context context, float sp) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel; 13 sp at
		// scale 2.0 gives 26.
		return (int) (sp * scale + 0.5f);
	}

	public static int countCharsInWidth(Paint paint, int width) {
		// Counts how many space widths fit into width, rounded down, plus one.
		return (int) (width / (paint.measureText(" "))) + 1;
	}

	public static long getElapsedSinceStart() {
		// Milliseconds since AppContext.updateTime.
		return System.currentTimeMillis() - AppContext.updateTime;
	}

	public static Paint createTextPaint(Context context) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(spToPx(context, 13f));
		paint.setTypeface(Typeface.DEFAULT);
		return paint;
	}

	public static String getBmiStatus(float bmi_value) {

		// Each band includes its lower bound, so 18.5 falls in the second band and 24 in the
		// third. The final else is reached only for NaN, because every other float matches one of
		// the bands.
		if (bmi_value < 18.5) {
			return "体重过轻";
		} else if (18.5 <= bmi_value && bmi_value < 24f) {
			return "体重刚好";
		} else if (24f <= bmi_value && bmi_value < 27f) {
			return "稍重";
		} else if (27f <= bmi_value && bmi_value < 30f) {
			return "轻度肥胖";
		} else if (30f <= bmi_value && bmi_value < 35f) {
			return "中度肥胖";
		} else if (35f <= bmi_value) {
			return "重度肥胖";
		} else {
			return "BMI值";
		}
	}

	
	public static String getTimeAgo(long timestamp) {
		long now = System.currentTimeMillis();
		// A timestamp in the future gives a negative elapsed time, which falls into the first
		// band.
		long elapsed = now - timestamp;
		return formatElapsedTime(elapsed);
	}
	
	public static String getIdealWeightRange(Float height) {
		// Height is in centimetres. For 170, f is 2.89 and the result is "53.5 ~ 69.4". A null
		// height throws on unboxing.
		Float f =height/100*height/100;
		Float min = 18.5f*f;
		Float max = 24f*f;
		return formatOneDecimal(min)+" ~ "+formatOneDecimal(max);
	}
	
	public static String calcBmi(String height, String weight){
		// Height is in centimetres, so "170" and "65" give 65/2.89 = 22.49, formatted as "22.5". A
		// height of "0" divides by zero and yields Infinity.
		float h = Float.parseFloat(height)/100;
		float w = Float.parseFloat(weight);
		float bmi = w/(h*h);
		return formatOneDecimal(bmi);
	}
	
	public static void copyToClipboard(Context context,String text){
		// HONEYCOMB and later use the ClipData-based manager; earlier versions fall back to the
		// text ClipboardManager.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			ClipboardManager cm = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("", text);
			cm.setPrimaryClip(clip);
		}else{
			android.text.ClipboardManager cm = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(text);
		}
	}
	
	public static void saveTextToSdcard(String text){
		String fullpath = "/sdcard/Testsuckssssssss.txt";
		File file = null;
		// Writes to a fixed path only when external storage is mounted. The stream opens without
		// append, so earlier content is replaced. Failures are printed, not thrown.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			try {
				file = new File(
						fullpath);
				if (!file.exists()) {
					file.createNewFile();
				}
				System.out.println(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
				OutputStream os;
				try {
					os = new FileOutputStream(file);
					os.write(text.getBytes());
					os.close();
				} catch (Exception e) {				
					e.printStackTrace();
				}
		}	
	}
	
	private static String formatOneDecimal(float value) {
		return oneDecimalFormat.format(value);
	}

	public static String formatFileSize(long fileLength) {
		String fileSizeString = "";
		// The thresholds are powers of 1024, so 500 gives "500.00B" and 1536 gives "1.50K".
		if (fileLength < 1024) {
			fileSizeString = twoDecimalFormat.format((double) fileLength)
					+ "B";
		} else if (fileLength < 1048576) {
			fileSizeString = twoDecimalFormat.format((double) fileLength / 1024)
					+ "K";
		} else if (fileLength < 1073741824) {
			fileSizeString = twoDecimalFormat.format((double) fileLength / 1048576)
					+ "M";
		} else {
			fileSizeString = twoDecimalFormat
					.format((double) fileLength / 1073741824)
					+ "G";
		}
		return fileSizeString;
	}

	public static boolean isMobileNumber(String mobiles) {
		// Matches exactly eleven digits, starting with 1 and then one of 3, 4, 5, 7 or 8. A null
		// argument throws.
		Matcher m = Pattern.compile("^[1][34578][0-9]{9}$").matcher(mobiles);
		return m.matches();
	}

	private static String formatElapsedTime(long elapsed) {
		// Seconds are truncated and each band divides by its unit, with months as 30 days and
		// years as 365, so 90 s gives "1分钟前" and 45 days gives "1月前".
		int seconds = (int) (elapsed / 1000);
		String ago = "";
		if (seconds < 30)
			ago = "刚刚";
		else if (seconds < 60)
			ago = seconds + "秒前";
		else if (seconds < 60 * 60)
			ago = seconds / 60 + "分钟前";
		else if (seconds < 60 * 60 * 24)
			ago = seconds / (60 * 60) + "小时前";
		else if (seconds < 60 * 60 * 24 * 30) {
			ago = seconds / (60 * 60 * 24) + "天前";
		} else if (seconds < 60 * 60 * 24 * 365) {
			ago = seconds / (60 * 60 * 24 * 30) + "月前";
		} else {
			ago = seconds / (60 * 60 * 24 * 365) + "年前";
		}
		return ago;
	}

	public static List<FeedTopic> extractTopics(String text) {
		// The reluctant match pairs # marks left to right: "#a# b #c#" yields "a" and "c", with
		// start and end covering the hashes. The result is null, not an empty list, when nothing
		// matches.
		Matcher m = Pattern.compile("#(.*?)#").matcher(text);
		List<FeedTopic> topics = null;
		while (m.find()) {
			if (topics == null) {
				topics = new ArrayList<FeedTopic>();
			}
			FeedTopic topic = new FeedTopic();
			topic.setKetWord(m.group(1));
			topic.setStart(m.start(0));
			topic.setEnd(m.end(0));
			topics.add(topic);
		}
		return topics;
	}
	
	public static String formatOneDecimalString(String value) {
		// Throws NumberFormatException on non-numeric input.
		float i = Float.parseFloat(value);
		return oneDecimalFormat.format(i);
	}



	public static String getTimeAgoFromString( String timestamp) 
	{
		// The timestamp is in seconds and is scaled to milliseconds. Elapsed is the current time
		// minus AppContext.updateTime, minus the post time.
		Long postTime=Long.valueOf(timestamp);
		Long now = System.currentTimeMillis() - AppContext.updateTime;
		Long elapsed=now-postTime*1000;
		return formatElapsedTime(elapsed);
	}
	

	public static boolean isBlank(String str){
        int lenght = 0;
 
        if (str == null || "".equals(str)) {
                return true;
        } else {
                lenght = str.length();
        }
 
        for (int i = 0; i < lenght; i++) {
                char c = str.charAt(i);
 
                // Only space, tab, carriage return and line feed count as blank; any other
                // character, including other Unicode whitespace, counts as content.
                if ((c != 32) && (c != 9) && (c != 13) && (c != 10)) {
                        return false;
                }
        }
 
        return true;
	}
}
