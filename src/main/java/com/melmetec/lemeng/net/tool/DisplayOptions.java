/*
 * Builds Universal Image Loader display options on first request and keeps them in a static
 * SparseArray keyed by int, so repeated calls return the same built instance. getOptions keys each
 * entry by its drawable id shifted left one bit, while the avatar and generic image options use
 * the fixed keys 4 and 3. The class also exposes one shared ImageLoader and one shared fade-in
 * listener for callers.
 */
package com.melmetec.lemeng.net.tool;

import android.util.SparseArray;

import com.melmetec.lemeng.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用于执行一些加载显示图片的操作，避免使用重复的构造
 *
 */
public final class DisplayOptions {
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built through the package-private byte constructor, because the no-argument constructor of
     * FadeInLoadingListener is private.
     */
    public static FadeInLoadingListener loadingListener = new FadeInLoadingListener((byte) 0);
    private static SparseArray<DisplayImageOptions> optionsCache = new SparseArray<DisplayImageOptions>();

    public static DisplayImageOptions getDefaultOptions() {
        return getOptions(R.drawable.ic_launcher);
    }

    /**
     * @param defaultDrawableId 默认载入的drawable和出错时的drawable
     */
    public static DisplayImageOptions getOptions(int defaultDrawableId) {
        // Shifting left by one always gives an even key, so it can never equal the fixed key 3
        // used by getImageOptions; for example drawable id 5 is stored under key 10.
        int cacheId = defaultDrawableId << 1;
        DisplayImageOptions options = optionsCache.get(cacheId);
        if (null == options) {
            // The same drawable is shown while loading and after a failure, and results are cached
            // on disk.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultDrawableId)
                    .showImageOnFail(defaultDrawableId)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            optionsCache.put(cacheId, options);
        }
        return options;
    }
    public static DisplayImageOptions getAvatarOptions() {
        // Fixed key 4 for the avatar options, which also show the default avatar for an empty URI.
        DisplayImageOptions options = optionsCache.get(4);
        if (null == options) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.avatar_default)
                    .showImageOnFail(R.drawable.avatar_default)
                    .showImageForEmptyUri(R.drawable.avatar_default)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            optionsCache.put(4, options);
        }
        return options;
    }
    public static DisplayImageOptions getImageOptions() {
        // Fixed key 3 is odd, so it stays apart from every key that getOptions makes.
        DisplayImageOptions options = optionsCache.get(3);
        if (null == options) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.image_default)
                    .showImageOnFail(R.drawable.image_default)
                    .showImageForEmptyUri(R.drawable.image_default)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            optionsCache.put(3, options);
        }
        return options;
    }
}
