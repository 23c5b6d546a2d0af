/*
 * Robolectric tests for the album picker, the photo preview and the video recorder. setUp signs
 * in, reports external storage as mounted and installs FakeMediaStore, so the pickers see only the
 * photos a test adds with addPhoto. The album test chains two activities by hand: the intent
 * PickAlbumActivity starts for a result is used to build PickPhotoActivity, and that activity's
 * result is fed back with receiveResult. The preview test works on the static ImageSelection
 * lists, and the recorder test feeds frames through the shadow camera and sound through a fake
 * audio source.
 */
package com.melmetec.lemeng.friends;

import static com.melmetec.lemeng.feed.FeedTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.common.PickAlbumActivity;
import com.melmetec.lemeng.common.PickPhotoActivity;
import com.melmetec.lemeng.feed.FakeMediaStore;
import com.melmetec.lemeng.friends.tool.ImageSelection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;

/** Album picker, photo preview and the video recorder. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

	@Before
	public void setUp() throws Exception {
		signIn("小明", "1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FakeMediaStore.install();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void albumPickerSelectsUpToTheLimitAndReturnsThePaths() throws Exception {
		String a1 = FakeMediaStore.addPhoto("Camera", "a1");
		String a2 = FakeMediaStore.addPhoto("Camera", "a2");
		FakeMediaStore.addPhoto("Camera", "a3");
		FakeMediaStore.addPhoto("Screenshots", "s1");
		// maxCount 2 is the limit the photo grid enforces, so the third tap below is the one that
		// gets refused.
		PickAlbumActivity albums = Robolectric.buildActivity(PickAlbumActivity.class,
				new Intent().putExtra("maxCount", 2)).setup().get();
		GridView albumGrid = (GridView) albums.findViewById(R.id.gridview);
		// Four photos in two buckets, Camera and Screenshots, give two album cells.
		assertEquals(2, albumGrid.getAdapter().getCount());
		albumGrid.performItemClick(null, 0, 0);
		Intent open = shadowOf(albums).getNextStartedActivityForResult().intent;
		assertEquals(PickPhotoActivity.class.getName(), open.getComponent().getClassName());

		PickPhotoActivity photos = Robolectric.buildActivity(PickPhotoActivity.class, open).setup().get();
		GridView grid = (GridView) photos.findViewById(R.id.gridview);
		// The grid is measured and laid out so that it creates child views; before layout,
		// getChildAt has no cells to return.
		grid.measure(480, 2000);
		grid.layout(0, 0, 480, 2000);
		assertEquals(3, grid.getAdapter().getCount());
		// newest first: a3, a2, a1
		grid.getChildAt(2).findViewById(R.id.image).performClick();
		grid.getChildAt(1).findViewById(R.id.image).performClick();
		grid.getChildAt(0).findViewById(R.id.image).performClick();
		assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
		photos.onOptionsItemSelected(new RoboMenuItem(R.id.notarize));
		// The chosen paths come back as one comma-separated string under "photos".
		String chosen = shadowOf(photos).getResultIntent().getStringExtra("photos");
		assertEquals(2, chosen.split(",").length);
		assertTrue(chosen.contains(a1) && chosen.contains(a2));

		// the album screen hands the result on to its caller
		shadowOf(albums).receiveResult(open, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
		assertTrue(albums.isFinishing());
		assertEquals(chosen, shadowOf(albums).getResultIntent().getStringExtra("photos"));
	}

	@Test
	public void previewDeletesAPhotoOnlyWhenConfirmed() throws Exception {
		// ImageSelection holds static lists, so they are cleared before filling to keep leftovers
		// from other tests out.
		ImageSelection.bitmaps.clear();
		ImageSelection.paths.clear();
		for (int i = 0; i < 3; i++) {
			ImageSelection.bitmaps.add(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
			ImageSelection.paths.add("/sd/DCIM/p" + i + ".jpg");
		}
		ImageSelection.selectedCount = 3;
		// "ID" 1 opens the pager on the second of the three photos.
		PhotoActivity a = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("ID", 1)).setup().get();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_photo)).getCurrentItem());
		a.findViewById(R.id.btn_photo_delete).performClick();
		// Delete alone only asks; nothing is removed until the confirm button is pressed.
		assertEquals(3, ImageSelection.paths.size());
		a.findViewById(R.id.btn_photo_confirm).performClick();
		assertTrue(a.isFinishing());
		assertEquals(2, ImageSelection.paths.size());
		assertEquals(2, ImageSelection.selectedCount);
		// Confirming removes index 1 (p1), so p2 shifts to index 1 and selectedCount drops from 3
		// to 2.
		assertEquals("/sd/DCIM/p2.jpg", ImageSelection.paths.get(1));
	}

	@Test
	public void recorderWritesCameraFramesAndSoundAndReturnsVideoAndCover() throws Exception {
		// A single back-facing camera with orientation 90 is registered as camera 0 for the
		// recorder to open.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		info.orientation = 90;
		ShadowCamera.addCameraInfo(0, info);
		// Each read waits 10 ms and reports a full buffer, so the recording thread gets sound data
		// without spinning.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				SystemClock.sleep(10);
				return sizeInShorts;
			}
		});
		FFmpegRecorderActivity a = Robolectric.buildActivity(FFmpegRecorderActivity.class).setup().get();
		// No surface callback arrives under Robolectric, so it is called by hand; the next button
		// starts disabled.
		a.cameraPreview.surfaceChanged(null, 0, 0, 0);
		assertFalse(a.nextButton.isEnabled());
		long now = SystemClock.uptimeMillis();
		a.findViewById(R.id.btn_recorder_record).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A preview frame of width*height*3/2 bytes is one YUV 4:2:0 frame; for 640x480 that is
		// 460800 bytes.
		byte[] frame = new byte[a.previewWidth * a.previewHeight * 3 / 2];
		for (int i = 0; i < 6; i++) {
			shadowOf(a.cameraDevice).invokePreviewCallback(frame);
		}
		// three seconds of recording reach the minimum length
		a.startTime -= 4000;
		// Moving startTime back by 4000 ms makes this frame see enough elapsed time, and the next
		// button becomes enabled.
		shadowOf(a.cameraDevice).invokePreviewCallback(frame);
		assertTrue(a.nextButton.isEnabled());
		a.findViewById(R.id.btn_recorder_record).dispatchTouchEvent(
				MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
		a.nextButton.performClick();
		// The save runs asynchronously, so the test idles until the activity finishes.
		idleUntil(a::isFinishing);
		assertTrue(a.isFinishing());
		Intent result = shadowOf(a).getResultIntent();
		File video = new File(result.getStringExtra("videoPath"));
		File cover = new File(result.getStringExtra("coverPath"));
		// The video must be at least as large as six raw frames, and the cover image must not be
		// empty.
		assertTrue(video.length() >= 6L * frame.length);
		assertTrue(cover.length() > 0);
	}
}
