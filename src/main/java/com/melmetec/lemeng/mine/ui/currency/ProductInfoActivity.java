/*
 * Shows one product's detail page. After the views are bound, initData reads the "productId" extra
 * and posts it to the product endpoint with a progress display, passing this activity to
 * ProductInfoCallback. bindProduct fills the banner, name, price, a colored stock line and a
 * rich-text description from a Product, and grays the exchange button when the user's credits are
 * below the price. The exchange click repeats that comparison and, only when credits cover the
 * price, opens UserAddressActivity_ with the product's name, price and id. onResume keeps the
 * shown credit balance current.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Product;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.data.RichTextRenderer;
import com.melmetec.lemeng.widget.AutoScrollViewPager;
import com.melmetec.lemeng.widget.CirclePageIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息详情页
 */
@EActivity(R.layout.activity_product_info)
public class ProductInfoActivity extends BaseActivity {

    @ViewById
    AutoScrollViewPager bannerPager;
    @ViewById
    CirclePageIndicator bannerIndicator;
    @ViewById
    TextView nameText, priceText, stockText;
    @ViewById
    LinearLayout descriptionContainer;
    @ViewById
    TextView creditsText;
    @ViewById
    Button exchangeButton;

    Product product;
    private String productId;
    private SliderPagerAdapter bannerAdapter;

    @AfterViews
    final void initData() {
        getActionBar().setTitle("商品详情");
        getActionBar().setDisplayHomeAsUpEnabled(true);

        productId = getIntent().getStringExtra("productId");

        String url = ApiUrls.productUrl;
        try {
            JSONObject params = new JSONObject();
            // Only the product id is sent; if put throws JSONException the trace is printed and no
            // request is made.
            params.put("productId", productId);
            HttpClient.postWithProgress(url, params, new ProductInfoCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.btn_goods_address)
    final void onExchangeClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goods_address:
                // Credits and price arrive as strings and are parsed as ints, so a non-numeric
                // value throws NumberFormatException. Example: 120 credits against a price of 100
                // opens the address screen, while 80 does nothing.
                int hasValue = Integer.valueOf(AppContext.user.getCredits());
                int needValue = Integer.valueOf(product.getPrice());
                if (hasValue >= needValue) {
                    // 填写地址并兑换
                    Intent intent = new Intent(this, UserAddressActivity_.class);
                    intent.putExtra("name", product.getName());
                    intent.putExtra("price", product.getPrice());
                    intent.putExtra("productId", product.getId());
                    startActivity(intent);
                }
                break;
        }
    }

    /* 显示商品数据 */
    final void bindProduct(Product product) {
        // The banner images come from the product itself; the banner rotates every 5000 ms and the
        // indicator snaps between pages.
        bannerAdapter = new SliderPagerAdapter(this, product.turnSlider());
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setInterval(5000L);
        bannerPager.startAutoScroll();
        bannerIndicator.setViewPager(bannerPager);
        bannerIndicator.setSnap(true);

        nameText.setText(product.getName());
        priceText.setText(product.getPrice());

        // Only the background changes: a gray button still receives clicks, and onExchangeClick
        // makes its own credit check.
        if (Integer.valueOf(AppContext.user.getCredits()) < Integer.valueOf(product.getPrice())) {
            exchangeButton.setBackgroundResource(R.drawable.btn_bg_gray);
        }

        // The span runs from index 2 to length-1, so it covers the space, the count and the space
        // before 件. Example: stock 15 gives 还剩 15 件 with length 7, so characters 2 to 5 are
        // colored.
        SpannableStringBuilder builder = new SpannableStringBuilder("还剩 " + product.getStock() + " 件");
        int color = getResources().getColor(R.color.green_actionbar);
        builder.setSpan(new ForegroundColorSpan(color), 2, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stockText.setText(builder);

        String description = product.getDescription();
        // A null description, or one of nine characters or fewer, leaves the description container
        // as it is.
        if (description != null && description.length() > 9) {
            new RichTextRenderer(descriptionContainer).parse(description);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When AppContext.user is null the previous balance text stays.
        if (AppContext.user != null) {
            creditsText.setText(AppContext.user.getCredits());
        }
    }
}
