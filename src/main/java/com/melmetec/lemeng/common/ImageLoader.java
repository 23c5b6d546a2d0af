package com.melmetec.lemeng.common;

/**
 * 图片查看activity接口
 * <p>
 * 加载完图后记得调用 activity.onBitmapLoaded(bitmap, position);
 * </p>
 *
 */
public interface ImageLoader {
    
    /**
     * position is an index into the images passed to setImages.
     */
    public void loadImage(ImageViewActivity activity, int position);
}
