/*
 * Full-screen pager for several images, configured through static state before the activity
 * starts. Callers pass setImages the placeholder bitmaps, a start index and an ImageLoader.
 * onCreate builds the adapter from these and shows the start page. Each selected page asks the
 * loader for its image unless loadedBitmaps already holds one. Loaded images are pushed into the
 * adapter, and the save button works on the current page's loaded bitmap.
 */
package com.melmetec.lemeng.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.widget.PhotoTextView;
import com.melmetec.lemeng.widget.ScrollViewPager;

/**
 * A activity to view multi images.
 *
 */
public class ImageViewActivity extends BaseActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener{

    private ScrollViewPager pager;
	private PhotoTextView pageIndicator;
	/**
	 * These static fields are filled by setImages, which must run before the activity is created
	 * because onCreate and onPageSelected read them.
	 */
	private static Bitmap[] images;
	private static Bitmap[] loadedBitmaps;
	private static int currentIndex = 0;
	private ImagePagerAdapter adapter;
	private static ImageLoader imageLoader;
	private ImageView backButton;

    public static ImageLoader toUrlList(String[] pictures) {
        return new CachedImageLoader(pictures);
	}

	public static void setImages(Bitmap[] images, int position,ImageLoader loader) {
        ImageViewActivity.images = images;
		// A new array of the same length is made, so bitmaps loaded for an earlier image set are
		// dropped.
		ImageViewActivity.loadedBitmaps = new Bitmap[images.length];
        currentIndex = position;
        imageLoader = loader;
    }

    public final void onBitmapLoaded(Bitmap bitmap, int index) {
        // Storing the bitmap lets a revisit of the page, or the save button, use it without
        // loading again.
        loadedBitmaps[index] = bitmap;
		Log.v("LemengApp","bitmap null:"+( (bitmap == null)?"true":"false"));
		Log.v("LemengApp","mAdapter null:"+( (adapter == null)?"true":"false"));
        adapter.setPageBitmap(index, bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();

			break;
		case R.id.btn_saveImg:
			// Save does nothing until the current page's image has loaded, so the placeholders
			// passed to setImages are never saved.
			if(loadedBitmaps[currentIndex]!=null){
				String result = com.lidroid.xutils.db.sqlite.AppUtils.saveToGallery(loadedBitmaps[currentIndex]);
				System.out.println("result=="+result);
				com.lidroid.xutils.util.DataUtils.toast(ImageViewActivity.this, result);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_imagebrowser);
		adapter = new ImagePagerAdapter(images);
        // The start index is clamped to the last page, so 5 with 3 images becomes 2.
        if(currentIndex >= images.length) {
			currentIndex = images.length -1;
        }
		pager = (ScrollViewPager) findViewById(R.id.imagebrowser_svp_pager);
		pager.setAdapter(adapter);
		pager.setCurrentItem(currentIndex,false);
		findViewById(R.id.btn_saveImg).setOnClickListener(this);
		pageIndicator = (PhotoTextView) findViewById(R.id.imagebrowser_ptv_page);
		pager.setOnPageChangeListener(this);

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		// Called directly because setCurrentItem ran before the listener was attached. This call
		// sets the indicator and triggers the first load for the start page.
		onPageSelected(currentIndex);
	}


    @Override
	public void onPageScrollStateChanged(int state) {

    }

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The modulo keeps the index in range, so position 4 with 3 images gives 1.
		currentIndex = position % images.length;
		if (images.length > 1) {
			pageIndicator.setText((currentIndex + 1) + "/" + images.length);
			pageIndicator.setVisibility(View.VISIBLE);
		} else {
			pageIndicator.setVisibility(View.GONE);
		}
		if(loadedBitmaps[currentIndex] == null) {
			imageLoader.loadImage(this, currentIndex);
		}else{
            adapter.setPageBitmap(currentIndex, loadedBitmaps[currentIndex]);
        }
	}
}
