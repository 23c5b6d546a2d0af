/*
 * Older product detail page that pages through product photos in a ViewPager, with an
 * IndicatorView following the scroll. initData gives the indicator the screen width, then posts
 * the session token and product id to the product endpoint, passing this activity to
 * ProductInfoOldCallback. showProduct copies the product's photos into the shared photos list,
 * binds the pager, and writes the name, price, a colored stock count, an HTML description rendered
 * with DescriptionImageGetter, and the user's credits. onPageScrolled updates the indicator only
 * while photos holds at least one entry.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Product;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息详情页（原）
 */
@EActivity(R.layout.activity_product_info_old)
public class ProductInfoActivityOld extends BaseActivity implements ViewPager.OnPageChangeListener {

	@ViewById
	ViewPager productPager;
	@ViewById
	IndicatorView indicator;
	@ViewById
	TextView nameText, priceText, stockText, descriptionText, creditsText;

	Product product;
	/**
	 * Created in initData and refilled in showProduct; onPageScrolled reads its size, so
	 * showProduct needs initData to have run first.
	 */
	List<String> photos;
	ImagePagerAdapter photoAdapter;
	private String productId;

	@Click(R.id.btn_goods_address)
	static void onGoodsClick(View v) {
		switch (v.getId()) {
		case R.id.btn_goods_address:

			break;
		}
	}

	// 显示商品图片、名称、价格、库存和描述
	static void showProduct(ProductInfoActivityOld old) {
		old.photos.clear();
		old.photos.addAll(old.product.getPhotos());
		old.photoAdapter = new ImagePagerAdapter(old, old.photos);
		old.productPager.setAdapter(old.photoAdapter);
		old.productPager.setOnPageChangeListener(old);
		old.creditsText = (TextView) old.findViewById(R.id.tv_currency_all);
		old.nameText.setText(old.product.getName());
		old.priceText.setText(old.product.getPrice());
		// This text has no spaces, so the span from 2 to length-1 holds exactly the count.
		// Example: 还剩8件 has length 4, so only index 2, the 8, is colored.
		SpannableStringBuilder builder = new SpannableStringBuilder("还剩" + old.product.getStock() + "件");
		int color = old.getResources().getColor(R.color.green_actionbar);
		builder.setSpan(new ForegroundColorSpan(color), 2, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		old.stockText.setText(builder);
		String description = old.product.getDescription();
		// 截取<content>标签内的内容
		String content = description == null ? "" : description;
		// Example: for a<content>hi</content>b, start is 1 and content becomes hi. If the closing
		// tag is missing or sits before start+9, everything after the opening tag is kept; with no
		// opening tag the whole text is used.
		int start = content.indexOf("<content>");
		if (start >= 0) {
			int end = content.lastIndexOf("</content>");
			content = content.substring(start + 9, end >= start + 9 ? end : content.length());
		}
		DescriptionImageGetter imageGetter = new DescriptionImageGetter(old.descriptionText, old);
		// Newlines become <br/> because Html.fromHtml treats plain line breaks as spaces; img tags
		// are resolved through imageGetter, and LinkMovementMethod makes links in the text
		// clickable.
		Spanned spanned = Html.fromHtml(content.replace("\n", "<br/>"), imageGetter, null);
		old.descriptionText.setText(spanned);
		old.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
		// Parsing and printing again shows the credits as a plain integer, e.g. "007" appears as
		// 7; a non-numeric value throws NumberFormatException.
		old.creditsText.setText("" + Integer.parseInt(AppContext.user.getCredits()));
	}

	@AfterViews
	final void initData() {
		Intent intent = getIntent();
		photos = new ArrayList<String>();
		productId = intent.getStringExtra("productId");

		getActionBar().setTitle("商品详情");
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Display display = getWindowManager().getDefaultDisplay();
		// The width is passed to the indicator before any page can scroll.
		int width = display.getWidth();
		indicator.setCurrentScreenWidth(width);

		String url = ApiUrls.productUrl;
		JSONObject params = new JSONObject();
		try {
			params.put("session", AppContext.token);
			params.put("productId", productId);
			HttpClient.postWithProgress(url, params, new ProductInfoOldCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int arg2) {
		// Position and fractional offset move the indicator, and the count is set again on each
		// scroll so it follows the current number of photos.
		int total = photos.size();
		if (total > 0) {
			indicator.setPositionOffset(position, offset);
			indicator.setNum(total);
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the balance each time the activity comes back after being stopped.
		creditsText.setText(AppContext.user.getCredits());
	}
}
