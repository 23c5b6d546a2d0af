/*
 * Checks CommonUtils rules one per test: BMI value, bands and ideal weight, relative time on the
 * local and the server clock, day counts, mobile-number shape and #topic# extraction. Only the
 * server-time test changes shared state, AppContext's update-time offset, and it puts that back to
 * 0 in finally.
 */
package com.melmetec.lemeng.util;

import static org.junit.Assert.*;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.FeedTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** BMI, time and text rules used by the body-data, feed, chat and plan screens. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	static final long S = 1000, M = 60 * S, H = 60 * M, D = 24 * H;

	@Test
	public void bmiIsWeightOverHeightInMetresSquared() {
		// 65 / 1.7² = 65 / 2.89 = 22.49, shown to one decimal.
		assertEquals("22.5", CommonUtils.calcBmi("170", "65"));
	}

	@Test
	public void bmiStatusBandsAreHalfOpen() {
		assertEquals("体重过轻", CommonUtils.getBmiStatus(18.4f));
		assertEquals("体重刚好", CommonUtils.getBmiStatus(18.5f));
		assertEquals("稍重", CommonUtils.getBmiStatus(24f));
		assertEquals("轻度肥胖", CommonUtils.getBmiStatus(27f));
		assertEquals("中度肥胖", CommonUtils.getBmiStatus(34.9f));
		assertEquals("重度肥胖", CommonUtils.getBmiStatus(35f));
	}

	@Test
	public void idealWeightIsBmi18_5To24AtThatHeight() {
		// 18.5 × 2.89 = 53.47 and 24 × 2.89 = 69.36, each to one decimal.
		assertEquals("53.5 ~ 69.4", CommonUtils.getIdealWeightRange(170f));
	}

	@Test
	public void timeAgoPicksTheLargestWholeUnit() {
		long now = System.currentTimeMillis();
		assertEquals("刚刚", CommonUtils.getTimeAgo(now - 10 * S));
		// The extra seconds or minutes keep each value clear of its unit boundary.
		assertEquals("5分钟前", CommonUtils.getTimeAgo(now - 5 * M - 10 * S));
		assertEquals("2小时前", CommonUtils.getTimeAgo(now - 2 * H - M));
		assertEquals("3天前", CommonUtils.getTimeAgo(now - 3 * D - H));
		// 65 days reads as 2 months and 800 days as 2 years.
		assertEquals("2月前", CommonUtils.getTimeAgo(now - 65 * D));
		assertEquals("2年前", CommonUtils.getTimeAgo(now - 800 * D));
	}

	@Test
	public void serverTimeAgoTakesSecondsOnTheServerClock() {
		long offset = 5 * H; // local clock 5 h ahead of the server
		AppContext.setUpdateTime(offset);
		try {
			// The post's seconds are on the server clock, 2 h 1 min ago there.
			long postSecs = (System.currentTimeMillis() - offset - 2 * H - M) / 1000;
			assertEquals("2小时前", CommonUtils.getTimeAgoFromString(String.valueOf(postSecs)));
		} finally {
			AppContext.setUpdateTime(0);
		}
	}

	@Test
	public void daysBetweenRoundsUpAndGivesMinusOneForFuture() {
		long now = System.currentTimeMillis();
		assertEquals(0, CommonUtils.daysBetween(now, now / 1000));
		// 90000 s is 25 h, just over a day, which rounds up to 2.
		assertEquals(2, CommonUtils.daysBetween(now, now / 1000 - 90000));
		assertEquals(-1, CommonUtils.daysBetween(now, now / 1000 + 100));
	}

	@Test
	public void mobileNumberIs11DigitsStarting13To18() {
		assertTrue(CommonUtils.isMobileNumber("13812345678"));
		assertFalse(CommonUtils.isMobileNumber("12812345678"));
		assertFalse(CommonUtils.isMobileNumber("1381234567"));
		assertFalse(CommonUtils.isMobileNumber("138123456789"));
	}

	@Test
	public void topicsAreEachHashPairWithTheirSpan() {
		List<FeedTopic> t = CommonUtils.extractTopics("跑步 #晨练# 和 #减脂#");
		assertEquals(2, t.size());
		assertEquals("晨练", t.get(0).getKetWord());
		// The start is the index of the opening #: 跑 0, 步 1, space 2, # 3.
		assertEquals(3, t.get(0).getStart());
		assertEquals("减脂", t.get(1).getKetWord());
		// No topic gives null, not an empty list.
		assertNull(CommonUtils.extractTopics("没有话题"));
	}
}
