/*
 * Stand-in for JavaCV's FrameRecorder (com.googlecode.javacv): the recorder the video screen
 * feeds with camera frames and microphone samples. No encoder here; see FFmpegFrameRecorder.
 */
package com.googlecode.javacv;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import java.nio.Buffer;

public abstract class FrameRecorder {

	/** A recording fault. */
	public static class Exception extends java.lang.Exception {
		private static final long serialVersionUID = 1L;

		public Exception(String message, Throwable cause) {
			super(message, cause);
		}
	}

	protected long timestamp;

	/** The time (µs) of the next frame. */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public abstract void start() throws Exception;

	public abstract void stop() throws Exception;

	public abstract void release() throws Exception;

	/** Records one video frame. */
	public abstract boolean record(IplImage image) throws Exception;

	/** Records audio samples. */
	public abstract boolean record(int sampleRate, Buffer... samples) throws Exception;
}
