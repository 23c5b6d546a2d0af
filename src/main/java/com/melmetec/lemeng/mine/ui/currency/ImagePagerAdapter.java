/*
 * Supplies ViewPager pages that each show one remote image. For each position it inflates a page
 * layout and starts an asynchronous load of that position's image into the layout's ImageView. The
 * inflated layout itself is the page key, so adding, matching and removing a page all act on the
 * same View object.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.net.tool.DisplayOptions;

import java.util.List;

// 图片展示
public final class ImagePagerAdapter extends PagerAdapter {

	private List<String> imageUrls;
	private LayoutInflater inflater;

	/**
	 * Takes the inflater from the given activity and keeps the list by reference, so getCount
	 * reads its current size.
	 */
	public ImagePagerAdapter(ProductInfoActivityOld productDetailActivity, List imageUrls) {
		this.inflater = productDetailActivity.getLayoutInflater();
		this.imageUrls = imageUrls;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

		// Each entry is a path appended to the base URL, so position 2 loads imageBaseUrl +
		// imageUrls.get(2).
		DisplayOptions.imageLoader.displayImage(ApiUrls.imageBaseUrl + imageUrls.get(position), imageView,
				DisplayOptions.getDefaultOptions(), DisplayOptions.loadingListener);
		container.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}
