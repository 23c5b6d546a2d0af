/*
 * Shows one mission of the user's current plan: a square video area with a thumbnail and detail
 * text, two buttons that start either doing or learning the mission, and optional looping
 * background music. The mission is taken from AppContext.missions at the intent's "position". A
 * button tap plays a start animation and sound if the video file already exists at videoPath, and
 * otherwise downloads the file first. The download callback, ShowMissionHandler, SurfaceCallback
 * and the runnables all receive this activity. Finishing the "do" mode posts completion to the
 * server, and the finish dialog offers replay, the next mission and sharing.
 */
package com.melmetec.lemeng.plan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.view.MenuItemCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.CalorieRecord;
import com.melmetec.lemeng.model.Missions;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.share.ShareSloganProvider;
import com.melmetec.lemeng.share.WeChatShare;
import com.melmetec.lemeng.share.WeiboShareHelper;
import com.melmetec.lemeng.util.FileUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示动作页面，支持视频播放与关闭，支持音乐播放与关闭，支持返回键关闭视频播放
 */
public class ShowMissionActivity extends BaseActivity {
	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	/**
	 * 用来显示动作视频
	 */
	private SurfaceView videoView;

	private TextView detailText;
	FrameLayout detailLayout;
	/**
	 * Package-private so the static playVideo can enable or disable these buttons.
	 */
	TextView studyButton;
	TextView playButton;
	FrameLayout remindLayout;
	private ImageView detailImage;
	private ImageView remindImage;
	private AnimationDrawable animationDrawable;
	/**
	 * Loaded with the start sound in onCreate, played by startMissionAnimation, and released and
	 * set to null in releaseVideoPlayer.
	 */
	private SoundPool soundPool;
	private int soundId;
	/**
	 * Video player; playVideo recreates it when it is null or in an illegal state, and
	 * releaseVideoPlayer sets it back to null.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * Local file for the mission video, set in onResume; it is both the download target and the
	 * playback source.
	 */
	String videoPath;
	private String photoUrl;
	private String shareContent;
	private String shareUrl;

	private String shareTitle;

	Handler handler = new ShowMissionHandler(this);
	/**
	 * Set to true as soon as playVideo begins; it decides whether the play and study buttons stop
	 * the video or start it.
	 */
	boolean videoPlaying = false;
	/** 页面是否仍处于活动状态 */
	boolean isActive = true;
	/** 开场动画结束后是否自动播放视频（页面不在前台时不播放） */
	boolean autoPlay = true;
	/** 全局变量，保存视图 */
	SurfaceHolder surfaceHolder;

	/**
	 * Background music player, kept apart from the video player so the music can be toggled while
	 * the video runs.
	 */
	private MediaPlayer musicPlayer;

	private MenuItem musicMenuItem;
	/** 判断是否正在播放音乐 */
	boolean soundOn;

	Missions mission;

	private String missionTitle;

	/** 当前动作在list中的位置 */
	private int position;
	/** 当前项目最大的动作数目 */
	Integer missionCount;
	/** 当前所进行的动作序号 */
	Integer currentNo;
	/** 用户所选项目 */
	UserProject userProject;

	private List<Missions> missions;
	private AlertDialog finishDialog;
	private HttpUtils httpUtils;
	private WeiboShareHelper sinaShareHelper;

	private WeChatShare wechatShareHelper;

