/*
 * Orders Camera.Size objects ascending by height, then by width when heights tie; any other
 * argument type fails the cast with ClassCastException.
 */
package com.melmetec.lemeng.friends.tool;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 摄像头尺寸比较器，先比较高度，再比较宽度
 */
public final class SizeComparator implements Comparator {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public final int compare(Object object1, Object object2) {
		Camera.Size size1 = (Camera.Size) object1;
		Camera.Size size2 = (Camera.Size) object2;

		int res;
		if (size1.height != size2.height) {
			// For example, 640x480 against 1280x720 gives 480 - 720 = -240, so the smaller size
			// sorts first.
			res = size1.height - size2.height;
		} else {
			res = size1.width - size2.width;
		}
		
		return res;
	}
}
