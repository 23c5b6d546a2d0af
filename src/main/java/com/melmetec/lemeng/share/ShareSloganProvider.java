/*
 * Supplies one of six fixed promotional share texts, picked at random.
 */
package com.melmetec.lemeng.share;

import java.util.Random;

/**
 * 分享的Slogen
 * 
 */
public final class ShareSloganProvider {
	private static String[] slogans = new String[] {
			"我发现了一套超有效的塑身减肥计划，快来试试吧",
			"神奇的健身软件，让你一周变一个样，你不能错过", "免费专业塑身计划，只需七天遇见焕然一新的自己，果断围观",
			"在家也能练出完美身材，专业私教带着走，快来看看",
			"专业定制塑身计划，在家健身也能练出完美曲线，快来瞧瞧",
			"健身房太远？有了健身宝，专业塑身计划家里练，快来试试" };

	/**
	 * 获取任一个Slogen
	 * 
	 * @return 返回任一个Slogen
	 */
	public static String randomSlogan() {
		Random random = new Random();
		// nextInt(6) yields 0 to 5, so every slogan is equally likely.
		int x = random.nextInt(slogans.length);

		return slogans[x];
	}
}
