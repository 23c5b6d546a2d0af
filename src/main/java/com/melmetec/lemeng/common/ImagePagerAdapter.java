/*
 * Backs the image viewer's ViewPager with one PhotoView page per bitmap slot, and the page count
 * is the array length given at construction. A bitmap that arrives before its page exists is kept
 * in the array and shown when instantiateItem builds the page. A bitmap that arrives later is set
 * straight on the live view.
 */
package com.melmetec.lemeng.common;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.melmetec.lemeng.net.tool.DisplayOptions;

import uk.co.senab.photoview.PhotoView;

/**
 * 实现viewpager包图片查看
 * @see ImageViewActivity
 *
 */
public final class ImagePagerAdapter extends PagerAdapter {

	private Bitmap[] bitmaps;
	private PhotoView[] photoViews;

	public ImagePagerAdapter(Bitmap[] bitmaps) {
		this.bitmaps = bitmaps;
        photoViews = new PhotoView[bitmaps.length];

        DisplayOptions.getImageOptions();
	}

    /**
     * A null bitmap is ignored, so the page keeps what it shows. Once a view exists for the
     * position, the array slot is no longer updated.
     */
    public final void setPageBitmap(int position, Bitmap bitmap) {
        if(bitmap != null) {
            if(photoViews[position] == null){
                bitmaps[position] = bitmap;
            }
            else{
                photoViews[position].setImageBitmap(bitmap);
            }
        }
    }

    @Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return bitmaps.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        Log.i("LemengApp", "vvv:instantiateItem:" + String.valueOf(position));
        // A new view replaces any earlier one in this slot, so setPageBitmap always targets the
        // most recently created view for the position.
        photoViews[position] = new PhotoView(container.getContext());

        photoViews[position].setImageBitmap(bitmaps[position]);

        container.addView(photoViews[position], ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return photoViews[position];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
