package com.melmetec.lemeng.friends.tool;

import android.os.Build;

/**
 * 录制视频/音频基本配置
 */
public final class VideoRecordConfig {

	/** 系统版本是否不低于API 10 */
	private static boolean modernApi = Build.VERSION.SDK_INT >= 10;
	/** 视频帧率 */
	private int videoFps = 13;
	/** 视频编码关键帧间隔 */
	private int keyFrameInterval = 15;
	/** 声道 */
	private int audioChannels = 12;
	/** 视频比特率 */
	private int videoBitrate = modernApi ? 0x15002 : 0x12000;
	/** 音频比特率 */
	private int audioBitrate = 96000;
	/** 视频保存的最大尺寸 */
	private int maxFileSize = 1000000;
	/** 音频采样频率。unit: sample per second. */
	private int audioSampleRate = modernApi ? 44100 : 8000;
	
	
	/** 视频保存的格式 */
	private String format = modernApi ? "mp4" : "3gp";

	/**
	 * @return the format
	 */
	public final String getFormat() {
		// mp4 on API level 10 or above, 3gp below. It is fixed at class load and has no setter.
		return format;
	}

	/**
	 * @param audioChannels the audioChannels to set
	 */
	public final void setAudioChannels(int audioChannels) {
		// Any value is accepted as-is.
		this.audioChannels = audioChannels;
	}

	/**
	 * @return the audioSampleRate
	 */
	public final int getAudioSampleRate() {
		// 44100 Hz on API level 10 or above, 8000 Hz below. No setter changes it.
		return audioSampleRate;
	}

	/**
	 * @param audioBitrate the audioBitrate to set
	 */
	public final void setAudioBitrate(int audioBitrate) {
		this.audioBitrate = audioBitrate;
	}

	/**
	 * @return the videoFps
	 */
	public final int getVideoFps() {
		return videoFps;
	}

	/**
	 * @return the keyFrameInterval
	 */
	public final int getKeyFrameInterval() {
		return keyFrameInterval;
	}


	/**
	 * @return the audioChannels
	 */
	public final int getAudioChannels() {
		return audioChannels;
	}


	/**
	 * @return the videoBitrate
	 */
	public final int getVideoBitrate() {
		// Chosen once from the API level when the class loads. No setter changes it.
		return videoBitrate;
	}

	/**
	 * @return the audioBitrate
	 */
	public final int getAudioBitrate() {
		return audioBitrate;
	}

	/**
	 * @return the maxFileSize
	 */
	public final int getMaxFileSize() {
		return maxFileSize;
	}
}
