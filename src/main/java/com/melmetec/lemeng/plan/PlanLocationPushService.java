/*
 * Posts a status-bar notification, with sound and vibration, saying a named plan's time has come,
 * each time the service is started with an intent carrying the plan name in the "myArgs" extra.
 */
package com.melmetec.lemeng.plan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.login.SplashActivity;

public class PlanLocationPushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// When the system restarts the service it may deliver a null intent; there is no plan name
		// then, so nothing is posted.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String name = intent.getStringExtra("myArgs");
		NotificationManager notificationManage = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,
				"新通知!", System.currentTimeMillis());
		// The assignment replaces any earlier flags, so tapping the notification dismisses it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		Intent notificationIntent = new Intent(this, SplashActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(this, name + "的计划时间到了！", null,
				contentIntent);
		// With the fixed id 0, a newer plan notification replaces the one still showing instead of
		// stacking beside it.
		notificationManage.notify(0, notification);
		return super.onStartCommand(intent, flags, startId);
	}

}
