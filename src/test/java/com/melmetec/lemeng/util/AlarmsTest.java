/*
 * Seeds the local database with two plans set for 07:30 and 21:05, arms them through
 * AppUtils.setPlanAlarms and reads the alarms back from Robolectric's AlarmManager shadow. Each
 * alarm is found by the planId extra of its saved intent, so every test starts with both plans
 * armed before it cancels, rearms or delivers one.
 */
package com.melmetec.lemeng.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.AppUtils;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.plan.PlanLocationPushReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;

/** Plan reminders: one daily alarm per local plan, sent to PlanLocationPushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

	Context ctx;
	AlarmManager am;
	long created;

	UserProject plan(String id, String custom, long createSecs) {
		// The plan's name is 计划 plus its id, and the receiver's intent carries it under
		// progect_name.
		return new Gson().fromJson("{project_id:'" + id + "',create_time:'" + createSecs + "',custom:'" + custom
				+ "',project:{name:'计划" + id + "'}}", UserProject.class);
	}

	@Before
	public void twoPlans() {
		ctx = RuntimeEnvironment.getApplication();
		am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// In seconds, as create_time is stored, so the extra read back as a long equals it.
		created = System.currentTimeMillis() / 1000;
		MessageDatabase.getInstance().replaceLocalProjects(
				Arrays.asList(plan("5", "07:30", created), plan("6", "21:05", created)));
		AppUtils.setPlanAlarms(ctx);
	}

	ScheduledAlarm alarmOf(int planId) {
		for (ScheduledAlarm s : shadowOf(am).getScheduledAlarms()) {
			// The string project_id comes back as an int extra; a missing extra reads as 0 and no
			// alarm matching gives null.
			if (shadowOf(s.operation).getSavedIntent().getIntExtra("planId", 0) == planId) {
				return s;
			}
		}
		return null;
	}

	@Test
	public void eachPlanGetsADailyAlarmAtItsTimeWithTheReceiversExtras() {
		assertEquals(2, shadowOf(am).getScheduledAlarms().size());
		ScheduledAlarm s = alarmOf(6);
		assertEquals(AlarmManager.RTC_WAKEUP, s.type);
		assertEquals(AlarmManager.INTERVAL_DAY, s.interval);
		long now = System.currentTimeMillis();
		// The next 21:05 strictly after now and at most a day ahead: at 22:00 it falls on the
		// following day.
		assertTrue(s.triggerAtTime > now && s.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(s.triggerAtTime);
		assertEquals(21, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, c.get(Calendar.MINUTE));
		Intent i = shadowOf(s.operation).getSavedIntent();
		assertEquals(PlanLocationPushReceiver.class.getName(), i.getComponent().getClassName());
		assertEquals("计划6", i.getStringExtra("progect_name"));
		assertEquals(created, i.getLongExtra("create_time", 0));
		assertEquals("21:05", i.getStringExtra("custom"));
	}

	@Test
	public void cancelStopsOnlyThatPlan() {
		AppUtils.cancelPlanAlarm(ctx, "5");
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		assertNotNull(alarmOf(6));
	}

	@Test
	public void rearmingAfterATimeChangeReplacesTheAlarm() {
		// Only the stored time changes; the alarm still carries 07:30 until it is cancelled and
		// set again, and the rearm leaves two alarms, not three.
		MessageDatabase.getInstance().updateProjectCustom("5", "08:15");
		AppUtils.cancelPlanAlarm(ctx, "5");
		AppUtils.setPlanAlarms(ctx);
		assertEquals(2, shadowOf(am).getScheduledAlarms().size());
		Intent i = shadowOf(alarmOf(5).operation).getSavedIntent();
		assertEquals("08:15", i.getStringExtra("custom"));
	}

	@Test
	public void receiverCancelsAPlanOlderThanAWeek() {
		// Copied so the intent saved in the shadow keeps its own create_time.
		Intent old = new Intent(shadowOf(alarmOf(5).operation).getSavedIntent());
		// 10 days, 864000 s, before creation is past the week limit, so the receiver cancels plan
		// 5 alone.
		old.putExtra("create_time", created - 10 * 24 * 3600);
		new PlanLocationPushReceiver().onReceive(ctx, old);
		assertNull(alarmOf(5));
		assertNotNull(alarmOf(6));
	}
}
