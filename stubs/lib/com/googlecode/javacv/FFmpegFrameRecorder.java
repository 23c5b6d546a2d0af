/*
 * Stand-in for JavaCV's FFmpegFrameRecorder: a plain recorder with no encoder that writes what it
 * is given to the output file as it comes, each video frame's bytes and each audio buffer's
 * samples (16-bit little-endian), in order.
 */
package com.googlecode.javacv;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class FFmpegFrameRecorder extends FrameRecorder {
	private final String filename;
	private OutputStream out;

	/**
	 * The size and channel count are ignored here; JavaCV's recorder uses them to set up its
	 * encoded streams.
	 */
	public FFmpegFrameRecorder(String filename, int imageWidth, int imageHeight,
			int audioChannels) {
		this.filename = filename;
	}

	@Override
	public void start() throws Exception {
		try {
			out = new BufferedOutputStream(new FileOutputStream(filename));
		} catch (IOException e) {
			throw new Exception("cannot open " + filename, e);
		}
	}

	@Override
	public void stop() throws Exception {
		release();
	}

	@Override
	public void release() throws Exception {
		if (out == null) {
			return;
		}
		try {
			out.close();
		} catch (IOException e) {
			throw new Exception("cannot close " + filename, e);
		} finally {
			out = null;
		}
	}

	@Override
	public synchronized boolean record(IplImage image) throws Exception {
		ByteBuffer data = image.getByteBuffer();
		byte[] bytes = new byte[data.remaining()];
		data.get(bytes);
		write(bytes);
		return true;
	}

	/**
	 * The sample rate is ignored here; JavaCV's recorder uses it to convert audio for encoding.
	 */
	@Override
	public synchronized boolean record(int sampleRate, Buffer... samples) throws Exception {
		for (Buffer buffer : samples) {
			if (buffer instanceof ShortBuffer) {
				ShortBuffer shorts = ((ShortBuffer) buffer).duplicate();
				byte[] bytes = new byte[shorts.remaining() * 2];
				for (int i = 0; shorts.hasRemaining(); i += 2) {
					short s = shorts.get();
					bytes[i] = (byte) s;
					bytes[i + 1] = (byte) (s >> 8);
				}
				write(bytes);
			} else if (buffer instanceof ByteBuffer) {
				ByteBuffer data = ((ByteBuffer) buffer).duplicate();
				byte[] bytes = new byte[data.remaining()];
				data.get(bytes);
				write(bytes);
			}
		}
		return true;
	}

	private void write(byte[] bytes) throws Exception {
		if (out == null) {
			throw new Exception("recorder not started", null);
		}
		try {
			out.write(bytes);
		} catch (IOException e) {
			throw new Exception("cannot write " + filename, e);
		}
	}
}
