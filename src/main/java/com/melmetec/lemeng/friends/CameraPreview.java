/*
 * Camera preview surface that both displays the preview and, on every preview frame, stamps and
 * submits the previously rotated frame to the activity's recorder. Frame timestamps are derived
 * from the audio thread's audioTimestamp and audioTimeNanos so video follows audio. Each callback
 * rotates the current YUV data and stores it as lastSavedFrame, so the frame recorded is the one
 * from the callback before. All frame work runs under activity.frameLock.
 */
package com.melmetec.lemeng.friends;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.googlecode.javacv.FrameRecorder;
import com.melmetec.lemeng.friends.tool.SavedFrames;

import java.io.IOException;

final class CameraPreview extends SurfaceView implements
		Camera.PreviewCallback, SurfaceHolder.Callback {
	private FFmpegRecorderActivity activity;
	private SurfaceHolder holder;

	/**
	 * The constructor writes the camera and its parameters into the activity and registers this
	 * view for both surface and preview callbacks.
	 */
	public CameraPreview(FFmpegRecorderActivity activity, Context context,
			Camera camera) {
		super(context);
		this.activity = activity;
		
		// 利用Camera进行预览
		activity.cameraDevice = camera;
		activity.cameraParameters = activity.cameraDevice.getParameters();
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		activity.cameraDevice.setPreviewCallback(this);
	}
	
	public final void stopPreview() {
		if (activity.isPreviewOn && activity.cameraDevice != null) {
			activity.isPreviewOn = false;
			activity.cameraDevice.stopPreview();
		}
	}
	
	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		// Timestamps are in microseconds: before any audio, wall time since startTime times 1000;
		// if audio has not moved since the last frame, one frameTime past it; otherwise
		// audioTimestamp plus nanoseconds since audio last updated divided by 1000, e.g. 2,000,000
		// + 5,000,000 ns / 1000 = 2,005,000.
		long frameTimeStamp = 0L; // 设置时间戳
		if (activity.audioTimestamp == 0L && activity.startTime > 0L) {
			frameTimeStamp = 1000L * (System.currentTimeMillis() - activity.startTime);
		} else if (activity.lastAudioTimestamp == activity.audioTimestamp) {
			frameTimeStamp = activity.audioTimestamp + activity.frameTime;
		} else {
			long thisTime = System.nanoTime() - activity.audioTimeNanos;
			long totalTime = activity.audioTimestamp;
			frameTimeStamp = thisTime / 1000L + totalTime;
			activity.lastAudioTimestamp = activity.audioTimestamp;
		}
		
		synchronized (activity.frameLock) {
			// 将数据加入队列供录制线程使用
			if (activity.recording && activity.capturing && activity.lastSavedFrame != null && activity.lastSavedFrame.getData() != null) {
				if (activity.yuvIplImage != null) { // 图像帧不为空
					// 截屏功能的实现
					if (activity.captureThumbnail) {
						activity.captureThumbnail = false;
						activity.thumbnailData = data;
					}
					
					// Elapsed recording time excludes pauses and one frame period, e.g. at
					// frameRate 30 that is 33 ms.
					activity.totalTime = System.currentTimeMillis()
							- activity.startTime - activity.pausedTime
							- ((long) (1000.0 / activity.frameRate));
					if (!activity.minTimeReached) { // 时长大于最小时长，按钮恢复点击
						if (activity.totalTime >= activity.minRecordingTime) {
							activity.minTimeReached = true;
							activity.nextButton.setEnabled(true);
						}
					}
					
					if (activity.minTimeReached) {
						// 时长达到，结束录制，切换页面
						if (activity.totalTime >= activity.maxRecordingTime) {
							activity.handler.sendEmptyMessage(5);
						}
					}
						
					// 长按中超过最小时长，修改状态为松开
					if (activity.recorderState == FFmpegRecorderActivity.RecorderState.PRESS) {
						if (activity.totalTime >= activity.minRecordingTime) {
							activity.recorderState = FFmpegRecorderActivity.RecorderState.LOOSEN;
							activity.handler.sendEmptyMessage(2);
						}
					}
					
					// 递增时间戳
					activity.videoTimestamp += activity.frameTime;
					if (activity.lastSavedFrame.getTimestamp() > activity.videoTimestamp) { // 时间戳有效
						activity.videoTimestamp = activity.lastSavedFrame.getTimestamp(); // 视频中时间戳
					}
					// 数据放入录制器
					try {
						activity.yuvIplImage.getByteBuffer().put(activity.lastSavedFrame.getData());
						activity.videoRecorder.setTimestamp(activity.lastSavedFrame.getTimestamp());
						activity.videoRecorder.record(activity.yuvIplImage);
					}catch (FrameRecorder.Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			// 处理data的YUV数据，旋转90度
			int width = activity.previewWidth;
			int height = activity.previewHeight;
			// Clockwise rotation into a height-by-width buffer of width*height*3/2 bytes (640x480
			// gives 460,800); data must hold at least that many bytes. Luma is copied column by
			// column from bottom to top, and chroma is filled from the end backwards in byte
			// pairs, two source columns at a time.
			byte[] bts = new byte[width * height * 3 / 2];
			int i = 0;
			for (int x = 0; x < width; x++) {
				for (int y = height - 1; y >= 0; y--) { // 顺时针旋转90度
					bts[i++] = data[y * width + x];
				}
			}
			i = width * height*3/2 - 1;
			for (int x = width - 1; x > 0; x -= 2) {
				for (int y = 0; y < height / 2; y++) { // 色度数据同样旋转
					bts[i--] = data[width * height + y * width + x];
					bts[i--] = data[width * height + y * width + (x - 1)];
				}
			}
			
			// 生成下次录制的数据然后推至视频录制线程
			activity.lastSavedFrame = new SavedFrames(bts, frameTimeStamp);
		}
	}
	
	// 尺寸改变时触发
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int WIDTH, int HEIGHT) {
		// 停止预览
		if (activity.isPreviewOn) {
			activity.isPreviewOn = false;
			activity.cameraDevice.stopPreview();
		}
		// Parameters are updated only while the preview is stopped, then the preview restarts and
		// autofocus is requested with no callback.
		activity.updateCameraParameters();
		
		// 重新设置属性，开始预览
		if (!activity.isPreviewOn && activity.cameraDevice != null) {
			activity.isPreviewOn = true;
			activity.cameraDevice.startPreview();
		}
		
		if (activity.cameraDevice != null) {
			activity.cameraDevice.autoFocus(null); // 对焦
		}
	}
			
	// 创建时触发
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// 停止预览并设置预览显示
		try {
			stopPreview();
			activity.cameraDevice.setPreviewDisplay(holder);
		} catch (IOException e) {
			// If the display cannot be attached, the camera is released and cleared, so later null
			// checks on cameraDevice skip it.
			activity.cameraDevice.release();
			activity.cameraDevice = null;
		}
	}

	// 销毁时触发
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// 移除回调
		try {
			this.holder.removeCallback(this);
			activity.cameraDevice.setPreviewCallback(null);
		} catch (RuntimeException e) {
		}
	}
}
