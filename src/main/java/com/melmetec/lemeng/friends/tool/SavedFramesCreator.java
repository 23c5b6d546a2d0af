/*
 * Rebuilds SavedFrames from a parcel by reading the fields in the order writeToParcel wrote them,
 * sizing the byte array from the length read just before it.
 */
package com.melmetec.lemeng.friends.tool;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedFramesCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel paramParcel) {
		SavedFrames savedFrames = new SavedFrames();
		savedFrames.timestamp = paramParcel.readLong();
		savedFrames.dataLength = paramParcel.readInt();
		savedFrames.data = new byte[savedFrames.dataLength];
		paramParcel.readByteArray(savedFrames.data);
		savedFrames.label = paramParcel.readString();
		return savedFrames;
	}

	@Override
	public final Object[] newArray(int paramInt) {
		// Returns an array of the given size with every slot null.
		return new SavedFrames[paramInt];
	}
}
