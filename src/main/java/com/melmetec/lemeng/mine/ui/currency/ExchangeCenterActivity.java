/*
 * Lists exchangeable products under a rotating banner. initData, run once the views are bound,
 * creates empty slider and product lists and posts a product-list request with a progress display,
 * handing this activity to ExchangeCenterLoadCallback. bindData attaches the banner and grid
 * adapters to the views and reads the sliders list when it does. Tapping a grid item opens
 * ProductInfoActivity_ with that product's id. onResume refreshes the shown credit balance each
 * time the screen comes to the front.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Product;
import com.melmetec.lemeng.model.Slider;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.AutoScrollViewPager;
import com.melmetec.lemeng.widget.CirclePageIndicator;
import com.melmetec.lemeng.widget.ScrollGridView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 兑换中心
 */
@EActivity(R.layout.activity_exchange_center)
public class ExchangeCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewById
	ScrollGridView goodsGrid;
	@ViewById
	AutoScrollViewPager bannerPager;
	@ViewById
	CirclePageIndicator bannerIndicator;
	@ViewById
	TextView creditsText;

	/**
	 * The grid click maps position straight into this list, so the list must stay in the same
	 * order as the grid.
	 */
	ArrayList<Product> products;
	ArrayList<Slider> sliders;
	ExchangeCenterAdapter gridAdapter;
	SliderPagerAdapter bannerAdapter;

	// 绑定轮播图和商品列表
	static void bindData(ExchangeCenterActivity activity) {
		activity.bannerAdapter = new SliderPagerAdapter(activity, activity.sliders);
		activity.gridAdapter = new ExchangeCenterAdapter(activity);
		activity.bannerPager.setAdapter(activity.bannerAdapter);
		activity.bannerPager.setInterval(5000L);
		activity.bannerPager.startAutoScroll();
		activity.bannerIndicator.setViewPager(activity.bannerPager);
		activity.bannerIndicator.setSnap(true);
		activity.gridAdapter = new ExchangeCenterAdapter(activity);
		activity.goodsGrid.setOnItemClickListener(activity);
		activity.goodsGrid.setAdapter(activity.gridAdapter);
	}

	@AfterViews
	final void initData() {
		sliders = new ArrayList<Slider>();
		products = new ArrayList<Product>();
		getActionBar().setTitle("兑换中心");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		String url = ApiUrls.productListUrl;
		// The list request carries an empty JSON body.
		JSONObject params = new JSONObject();
		HttpClient.postWithProgress(url, params, new ExchangeCenterLoadCallback(this));
	}

	@Click(R.id.ll_goods_address)
	final void onBackClick(View v) {
		switch (v.getId()) {
		case R.id.ll_goods_address:
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ProductInfoActivity_.class);
		intent.putExtra("productId", products.get(position).getId());
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When AppContext.user is null the previous text stays.
		if (AppContext.user != null) {
			creditsText.setText(AppContext.user.getCredits());
		}
	}
}
