/*
 * Pager adapter that shows each Slider's photo as a page. The photo URL is built from
 * ApiUrls.imageBaseUrl and loaded through the shared image loader with a default image, and each
 * page gets a SliderClickListener for its position.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Slider;
import com.melmetec.lemeng.net.tool.DisplayOptions;

import java.util.List;

public final class SliderPagerAdapter extends PagerAdapter {

	Context context;
	List<Slider> slides;

	public SliderPagerAdapter(Context ctx, List<Slider> imgs) {
		context = ctx;
		slides = imgs;
	}

	@Override
	public final void destroyItem(ViewGroup vg, int i, Object obj) {
		vg.removeView((View) obj);
	}

	@Override
	public final int getCount() {
		return slides.size();
	}

	@Override
	public final int getItemPosition(Object obj) {
		// Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
		// changed slide list is redrawn.
		return POSITION_NONE;
	}

	@Override
	public final Object instantiateItem(ViewGroup vg, int i) {
		View view;
		view = View.inflate(context, R.layout.item_pager_image, null);
		ImageView img = (ImageView) view.findViewById(R.id.image);
		// For a null slide, a view is inflated and returned but never added to the container.
		if (slides != null && slides.get(i) != null) {
			String url =ApiUrls.imageBaseUrl + slides.get(i).getPhoto();
			DisplayOptions.imageLoader.displayImage(url, img,
					DisplayOptions.getOptions(R.drawable.image_default), DisplayOptions.loadingListener);
			img.setOnClickListener(new SliderClickListener(this, i));
			vg.addView(view, 0);
		}
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		// Pages are matched to the exact view object that instantiateItem returned.
		return view.equals(obj);
	}

}
