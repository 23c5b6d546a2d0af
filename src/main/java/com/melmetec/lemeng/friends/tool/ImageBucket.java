/*
 * Plain data for one bucket: its displayed count, its name and its image list, whose first entry
 * supplies the row thumbnail.
 */
package com.melmetec.lemeng.friends.tool;

import java.util.List;

public final class ImageBucket {
	public int count = 0;
	public String name;
	public List<ImageItem> images;
}
