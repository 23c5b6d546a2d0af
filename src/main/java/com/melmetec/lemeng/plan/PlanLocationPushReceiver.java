/*
 * Handles a plan alarm broadcast. It checks how many days have passed since the plan's create_time
 * and whether the current "HH:mm" equals the "custom" extra. When both match, it posts a
 * notification with the plan name that opens SplashActivity. After day seven it cancels the plan's
 * alarm through AppUtils.cancelPlanAlarm.
 */
package com.melmetec.lemeng.plan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.login.SplashActivity;
import com.melmetec.lemeng.util.CommonUtils;
import com.lidroid.xutils.db.sqlite.AppUtils;

import java.util.Calendar;

public class PlanLocationPushReceiver extends BroadcastReceiver {

	private NotificationCompat.Builder builder;
	private NotificationManager notificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		String name = intent.getStringExtra("progect_name");
		// A missing planId becomes 0, which is then both the notification id and the id given to
		// cancelPlanAlarm.
		int planId = intent.getIntExtra("planId", 0);
		Long create_time = intent.getLongExtra("create_time", 0L);
		String custom = intent.getStringExtra("custom");
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int daysBetween = CommonUtils.daysBetween(System.currentTimeMillis(),
				create_time);
		// Days 0 to 7 may notify, and later days hand the plan id to AppUtils.cancelPlanAlarm. A
		// negative count does nothing.
		if (daysBetween < 8 && daysBetween >= 0) {

			Calendar c = Calendar.getInstance();
			// Pads to two digits so the result matches an "HH:mm" string: 9:05 gives "09:05", and
			// 14:30 gives "14:30".
			String hour = c.get(Calendar.HOUR_OF_DAY) > 9 ? c
					.get(Calendar.HOUR_OF_DAY) + "" : "0"
					+ c.get(Calendar.HOUR_OF_DAY);
			String minute = c.get(Calendar.MINUTE) > 9 ? c
					.get(Calendar.MINUTE) + "" : "0" + c.get(Calendar.MINUTE);
			String time = hour + ":" + minute;
			// The match is exact to the minute, so a broadcast that arrives in any other minute
			// posts nothing.
			if (time.equals(custom)) {
				builder = new NotificationCompat.Builder(context);

				builder.setAutoCancel(true)
						.setSmallIcon(R.drawable.ic_launcher)
						.setTicker(name + "的计划时间到了！")
						.setWhen(System.currentTimeMillis()).setOngoing(false)
						.setContentText(name + "的计划时间到了！").setPriority(0)
						.setDefaults(Notification.DEFAULT_SOUND
								| Notification.DEFAULT_VIBRATE);

				Intent targetIntent = new Intent(context, SplashActivity.class);

				targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Request code 0 with FLAG_UPDATE_CURRENT means every plan's notification shares
				// one PendingIntent to SplashActivity.
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, 0, targetIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				builder.setContentIntent(pendingIntent);
				// Using planId as the notification id makes a later alarm for the same plan
				// replace the earlier notification instead of adding another.
				notificationManager.notify(planId,
						builder.build());

			}
		} else if (daysBetween > 7) {
			AppUtils.cancelPlanAlarm(context, planId + "");
		}
	}
}
