package com.melmetec.lemeng.feed;

import android.view.View;
import android.widget.VideoView;

import com.lidroid.xutils.HttpUtils;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.friends.tool.MediaFiles;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 播放动态中的小视频：先按 "name" 从视频服务器下载到缓存目录，下载完成后播放。
 */
@EActivity(R.layout.activity_feed_video)
public class FeedVideoActivity extends BaseActivity {

	@ViewById(R.id.pb_video)
	View progressView;

	@ViewById(R.id.vv_video)
	VideoView videoView;

	private String videoPath;

	@AfterViews
	final void downloadVideo() {
		getActionBar().setTitle("小视频");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		String name = getIntent().getStringExtra("name");
		videoPath = MediaFiles.cacheDir + "Video/" + name;
		new HttpUtils().download(ApiUrls.videoBaseUrl + name, videoPath, true, false,
				new FeedVideoDownloadCallback(this));
	}

	/**
	 * 下载完成，开始播放
	 */
	final void onDownloadComplete() {
		videoView.setVideoPath(videoPath);
		videoView.start();
	}
}
