package com.melmetec.lemeng.friends;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.googlecode.javacv.FFmpegFrameRecorder;
import com.googlecode.javacv.FrameRecorder;
import com.googlecode.javacv.cpp.opencv_core;
import com.googlecode.javacv.cpp.opencv_core.IplImage;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.friends.tool.SavedFrames;
import com.melmetec.lemeng.friends.tool.SizeComparator;
import com.melmetec.lemeng.friends.tool.VideoRecordConfig;
import com.melmetec.lemeng.friends.tool.VideoUtils;

import java.util.Collections;
import java.util.List;

/**
 * 录制小视频：按住按钮拍摄（可分段），满最短时长后“下一步”可用，到最长时长自动结束。
 * 摄像头画面由 CameraPreview、声音由 AudioRecordThread 送入录制器；结束时 FrameSaveTask
 * 保存封面并停止录制，视频和封面的路径作为结果返回（"videoPath"、"coverPath"）。
 */
public class FFmpegRecorderActivity extends BaseActivity implements View.OnTouchListener {

	/** 录制按钮状态：按下、可松开 */
	enum RecorderState {
		PRESS, LOOSEN
	}

	// 录制参数
	int sampleRate;
	int frameRate;
	/** 每帧时长（微秒） */
	long frameTime;
	/** 最短、最长时长（毫秒） */
	int minRecordingTime = 3000;
	int maxRecordingTime = 10000;
	/** 声音最长录制时长（毫秒） */
	int recordingLength = maxRecordingTime;

	// 状态
	volatile boolean runAudioThread = true;
	volatile boolean recording;
	volatile boolean capturing;
	volatile boolean isPreviewOn;
	volatile boolean captureThumbnail = true;
	volatile boolean minTimeReached;
	volatile boolean isSaving;
	volatile boolean finishRequested;
	RecorderState recorderState = RecorderState.LOOSEN;

	// 时间戳（微秒）与时长（毫秒）
	volatile long videoTimestamp;
	volatile long audioTimestamp;
	long lastAudioTimestamp;
	volatile long audioTimeNanos;
	long startTime;
	long pausedTime;
	long totalTime;
	private long pauseStartTime;

	final Object audioLock = new Object();
	final Object frameLock = new Object();

	FrameRecorder videoRecorder;
	IplImage yuvIplImage;
	Camera cameraDevice;
	Camera.Parameters cameraParameters;
	SavedFrames lastSavedFrame;
	int previewWidth = 640;
	int previewHeight = 480;

	byte[] thumbnailData;
	String thumbnailPath;
	private String videoPath;

	View nextButton;
	private TextView hintText;
	Dialog progressDialog;
	CameraPreview cameraPreview;

	/** 2：已满最短时长，可以松开；5：已到最长时长，结束录制 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				hintText.setText("松开暂停，点“下一步”完成");
				break;
			case 5:
				finishRecording();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ffmpeg_recorder);
		getActionBar().setTitle("拍小视频");
		VideoRecordConfig config = VideoUtils.getEncoderProfile(1);
		sampleRate = config.getAudioSampleRate();
		frameRate = config.getVideoFps();
		frameTime = 1000000L / frameRate;

		hintText = (TextView) findViewById(R.id.tv_recorder_hint);
		nextButton = findViewById(R.id.btn_recorder_next);
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(this);
		((Button) findViewById(R.id.btn_recorder_record)).setOnTouchListener(this);

		cameraPreview = new CameraPreview(this, this, Camera.open());
		((FrameLayout) findViewById(R.id.fl_recorder_preview)).addView(cameraPreview);
		initRecorder();
	}

	/**
	 * 准备录制器和声音采集线程；画面旋转 90 度后宽高互换。
	 */
	private void initRecorder() {
		videoPath = VideoUtils.prepareVideoValues();
		yuvIplImage = IplImage.create(previewHeight, previewWidth, opencv_core.IPL_DEPTH_8U, 2);
		videoRecorder = new FFmpegFrameRecorder(videoPath, previewHeight, previewWidth, 1);
		try {
			videoRecorder.start();
		} catch (FrameRecorder.Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		new Thread(new AudioRecordThread(this, (byte) 0), "audio-record").start();
	}

	/**
	 * 选不小于 480 行的最小预览尺寸，设置帧率和方向。
	 */
	final void updateCameraParameters() {
		List<Camera.Size> sizes = VideoUtils.getSupportedPreviewSizes2(cameraDevice);
		if (sizes != null && !sizes.isEmpty()) {
			Collections.sort(sizes, new SizeComparator());
			Camera.Size chosen = sizes.get(sizes.size() - 1);
			for (Camera.Size size : sizes) {
				if (size.height >= 480) {
					chosen = size;
					break;
				}
			}
			previewWidth = chosen.width;
			previewHeight = chosen.height;
		}
		cameraParameters.setPreviewSize(previewWidth, previewHeight);
		cameraParameters.setPreviewFrameRate(frameRate);
		cameraDevice.setParameters(cameraParameters);
		cameraDevice.setDisplayOrientation(VideoUtils.getCameraDisplayRotation(this, 0));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (isSaving || finishRequested) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按下开始或继续录制，暂停的时间不计入时长
			long now = System.currentTimeMillis();
			if (startTime == 0) {
				startTime = now;
			} else {
				pausedTime += now - pauseStartTime;
			}
			recorderState = RecorderState.PRESS;
			recording = true;
			capturing = true;
			hintText.setText("录制中...");
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			capturing = false;
			pauseStartTime = System.currentTimeMillis();
			recorderState = RecorderState.LOOSEN;
			hintText.setText(minTimeReached ? "点“下一步”完成" : "按住继续拍");
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_recorder_next && minTimeReached) {
			finishRecording();
		}
	}

	private void finishRecording() {
		if (!isSaving && !finishRequested) {
			capturing = false;
			new FrameSaveTask(this).execute();
		}
	}

	/**
	 * 停止并关闭录制器；画面和声音都不再写入。
	 */
	final void stopRecording() {
		runAudioThread = false;
		synchronized (frameLock) {
			synchronized (audioLock) {
				if (videoRecorder != null) {
					try {
						try {
							videoRecorder.stop();
						} finally {
							videoRecorder.release();
						}
					} catch (FrameRecorder.Exception e) {
						e.printStackTrace();
					}
					videoRecorder = null;
				}
			}
		}
	}

	/** 保存完成：关闭摄像头 */
	final void handleSaveFinished() {
		if (cameraDevice != null) {
			cameraPreview.stopPreview();
			cameraDevice.setPreviewCallback(null);
			cameraDevice.release();
			cameraDevice = null;
		}
	}

	/** 把视频和封面的路径交给调用者 */
	final void handleSaveResult() {
		Intent data = new Intent();
		data.putExtra("videoPath", videoPath);
		data.putExtra("coverPath", thumbnailPath);
		setResult(RESULT_OK, data);
	}

	final void handleSaveExit() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// 未完成就离开：停止录制并释放摄像头
		recording = false;
		stopRecording();
		handleSaveFinished();
		super.onDestroy();
	}
}
