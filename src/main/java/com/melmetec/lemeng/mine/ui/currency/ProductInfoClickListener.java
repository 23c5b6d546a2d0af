/*
 * Click listener for the product page's exchange button that hands the click to the activity's
 * onExchangeClick.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;

final class ProductInfoClickListener implements android.view.View.OnClickListener
{
    private ProductInfoActivity_ activity;

    ProductInfoClickListener(ProductInfoActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.onExchangeClick(v);
    }
}
