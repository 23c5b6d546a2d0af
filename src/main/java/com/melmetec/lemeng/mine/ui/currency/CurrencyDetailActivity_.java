/*
 * Final subclass of CurrencyDetailActivity that fills its annotated view fields and connects its
 * click handlers. onCreate installs this activity's own view-change notifier while the parent
 * onCreate runs, then sets the layout. Each setContentView overload notifies listeners after
 * inflating, which calls onViewChanged. onViewChanged looks up the four tab views, attaches
 * listeners to both tab containers and only then runs initViews, so initViews always sees bound
 * fields.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrencyDetailActivity_ extends CurrencyDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Makes this activity's notifier the active one and registers this as its listener for the
     * length of super.onCreate, then puts back whichever notifier was active before.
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
        // Setting the layout after init_ reaches onViewChanged through the overridden
        // setContentView below.
        setContentView(R.layout.activity_currency_detail);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifying only after the parent has installed the layout lets findViewById in
        // onViewChanged find the new views.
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
        // Resource ids and field names differ (tv_currency_detail to detailText and so on), so
        // renaming either side must keep this mapping.
        detailText = ((TextView) hasViews.findViewById(R.id.tv_currency_detail));
        exchangeIcon = ((ImageView) hasViews.findViewById(R.id.img_currency_exchange));
        detailIcon = ((ImageView) hasViews.findViewById(R.id.img_currency_detail));
        exchangeText = ((TextView) hasViews.findViewById(R.id.tv_currency_exchange));
        View view_llCurrencyDetail = hasViews.findViewById(R.id.ll_currency_detail);
        View view_llCurrencyExchange = hasViews.findViewById(R.id.ll_currency_exchange);
        // A container missing from the layout leaves that tab without a click listener instead of
        // failing.
        if (view_llCurrencyDetail!= null) {
            view_llCurrencyDetail.setOnClickListener(new CurrencyDetailClickListener(this));
        }
        if (view_llCurrencyExchange!= null) {
            view_llCurrencyExchange.setOnClickListener(new CurrencyDetailSecondClickListener(this));
        }
        // Runs last so the fields assigned above are already set when initViews touches them.
        initViews();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only below SDK level ECLAIR is a first, non-repeated back press routed to onBackPressed
        // here; in every case the event is still passed on to the parent.
        if (SdkVersionHelper.getSdkInt()<Build.VERSION_CODES.ECLAIR&&((keyCode==KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() ==0)))
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
