/*
 * Captures mono 16-bit microphone PCM on its own thread and feeds it to the activity's shared
 * video recorder, coordinating with the camera callback only through fields on
 * FFmpegRecorderActivity. The loop keeps the activity's audioTimestamp derived from the count of
 * samples written, and the camera side reads that value and audioTimeNanos to stamp video frames.
 * Writes go through activity.audioLock so recorder calls from this thread are serialized with
 * other users of that lock.
 */
package com.melmetec.lemeng.friends;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.googlecode.javacv.FrameRecorder;
import com.melmetec.lemeng.friends.tool.VideoUtils;

import java.nio.ShortBuffer;

final class AudioRecordThread implements Runnable {
	private FFmpegRecorderActivity activity;
	// 音频相关
	private short[] audioBuffer;
	private final AudioRecord audioRecord;
	// 采集线程
	private volatile boolean recording;
	// 采样数
	private int samplesRead, samplesWritten;
	private int bufferSize;
	
	/**
	 * The AudioRecord is built here, but recording only starts in run, which stops and releases it
	 * on exit, so one instance serves a single run.
	 */
	private AudioRecordThread(FFmpegRecorderActivity activity) {
		this.activity = activity;
		this.samplesWritten = 0;
		// 音频源，采样率，通道数，量化位数。最小缓存
		bufferSize = AudioRecord.getMinBufferSize(activity.sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
			activity.sampleRate, AudioFormat.CHANNEL_IN_MONO,
			AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		audioBuffer = new short[bufferSize];
	}

	@Override
	public final void run() {
		android.os.Process.setThreadPriority(-19); // 音频紧急优先级
		recording = false; // 检测是否处于录制状态
		if (audioRecord != null) {
			if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
				audioRecord.release();
				return;
			}
			recording = true;
			audioRecord.startRecording();
			
			// 初始化之后开始录受音频
			while ((activity.runAudioThread || (activity.videoTimestamp > activity.audioTimestamp))
					&& activity.audioTimestamp < (activity.recordingLength * 1000)) {
				// 时间戳递增
				if (activity.videoRecorder != null) {
					int timestamp = VideoUtils.convertPixels(samplesWritten);
					if (activity.audioTimestamp != timestamp) { // 采样数影响时间戳
						activity.audioTimestamp = timestamp;
						activity.audioTimeNanos = System.nanoTime();
					}
				}
				
				samplesRead = audioRecord.read(audioBuffer, 0, audioBuffer.length);
				if (samplesRead > 0) {
					// Samples read while not recording are discarded, so samplesWritten and
					// therefore the derived timestamp advance only for audio actually written.
					if ((activity.recording && activity.capturing) || activity.videoTimestamp > activity.audioTimestamp) { // 录制
						// 时间戳有效，开始录制数据
						ShortBuffer sBuffer = ShortBuffer.wrap(audioBuffer, 0, samplesRead);
						try {
							synchronized (activity.audioLock) {
								if (activity.videoRecorder != null) {
									samplesWritten += sBuffer.limit();
									activity.videoRecorder.record(0, sBuffer);
								}
							}
						} catch (FrameRecorder.Exception e) {
						}
					}
				}
			}
			// 音频采集完毕
			audioRecord.stop();
			audioRecord.release();
		}
	}
	
	AudioRecordThread(FFmpegRecorderActivity activity, byte b) {
		this(activity);
	}

}
