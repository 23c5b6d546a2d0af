/*
 * Keeps a ProductInfoActivityOld_ reference but dispatches through a static call, so the handler
 * receives only the clicked view and no activity instance.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;

/**
 * Forwards clicks to the static ProductInfoActivityOld_.onGoodsClick.
 */
final class GoodsAddressClickListener implements android.view.View.OnClickListener
{
    private ProductInfoActivityOld_ activity;

    GoodsAddressClickListener(ProductInfoActivityOld_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        ProductInfoActivityOld_ activity = this.activity;
        ProductInfoActivityOld_.onGoodsClick(view);
    }
}
