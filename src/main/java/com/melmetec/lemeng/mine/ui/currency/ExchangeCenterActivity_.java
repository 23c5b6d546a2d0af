/*
 * Final subclass of ExchangeCenterActivity that fills its annotated view fields and connects the
 * address-row click. onCreate runs the parent onCreate with this activity's notifier installed,
 * then sets the layout. Each setContentView overload notifies listeners, which calls
 * onViewChanged. onViewChanged assigns the banner pager, indicator, grid and credits views,
 * attaches the row listener and finishes by calling initData, so the network request starts only
 * after every field is set.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.AutoScrollViewPager;
import com.melmetec.lemeng.widget.CirclePageIndicator;
import com.melmetec.lemeng.widget.ScrollGridView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeCenterActivity_ extends ExchangeCenterActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers this as the view-change listener on its own notifier only while super.onCreate
     * runs, then restores the notifier that was active before.
     */
    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        init_(savedInstanceState);
        // The overridden setContentView below turns this layout call into an onViewChanged
        // callback.
        setContentView(R.layout.activity_exchange_center);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Listeners are notified after the parent has installed the layout, so lookups in
        // onViewChanged see the inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        hasViews.findViewById(R.id.tv_currency_all);
        // Id names differ from field names (cpi_banner_indicator to bannerIndicator,
        // vp_group_banner to bannerPager, and so on), so both sides must change together.
        bannerIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.cpi_banner_indicator));
        goodsGrid = ((ScrollGridView) hasViews.findViewById(R.id.gd_exchange_center));
        bannerPager =((AutoScrollViewPager) hasViews.findViewById(R.id.vp_group_banner));
        creditsText = ((TextView) hasViews.findViewById(R.id.tv_credits));
        hasViews.findViewById(R.id.mIndicatorView);
        View view_llGoodsAddress = hasViews.findViewById(R.id.ll_goods_address);
        // If the layout has no ll_goods_address row, no click listener is attached and nothing
        // fails.
        if (view_llGoodsAddress!= null) {
            view_llGoodsAddress.setOnClickListener(new ExchangeCenterClickListener(this));
        }
        // Called last, so initData and anything it triggers can use every view field assigned
        // above.
        initData();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only below SDK level ECLAIR does a first, non-repeated back press go to onBackPressed
        // here; the event is passed to the parent in every case.
        if (SdkVersionHelper.getSdkInt()<Build.VERSION_CODES.ECLAIR&&((keyCode==KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() ==0)))
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