	private String sessionToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_mission_activity);
		// 获取令牌
		sessionToken = AppContext.token;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		int height = dm.heightPixels;

		Intent intent = getIntent();
		wechatShareHelper = new WeChatShare(this);
		userProject = AppContext.userProject;
		missions = AppContext.missions;
		// A missing "position" extra falls back to the first mission.
		position = intent.getIntExtra("position", 0);
		mission = missions.get(position);
		missionCount = Integer.valueOf(userProject.getProject().getMax_no());
		currentNo = Integer.valueOf(userProject.getCurrent_no());

		if (missions != null) {
			// 线性布局，解决视频播放分辨率问题
			RelativeLayout linearayout = (RelativeLayout) findViewById(R.id.relativ);
			videoView = (SurfaceView) findViewById(R.id.show_mission_video_vv);
			detailText = (TextView) findViewById(R.id.show_mission_detail_tv);
			detailLayout = (FrameLayout) findViewById(R.id.show_mission_video_detail_fl);
			remindLayout = (FrameLayout) findViewById(R.id.show_mission_video_remind_fl);
			detailImage = (ImageView) findViewById(R.id.show_mission_video_detail_img);
			remindImage = (ImageView) findViewById(R.id.show_mission_video_remind_img);
			playButton = (TextView) findViewById(R.id.plan_play_tv);
			studyButton = (TextView) findViewById(R.id.plan_study_tv);
			playButton.setOnClickListener(this);
			studyButton.setOnClickListener(this);
			// 设置线性布局大小
			ViewGroup.LayoutParams linearLP = linearayout.getLayoutParams();
			// The video box becomes a square as wide as the screen; for example, a 1080 px wide
			// screen gives a 1080 x 1080 box.
			linearLP.height = screenWidth;
			linearLP.width = screenWidth;
			linearayout.setLayoutParams(linearLP);
			if (mission != null) {
				// The thumbnail is loaded only when the mission has a non-empty video_image path.
				if (!"".equals(mission.getVideo_image())) {
					ThumbnailLoader.displayImage(ApiUrls.planBaseUrl
							+ mission.getVideo_image(), detailImage); // 加载视频缩略
				}
				detailText.setText(mission.getDetail());
				// 设置SurfaceView自己不管理的缓冲区
				surfaceHolder = videoView.getHolder();
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				// Video output needs a surface, so the surface events go to SurfaceCallback along
				// with this activity.
				surfaceHolder.addCallback(new SurfaceCallback(this));
				missionTitle = mission.getName();
			}
			getActionBar().setTitle(missionTitle);
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// 读取上次退出程序时音乐播放开关设置状态
		soundOn = com.lidroid.xutils.util.DataUtils.getBoolean((Context) this, "isSoundPlaying");
		// 创建唤醒锁（未获取）
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "My Tag");

		// 加载音效
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, R.raw.video_start_go, 1);
		mediaPlayer = new MediaPlayer();
		musicPlayer = new MediaPlayer();
	}

	/**
	 * Fetches planBaseUrl followed by the mission's video path into videoPath;
	 * MissionDownloadCallback receives the outcome together with this activity.
	 */
	private void downloadVideo() {

		httpUtils = new HttpUtils();
		httpUtils.download(ApiUrls.planBaseUrl + mission.getVideo(),
				videoPath, true, false, new MissionDownloadCallback(this));
	}

	/**
	 * 播放动作视频，若开启了音乐则同时播放背景音乐
	 */
	static void playVideo(ShowMissionActivity activity) {
		// Turns the buttons back on after the tap that started the animation or download turned
		// them off.
		activity.playButton.setClickable(true);
		activity.studyButton.setClickable(true);
		if (activity.mediaPlayer == null) {
			activity.mediaPlayer = new MediaPlayer();
		}
		// A player whose reset throws IllegalStateException is replaced with a new one, so the
		// steps below always start from a fresh state.
		try {
			activity.mediaPlayer.reset();
		} catch (IllegalStateException e) {
			activity.mediaPlayer = null;
			activity.mediaPlayer = new MediaPlayer();
		}
		activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		activity.mediaPlayer.setLooping(true);
		// MediaPlayer needs this order: display and data source, then prepare, then start. If any
		// step fails, the exception is only printed, and videoPlaying stays true.
		try {
			activity.videoPlaying = true;
			activity.mediaPlayer.setDisplay(activity.surfaceHolder);
			activity.mediaPlayer.setDataSource(activity.videoPath);
			activity.mediaPlayer.prepare();
			activity.mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Music starts only while the page is still alive and the music switch is on.
		if (activity.isActive && activity.soundOn) {
			activity.playBackgroundMusic();
		}
		// VideoPlaybackRunnable runs on its own thread with this activity once playback has begun.
		new Thread(new VideoPlaybackRunnable(activity)).start();
	}

	final void play() {
		playVideo(this);
	}

	/**
	 * 动作完成后按新的进度刷新当前序号，并弹出完成对话框
	 */
	final void refreshMissions() {
		currentNo = Integer.valueOf(userProject.getCurrent_no());
		showFinishDialog();
	}

	final void startMissionAnimation() {
		animationDrawable = (AnimationDrawable) getResources().getDrawable(
				R.drawable.mission_animation);
		remindImage.setImageDrawable(animationDrawable);
		animationDrawable.start();
		// Plays the start sound once, with no repeat, at normal rate and priority 0.
		soundPool.play(soundId, 4, 4, 0, 0, 1);
		// MissionAnimationRunnable runs on a new thread after the animation starts.
		new Thread(new MissionAnimationRunnable(this)).start();
	}

	/**
	 * 释放视频播放器和音效
	 */
	private void releaseVideoPlayer() {
		// A null player is replaced first so that the isPlaying probe below has a player to call.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		boolean isMediaPlaying = false;
		// isPlaying is used as a probe: a player in an illegal state is swapped out, and then only
		// a playing player is stopped.
		try {
			isMediaPlaying = mediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			mediaPlayer = null;
			mediaPlayer = new MediaPlayer();
		}
		if (isMediaPlaying) {
			mediaPlayer.stop();
		}
		mediaPlayer.release();
		mediaPlayer = null;
		// Both the start sound and the pool are stopped and freed, and the field is set to null so
		// later calls skip this block.
		if (soundPool != null) {
			soundPool.stop(soundId);
			soundPool.release();
			soundPool = null;
		}
	}

	/**
	 * 播放背景音乐，若点击重放动作，则先中断音乐重新播放
	 */
	final void playBackgroundMusic() {
		// Resetting first makes a replay restart the music from the beginning rather than resume
		// it.
		try {
			musicPlayer.reset();
		} catch (IllegalStateException e) {
			musicPlayer = null;
			musicPlayer = new MediaPlayer();
		}
		musicPlayer.setLooping(true);
		try {
			soundOn = true; // 设置音效播放标识
			musicPlayer.setDataSource(ShowMissionActivity.this, Uri
					.parse("android.resource://" + getPackageName()
							+ "/2131099648"));
			musicPlayer.prepare();
			musicPlayer.start();
		} catch (Exception e) {
			musicPlayer = null;
			musicPlayer = new MediaPlayer();
		}

	}

	public final void showFinishDialog() {
		// The window content is replaced only after show(), because showing an AlertDialog
		// installs its own layout.
		finishDialog = new AlertDialog.Builder(this, R.style.loading_dialog)
				.create();
		finishDialog.setCancelable(true);
		finishDialog.show();
		Window window = finishDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Dialog size comes from the screen width; for example, 1080 px gives a 810 x 1080 dialog.
		lp.width = screenWidth * 3 / 4;
		lp.height = screenWidth;
		window.setAttributes(lp);
		// 填充自定义 layout
		window.setContentView(R.layout.popupwindow_plan_finish);
		RelativeLayout playAgainLayout = (RelativeLayout) window
				.findViewById(R.id.plan_play_again);
		RelativeLayout playNextLayout = (RelativeLayout) window
				.findViewById(R.id.plan_play_next);
		LinearLayout shareToWechatLayout = (LinearLayout) window
				.findViewById(R.id.plan_share_wechat);
		LinearLayout shareToSinaLayout = (LinearLayout) window
				.findViewById(R.id.plan_share_sina);
		Button popupWindowClose = (Button) window
				.findViewById(R.id.plan_popup_close);
		playAgainLayout.setOnClickListener(this);
		playNextLayout.setOnClickListener(this);
		shareToWechatLayout.setOnClickListener(this);
		shareToSinaLayout.setOnClickListener(this);
		popupWindowClose.setOnClickListener(this);

		// Adds the mission's calories to the project total, for example total "200" plus mission
		// "35" stored back as "235"; both values must parse as integers.
		int totalCalorie = Integer.valueOf(AppContext.project.getCalorie()
				.getTotalCalorie()) + Integer.valueOf(mission.getCalorie());
		AppContext.project.getCalorie().setTotal_calorie(
				String.valueOf(totalCalorie));
		List<CalorieRecord> calorieRecords = AppContext.project.getCalorie()
				.getCalorieRecord();
		// The mission's calories are also added to the newest calorie record, so the record list
		// must not be empty.
		calorieRecords.get(calorieRecords.size() - 1).setCalorie(
				calorieRecords.get(calorieRecords.size() - 1).getCalorie()
						+ Float.valueOf(mission.getCalorie()));

		// Both the share text and the dialog text insert the mission's calories, and the dialog
		// text is rendered as HTML.
		shareContent = String.format(getResources().getString(
				R.string.share_content), mission.getCalorie());
		String popupText = String.format(
				getResources().getString(R.string.plan_popupwindow_detail),
				mission.getCalorie());
		((TextView) window.findViewById(R.id.plan_popupwindow_detail_tv))
				.setText(Html.fromHtml(popupText));
		photoUrl = getString(R.string.photo_url);
		shareTitle = getString(R.string.share_title);
		ShareSloganProvider.randomSlogan();
		shareUrl = getString(R.string.share_url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.plan_popup_close:
		// Closing the dialog and replaying share one path: stop the start sound, release the video
		// player, bring back the thumbnail and prompt overlays, and clear the playing and proceed
		// flags.
		case R.id.plan_play_again: {
			if (finishDialog.isShowing()) {
				finishDialog.dismiss();
			}
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			try {
				// The return value is ignored; the call only detects a player in an illegal state
				// so it can be replaced before release.
				mediaPlayer.isPlaying();
			} catch (IllegalStateException e) {
				mediaPlayer = null;
				mediaPlayer = new MediaPlayer();
			}
			if (soundPool != null) {
				soundPool.stop(soundId);
			}
			mediaPlayer.release();
			detailLayout.setVisibility(View.VISIBLE);
			remindLayout.setVisibility(View.VISIBLE);
			remindImage.setImageDrawable(getResources().getDrawable(
					R.drawable.image_vidoe_select));
			videoPlaying = false;
			mission.setIsProceed(false);
			break;
		}
		case R.id.plan_play_next: {
			if (finishDialog.isShowing()) {
				finishDialog.dismiss();
			}
			// Opens the next mission in a new instance and finishes this one; after the last
			// mission it only finishes.
			if (position + 1 < missions.size()) {
				Intent intent = new Intent();
				intent.setClass(ShowMissionActivity.this,
						ShowMissionActivity.class);
				intent.putExtra("position", position + 1);// 传递id
				startActivity(intent);
			}
			finish();
			break;
		}
		case R.id.plan_share_wechat: {
			if (finishDialog.isShowing()) {
				finishDialog.dismiss();
			}
			if (wechatShareHelper == null) {
				wechatShareHelper = new WeChatShare(this);
			}
			if (wechatShareHelper.getApi().a()) {
				wechatShareHelper.sendWebpage(shareUrl, shareTitle,
						shareContent, true);
			} else {
				com.lidroid.xutils.db.sqlite.AppUtils.toast("您还未安装微信");
			}
			break;
		}
		case R.id.plan_share_sina: {
			if (finishDialog.isShowing()) {
				finishDialog.dismiss();
			}
			if (sinaShareHelper == null) {
				sinaShareHelper = new WeiboShareHelper(this);
			}
			sinaShareHelper.share(shareUrl, shareTitle, shareContent);
			break;
		}

		case R.id.plan_play_tv: {
			// A second tap while the video plays ends the "do" mode: it stops music and video and
			// reports mission_id with the session token to missionCompleteUrl.
			if (videoPlaying) {
				// 显示开始学习按钮
				studyButton.setVisibility(View.VISIBLE);
				musicPlayer.stop();
				mediaPlayer.stop();
				videoPlaying = false;
				JSONObject json = new JSONObject();
				try {
					json.put("session", sessionToken);
					json.put("mission_id", mission.getId());
					HttpClient.postWithProgress(
							ApiUrls.missionCompleteUrl, json,
							new MissionProceedCallback(this));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				playButton.setText("开始动作");
			} else {

				// 设置不显示提示信息
				studyButton.setVisibility(View.GONE);
				// Stays unclickable until playVideo turns it back on, which blocks repeated taps
				// during a download or the animation.
				playButton.setClickable(false);
				// 判断是否已下载视频
				if (new File(videoPath).exists()) {
					startMissionAnimation();
				} else {
					// 开始下载
					downloadVideo();
				}
				// The button label changes right away, even when the video first has to download.
				playButton.setText("我完成了");
			}
			break;
		}
		case R.id.plan_study_tv: {
			// The study mode stops the same way as the do mode, but it sends nothing to the server
			// and shows the overlays again.
			if (videoPlaying) {
				// 显示开始动作按钮
				playButton.setVisibility(View.VISIBLE);
				musicPlayer.stop();
				mediaPlayer.stop();
				detailLayout.setVisibility(View.VISIBLE);
				remindLayout.setVisibility(View.VISIBLE);
				videoPlaying = false;
				studyButton.setText("学习动作");
			} else {

				// 设置不显示提示信息
				playButton.setVisibility(View.GONE);
				studyButton.setClickable(false);
				// 判断是否已下载视频
				if (new File(videoPath).exists()) {
					startMissionAnimation();
				} else {
					// 开始下载
					downloadVideo();
				}
				studyButton.setText("我学会了");
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_superivise_talent, menu);
		// The notarize item serves as the music switch here, and its title always shows the action
		// that a tap will take.
		musicMenuItem = menu.findItem(R.id.notarize);
		MenuItemCompat.setShowAsAction(musicMenuItem,
				MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
						| MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		// 若上次退出时音效有在播放，则menu title置为“音乐关”
		if (soundOn) {
			musicMenuItem.setTitle("音乐关");
		} else {
			musicMenuItem.setTitle("音乐开");
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// 把当前音效开关状态保存到文件
		com.lidroid.xutils.util.DataUtils.putBoolean(this, "isSoundPlaying", soundOn);
		releaseVideoPlayer();
		if (soundOn) {
			musicPlayer.stop();
		}
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
		// 标记页面已销毁
		isActive = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check keeps an auto-repeating key from acting more than once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back first closes an open finish dialog; it finishes the page only when music or
			// video is active, and otherwise falls back to the default handling.
			if (finishDialog != null && finishDialog.isShowing()) {
				finishDialog.dismiss();
				finishDialog = null;
				return true;
			} else {
				if (soundOn || videoPlaying) {
					if (soundOn) {
						musicPlayer.stop();
					}
					// 释放视频资源
					if (videoPlaying) {
						releaseVideoPlayer();
						videoPlaying = false;
					}
					finish();
					return true;
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.notarize: {
			// While the video plays, the switch starts or stops the music at once; otherwise it
			// only flips the flag, and playVideo starts the music later.
			if (videoPlaying) {
				if (soundOn) {
					musicPlayer.stop();
					musicMenuItem.setTitle("音乐开");
					soundOn = false;
				} else {
					playBackgroundMusic();
					musicMenuItem.setTitle("音乐关");
					soundOn = true;
				}
			} else {
				if (soundOn) {
					musicMenuItem.setTitle("音乐开");
					soundOn = false;
				} else {
					musicMenuItem.setTitle("音乐关");
					soundOn = true;
				}
			}
			break;
		}
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	protected void onPause() {
		detailLayout.setVisibility(View.VISIBLE);
		remindLayout.setVisibility(View.VISIBLE);
		// Leaving the page stops the video and resets both buttons to their starting labels, so
		// the user has to start again after returning.
		if (videoPlaying) {
			mediaPlayer.stop();
			studyButton.setText("学习动作");
			studyButton.setVisibility(View.VISIBLE);
			studyButton.setClickable(true);
			playButton.setVisibility(View.VISIBLE);
			studyButton.setClickable(true);
			playButton.setText("开始动作");
		}
		videoPlaying = false;
		autoPlay = false;
		// Only the music is stopped here; soundOn keeps its value, so the saved switch setting
		// does not change.
		if (soundOn) {
			musicPlayer.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mission != null) {
			// The path is worked out again on each resume, and it must be set before any button
			// tap checks or downloads the file.
			videoPath = FileUtils.getPlanPath(mission.getVideo());
		}
		autoPlay = true;
		super.onResume();
	}

}
