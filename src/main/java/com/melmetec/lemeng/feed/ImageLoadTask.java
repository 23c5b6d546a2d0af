/*
 * Background loop that takes each selected path not yet processed, decodes a scaled bitmap, adds
 * it to the shared bitmap list and saves a copy to disk. After each image, and once more at the
 * end, it sends a what=1 message to the adapter's handler so the grid redraws. Progress lives in
 * the shared selectedCount, which indexes the next path to handle.
 */
package com.melmetec.lemeng.feed;

import android.graphics.Bitmap;
import android.os.Message;

import com.melmetec.lemeng.friends.tool.ImageSelection;
import com.melmetec.lemeng.friends.tool.MediaFiles;

import java.io.IOException;

final class ImageLoadTask implements Runnable {
	private PublishImageAdapter adapter;

	ImageLoadTask(PublishImageAdapter a) {
		adapter = a;
	}

	@Override
	public final void run() {
		// selectedCount advances only after the bitmap is decoded, added and saved, so an
		// IOException leaves the counter on the same path for the next pass.
		while (ImageSelection.selectedCount != ImageSelection.paths.size()) {
			try {
				String path = ImageSelection.paths.get(ImageSelection.selectedCount);
				System.out.println(path);
				Bitmap bm = ImageSelection.decodeScaledBitmap(path);
				ImageSelection.bitmaps.add(bm);
				String fileName = ImageSelection.fileName(path);// 图片名字
				MediaFiles.saveBitmap(bm, "" + fileName);
				ImageSelection.selectedCount++;
				Message message = new Message();
				message.what = 1;
				adapter.handler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// This last message gives one redraw even when every path was already loaded and the loop
		// body never ran.
		Message message = new Message();
		message.what = 1;
		adapter.handler.sendMessage(message);
	}
}
