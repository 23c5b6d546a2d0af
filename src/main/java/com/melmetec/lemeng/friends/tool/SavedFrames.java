/*
 * Parcelable holder for one frame's bytes and timestamp, plus a label. writeToParcel writes
 * timestamp, length, bytes and label in that order, and SavedFramesCreator reads them back in the
 * same order, so both must change together.
 */
package com.melmetec.lemeng.friends.tool;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedFrames implements Parcelable {

	public static final Parcelable.Creator<SavedFrames> CREATOR = new SavedFramesCreator();

	byte[] data = null;
	long timestamp = 0;
	String label = null;
	int dataLength = 0;


	public SavedFrames() {
		dataLength = 0;
		data = new byte[0];

		timestamp = 0;
		label = null;
	}


	/**
	 * dataLength follows the array's length, and is 0 for a null array.
	 */
	public SavedFrames(byte[] data, long timestamp) {
		this.data = data;
		this.timestamp = timestamp;
		this.dataLength = data != null ? data.length : 0;
	}

	/** 得到帧存数据。*/
	public final byte[] getData() {
		return data;
	}

	/** 得到帧时标。*/
	public final long getTimestamp() {
		return timestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(timestamp);
		// The length is written first so the creator can allocate the array before readByteArray
		// fills it.
		out.writeInt(dataLength);
		out.writeByteArray(data);
		out.writeString(label);
	}
}
