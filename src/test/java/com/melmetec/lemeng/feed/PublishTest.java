package com.melmetec.lemeng.feed;

import static com.melmetec.lemeng.feed.FeedTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.common.PickAlbumActivity;
import com.melmetec.lemeng.friends.tool.ImageSelection;
import com.melmetec.lemeng.stub.StandInServer;

import com.melmetec.lemeng.friends.FFmpegRecorderActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Publishing a post: text, photos, a topic. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	private String me;

	@Before
	public void setUp() throws Exception {
		me = signIn("小明", "1");
		// External storage is reported as mounted, and the media store is installed empty because
		// its rows are static and would otherwise carry over from an earlier test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FakeMediaStore.install();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	private FeedPublishActivity_ open() {
		return Robolectric.buildActivity(FeedPublishActivity_.class).setup().get();
	}

	/** Taps the grid's add cell, which hides the keyboard of the view that the window has focused. */
	private static void tapAddCell(FeedPublishActivity_ a) {
		// The add cell hides the keyboard of the focused view, so a focus is set before the tap.
		shadowOf(a).setCurrentFocus(a.findViewById(R.id.friends_message_et));
		GridView grid = (GridView) a.findViewById(R.id.friends_gv);
		assertNotNull(grid.getChildAt(0));
		// Position 0 is the add cell while nothing is chosen.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
	}

	private static JSONObject lastThread() throws Exception {
		org.json.JSONArray rows = StandInServer.table("threads");
		// Null when no thread has been stored yet.
		return rows.length() == 0 ? null : rows.getJSONObject(rows.length() - 1);
	}

	@Test
	public void textPostIsPublishedAndFlagsTheTabs() throws Exception {
		int before = StandInServer.table("threads").length();
		FeedPublishActivity_ a = open();
		((TextView) a.findViewById(R.id.friends_message_et)).setText("今天跑了五公里");
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_post));
		// Finishing the screen marks success; the post must also set ispublish_sucess so that the
		// tabs reload.
		idleUntil(a::isFinishing);
		assertTrue(a.isFinishing());
		assertEquals(before + 1, StandInServer.table("threads").length());
		assertEquals("今天跑了五公里", lastThread().getString("title"));
		assertEquals(0, lastThread().getInt("type"));
		assertTrue(com.lidroid.xutils.util.DataUtils.getBoolean(a, "ispublish_sucess"));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyPostIsRefused() throws Exception {
		int before = StandInServer.table("threads").length();
		FeedPublishActivity_ a = open();
		// Posting with no text and no media must be refused without a request.
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_post));
		idle(500);
		assertFalse(a.isFinishing());
		assertEquals("说点什么吧~", ShadowToast.getTextOfLatestToast());
		assertEquals(before, StandInServer.table("threads").length());
	}

	@Test
	public void photosUploadOneByOneThenThePostCarriesTheirKeys() throws Exception {
		String p1 = FakeMediaStore.addPhoto("Camera", "p1");
		String p2 = FakeMediaStore.addPhoto("Camera", "p2");
		FeedPublishActivity_ a = open();
		GridView grid = (GridView) a.findViewById(R.id.friends_gv);
		// With no media chosen, the grid holds only the add cell.
		assertEquals(1, grid.getAdapter().getCount()); // the add cell
		tapAddCell(a);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_pick_album).performClick();
		Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(PickAlbumActivity.class.getName(), album.getComponent().getClassName());
		assertEquals(9, album.getIntExtra("maxCount", 0));
		// The picked paths come back joined by commas in the "photos" extra.
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("photos", p1 + "," + p2));
		idleUntil(() -> ImageSelection.selectedCount == 2);
		// Two photos plus the add cell make three cells.
		assertEquals(3, grid.getAdapter().getCount());

		((TextView) a.findViewById(R.id.friends_message_et)).setText("两张照片");
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_post));
		idleUntil(a::isFinishing);
		JSONObject thread = lastThread();
		assertEquals("两张照片", thread.getString("title"));
		assertEquals(1, thread.getInt("type"));
		String[] keys = thread.getString("media").split(",");
		assertEquals(2, keys.length);
		// The keys are stored in the same order as the activity's imageKeys.
		assertEquals(a.imageKeys, java.util.Arrays.asList(keys));
		assertNotNull(StandInServer.file("image.cdn.example", keys[0]));
		// The second key is also checked under the !320.jpg suffix on the image host.
		assertNotNull(StandInServer.file("image.cdn.example", keys[1] + "!320.jpg"));
	}

	@Test
	public void aFailedPhotoUploadClosesTheProgress() throws Exception {
		String photo = FakeMediaStore.addPhoto("Camera", "p1");
		FeedPublishActivity_ a = open();
		tapAddCell(a);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_pick_album).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("photos", photo));
		idleUntil(() -> ImageSelection.selectedCount == 1);
		// the cached copy that the upload reads is gone
		for (File f : new File(com.melmetec.lemeng.friends.tool.MediaFiles.cacheDir).listFiles()) {
			f.delete();
		}
		((TextView) a.findViewById(R.id.friends_message_et)).setText("一张照片");
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_post));
		idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertFalse(a.isFinishing());
	}

	@Test
	public void chosenTopicGoesIntoTheText() throws Exception {
		FeedPublishActivity_ a = open();
		TextView text = (TextView) a.findViewById(R.id.friends_message_et);
		text.setText("早餐");
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_topic));
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(AddTopicActivity_.class.getName(), picker.getComponent().getClassName());

		// The picker is built from the very intent the publish screen started, then run for real.
		AddTopicActivity_ topics = Robolectric.buildActivity(AddTopicActivity_.class, picker).setup().get();
		idleUntil(() -> topics.topics.size() > 0);
		assertEquals(5, topics.topics.size());
		assertEquals("体重变化记录", topics.topicTitles.get(0));
		// Position 4 of the five topics is the last one.
		topics.listView.performItemClick(null, 4, 0);
		assertTrue(topics.isFinishing());
		Intent result = shadowOf(topics).getResultIntent();
		assertEquals("晒晒我的早餐", result.getStringExtra("topic"));
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, result);
		// The chosen topic goes in front of the existing text, wrapped in #.
		assertEquals("#晒晒我的早餐#早餐", text.getText().toString());
	}

	@Test
	public void topicPickerTakesANewTopicAndRefusesAnEmptyOne() throws Exception {
		AddTopicActivity_ topics = Robolectric.buildActivity(AddTopicActivity_.class).setup().get();
		idleUntil(() -> topics.topics.size() > 0);
		// With et_topic empty, the button only shows a toast and the picker stays open.
		topics.findViewById(R.id.btn_topic).performClick();
		assertFalse(topics.isFinishing());
		assertEquals("创建一个话题吧~", ShadowToast.getTextOfLatestToast());
		// a pull reloads without doubling the list
		topics.onRefreshStarted(null);
		idleUntil(() -> topics.topics.size() > 0);
		idle(200);
		assertEquals(5, topics.topics.size());
		((TextView) topics.findViewById(R.id.et_topic)).setText("骑行");
		topics.findViewById(R.id.btn_topic).performClick();
		assertEquals("骑行", shadowOf(topics).getResultIntent().getStringExtra("topic"));
	}

	@Test
	public void videoPostUploadsVideoAndCoverAndPlaysBack() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File video = new File(dir, "v.mp4");
		// The recorder's result is stood in by a small file of known text and a 32x32 JPEG cover.
		Files.write(video.toPath(), "frames and samples".getBytes("UTF-8"));
		File cover = new File(dir, "v.jpg");
		Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(cover)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		FeedPublishActivity_ a = open();
		tapAddCell(a);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_record_video).performClick();
		Intent recorder = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(FFmpegRecorderActivity.class.getName(), recorder.getComponent().getClassName());
		shadowOf(a).receiveResult(recorder, Activity.RESULT_OK, new Intent()
				.putExtra("videoPath", video.getPath()).putExtra("coverPath", cover.getPath()));
		// A video shows its frame and hides the photo grid.
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.friends_fl).getVisibility());
		assertEquals(android.view.View.GONE, a.findViewById(R.id.friends_gv).getVisibility());
		a.onOptionsItemSelected(new RoboMenuItem(R.id.action_post));
		idleUntil(a::isFinishing);
		JSONObject thread = lastThread();
		assertEquals(2, thread.getInt("type"));
		String[] keys = thread.getString("media").split(",");
		assertEquals(2, keys.length);
		// Key 0 is the cover on the image host, and key 1 is the video on the video host, holding
		// the same bytes that were written.
		assertNotNull(StandInServer.file("image.cdn.example", keys[0]));
		assertEquals("frames and samples", new String(StandInServer.file("video.cdn.example", keys[1]), "UTF-8"));

		FeedVideoActivity_ player = Robolectric.buildActivity(FeedVideoActivity_.class,
				new Intent().putExtra("name", keys[1])).setup().get();
		android.widget.VideoView view = (android.widget.VideoView) player.findViewById(R.id.vv_video);
		idleUntil(() -> shadowOf(view).getVideoPath() != null);
		assertEquals(android.view.View.GONE, player.findViewById(R.id.pb_video).getVisibility());
		// The player ends on a local file with the uploaded bytes, with its progress bar hidden.
		assertEquals("frames and samples", new String(Files.readAllBytes(new File(shadowOf(view).getVideoPath()).toPath()), "UTF-8"));
	}
}
