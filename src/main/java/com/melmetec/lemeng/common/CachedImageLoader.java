/*
 * Loads one image for the image viewer by index from an array of full URLs or server-relative
 * paths. It first looks the URL up in the image loader's disk cache and decodes that file
 * directly. On a cache miss or a failed decode, it starts an asynchronous load whose
 * ImageLoadListener reports back. In every case the bitmap reaches activity.onBitmapLoaded with
 * the same index.
 */
package com.melmetec.lemeng.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.net.tool.DisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

final class CachedImageLoader implements ImageLoader {
    
    private final String[] urls;
    
    CachedImageLoader(String[] urls) {
        this.urls = urls;
    }
    
    @Override
    public final void loadImage(ImageViewActivity activity, int index) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).build();
        String url = urls[index];
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = ApiUrls.imageBaseUrl + url;
        }
        //查询本地缓存是否存在该图，若是，则直接加载本地图片。
        File localFile = DisplayOptions.imageLoader.getDiskCache().get(url);
        if(localFile != null && localFile.exists()){
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(localFile);
                Bitmap bitmap = BitmapFactory.decodeStream(fs);
                // A null decode falls through to the network load below, so the cached file is
                // only trusted when it actually decodes.
                if(bitmap!=null){
                    activity.onBitmapLoaded(bitmap, index);
                    return;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        DisplayOptions.imageLoader.loadImage(url,
                options, new ImageLoadListener(activity, index));
    }
}
