/*
 * Checks three discover-side screens against StandInServer after FeedTestSupport.signIn: hot
 * topics, success stories with their web page, and the image viewer. The lists fill only after a
 * network answer, so each test idles with idleUntil until the adapter holds more than its footer
 * before counting rows or clicking one. A click is checked through the intent the activity
 * started, and for the story that intent is built into the detail screen. tearDown runs
 * ShellFixture.cleanUp so open requests and windows end with the test.
 */
package com.melmetec.lemeng.feed;

import static com.melmetec.lemeng.feed.FeedTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.common.ImageViewActivity;
import com.melmetec.lemeng.discover.HotTopicActivity;
import com.melmetec.lemeng.discover.SucceedArticleActivity;
import com.melmetec.lemeng.discover.SucceedArticleDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Hot topics, success stories and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverAndViewerTest {

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void hotTopicsListTheCatalogueAndOpenTheTopicPage() throws Exception {
		signIn("小明", "1");
		HotTopicActivity a = Robolectric.buildActivity(HotTopicActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_mine_fans);
		// The footer alone gives a count of 1 before data arrives, so more than 1 means the answer
		// has landed.
		idleUntil(() -> list.getAdapter().getCount() > 1);
		assertEquals(4 + 1, list.getAdapter().getCount()); // four hot topics and the footer
		// Position 1 is the second row; the topic it opens travels in the topic extra.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("跑步打卡", next.getStringExtra("topic"));
	}

	@Test
	public void successStoriesOpenTheArticle() throws Exception {
		signIn("小明", "1");
		SucceedArticleActivity a = Robolectric.buildActivity(SucceedArticleActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_mine_fans);
		idleUntil(() -> list.getAdapter().getCount() > 1);
		assertEquals(3 + 1, list.getAdapter().getCount());
		// Position 0 opens the first story, whose page address travels in the content extra.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SucceedArticleDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.app.example/article/201.html", next.getStringExtra("content"));
		// Building the detail from the started intent hands it the same content extra, which its
		// WebView must then load.
		SucceedArticleDetailActivity detail = Robolectric.buildActivity(SucceedArticleDetailActivity.class, next)
				.setup().get();
		WebView web = (WebView) detail.findViewById(R.id.activity_suceed_article_detail_wv);
		assertEquals("http://www.app.example/article/201.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void imageViewerPagesThroughPhotosAndSaves() throws Exception {
		signIn("小明", "1");
		Bitmap one = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		Bitmap two = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// Start index 1 opens the viewer on the second of two photos, hence the label "2/2".
		ImageViewActivity.setImages(new Bitmap[] { one, two }, 1,
				ImageViewActivity.toUrlList(new String[] { "a.jpg", "b.jpg" }));
		ImageViewActivity a = Robolectric.buildActivity(ImageViewActivity.class).setup().get();
		TextView page = (TextView) a.findViewById(R.id.imagebrowser_ptv_page);
		ViewPager pager = (ViewPager) a.findViewById(R.id.imagebrowser_svp_pager);
		assertEquals("2/2", page.getText().toString());
		pager.setCurrentItem(0);
		// The page label follows setCurrentItem at once, without idling.
		assertEquals("1/2", page.getText().toString());
		// the missing picture falls back to the default image, which can then be saved
		idle(1500);
		a.findViewById(R.id.btn_saveImg).performClick();
		// The latest toast text is also the assertion message, so a failure shows what was shown
		// instead.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存到"));
	}
}
