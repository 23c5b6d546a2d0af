/*
 * Supplies the bitmap for one position of an ImageViewActivity, given a chat image file name. A
 * copy under MediaFiles.chatImageDir is decoded and handed back at once. Otherwise the image is
 * downloaded from ApiUrls.chatImageBaseUrl plus the name into that same directory, and
 * ImageDownloadCallback delivers the result for the position.
 */
package com.melmetec.lemeng.message.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.melmetec.lemeng.common.ImageLoader;
import com.melmetec.lemeng.common.ImageViewActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.friends.tool.MediaFiles;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

final class BigImageLoader implements ImageLoader {
	private final String fileName;
	
	BigImageLoader(String name){
		fileName = name;
	}

	@Override
	public void loadImage(ImageViewActivity activity, int position) {
		Log.d("LemengApp", "bigImage:" + fileName);
	    // Try to load img from local
	    String chatImageDir = MediaFiles.chatImageDir;
	    // Directory and name are joined with no separator added between them.
	    String localFile = chatImageDir + fileName;
	    File file = new File(localFile);
	    if (file.exists()) {
	    	// local cache exists
	    	Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
	    	activity.onBitmapLoaded(bitmap,  position);
	    	return;
	    }
	    
	    // local cache not exists, load img from server
	    String localPath = chatImageDir + fileName;
	    String url = ApiUrls.chatImageBaseUrl + fileName;
	    HttpUtils utils = new HttpUtils();
	    // The download target is the same path tested above, so once it is written, later loads of
	    // this name are served from disk.
	    utils.download(url, localPath, true, false, new ImageDownloadCallback(activity, position));

	}

}
