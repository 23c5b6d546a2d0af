/*
 * Final subclass of ProductInfoActivityOld that fills its annotated view fields and connects the
 * exchange button. onCreate runs the parent onCreate with this activity's notifier installed, then
 * sets the layout. Each setContentView overload notifies listeners, which calls onViewChanged.
 * onViewChanged assigns the pager, indicator and text views, attaches the button listener and then
 * calls initData, so initData can use the indicator and the screen width is applied before the
 * product request starts.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.IndicatorView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductInfoActivityOld_ extends ProductInfoActivityOld
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Installs this activity's notifier and registers this as its listener only while
     * super.onCreate runs, then restores the previously active notifier.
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
        // The overridden setContentView below makes this call reach onViewChanged.
        setContentView(R.layout.activity_product_info_old);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifying after the parent has installed the layout lets findViewById in onViewChanged
        // return the new views.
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
        // Resource ids differ from field names (tv_product_description to descriptionText,
        // product_pager to productPager, and so on), so renaming either side must keep this
        // mapping.
        descriptionText = ((TextView) hasViews.findViewById(R.id.tv_product_description));
        stockText = ((TextView) hasViews.findViewById(R.id.tv_product_stock));
        indicator = ((IndicatorView) hasViews.findViewById(R.id.mIndicatorView));
        priceText = ((TextView) hasViews.findViewById(R.id.tv_product_price));
        // The button is looked up only so a listener can be attached; no field keeps it.
        View view_btnGoodsAddress = hasViews.findViewById(R.id.btn_goods_address);
        productPager =((ViewPager) hasViews.findViewById(R.id.product_pager));
        nameText = ((TextView) hasViews.findViewById(R.id.tv_product_title));
        // showProduct looks up this same id again and assigns it to creditsText.
        creditsText = ((TextView) hasViews.findViewById(R.id.tv_currency_all));
        // A layout without btn_goods_address just gets no listener instead of failing.
        if (view_btnGoodsAddress!= null) {
            view_btnGoodsAddress.setOnClickListener(new GoodsAddressClickListener(this));
        }
        // Runs after every field above is set, because initData uses indicator right away.
        initData();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only below SDK level ECLAIR is a first, non-repeated back press sent to onBackPressed
        // here; the key event always continues to the parent.
        if (SdkVersionHelper.getSdkInt()<Build.VERSION_CODES.ECLAIR&&((keyCode==KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() ==0)))
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
