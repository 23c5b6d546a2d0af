/*
 * Grid version of the same check: a bitmap is applied only if the path passed as the first extra
 * matches the ImageView's current tag, and is ignored otherwise.
 */
package com.melmetec.lemeng.friends.tool;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class GridImageLoadListener implements ImageLoadListener {
    @Override
    public final void onImageLoaded(ImageView view, Bitmap bmp, Object... paramArrayOfObject) {
        if ((view != null) && (bmp != null)) {
            String srcPath = (String) paramArrayOfObject[0];
            if ((srcPath != null) && (srcPath.equals((String) view.getTag()))) {
                view.setImageBitmap(bmp);
            }
        }
    }
}
