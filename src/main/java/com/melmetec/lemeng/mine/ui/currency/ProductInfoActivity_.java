/*
 * Subclass of ProductInfoActivity that binds its views and click handling. onCreate swaps in its
 * own view-change notifier around super.onCreate, registers itself as a listener, and then sets
 * the product-info layout. Each setContentView overload notifies that helper, which calls
 * onViewChanged. onViewChanged looks up views into the base class's fields, wires the exchange
 * button and runs initData.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.AutoScrollViewPager;
import com.melmetec.lemeng.widget.CirclePageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductInfoActivity_ extends  ProductInfoActivity
    implements HasViews, OnViewChangedListener {
    /**
     * Receives the listener registered during onCreate and is told about every later content
     * change.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews) {
        hasViews.findViewById(R.id.tv_product_description);
        this.bannerPager = ((AutoScrollViewPager)hasViews.findViewById(R.id.vp_group_banner));
        this.nameText = ((TextView)hasViews.findViewById(R.id.tv_product_title));
        this.creditsText = ((TextView)hasViews.findViewById(R.id.tv_currency_all));
        this.descriptionContainer = ((LinearLayout)hasViews.findViewById(R.id.ll_content));
        this.priceText = ((TextView)hasViews.findViewById(R.id.tv_product_price));
        hasViews.findViewById(R.id.rl_bottom);
        this.stockText = ((TextView)hasViews.findViewById(R.id.tv_product_stock));
        this.exchangeButton = ((Button)hasViews.findViewById(R.id.btn_goods_address));
        this.bannerIndicator = ((CirclePageIndicator)hasViews.findViewById(R.id.cpi_banner_indicator));
        // If the layout has no exchange button, no click handler is attached.
        View view = hasViews.findViewById(R.id.btn_goods_address);
        if (view != null)
            view.setOnClickListener(new ProductInfoClickListener(this));
        // Runs only after every field above has been assigned, so initData can use them.
        initData();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. Restoring it after
        // super.onCreate limits this activity's registration to its own helper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers notifyViewChanged, which binds the views and calls
        // initData.
        setContentView(R.layout.activity_product_info);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the back key (code 4) is not dispatched to onBackPressed, so its first
        // press is routed there by hand.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after super has installed the new content, so the lookups
        // find the new views.
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged(this);
    }
}
