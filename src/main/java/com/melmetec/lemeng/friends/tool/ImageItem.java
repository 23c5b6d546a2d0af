/*
 * One image's uri, thumbnail path and source path, plus a selected flag that grid clicks toggle.
 */
package com.melmetec.lemeng.friends.tool;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String uri;
	public String thumbPath;
	public String path;
	public boolean selected = false;
}
