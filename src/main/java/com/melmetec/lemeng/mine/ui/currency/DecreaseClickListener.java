/*
 * Click listener for the decrease button that passes the click to the activity's onButtonClick,
 * which lowers the quantity only while it is above zero.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;

final class DecreaseClickListener implements android.view.View.OnClickListener
{
    private UserAddressActivity_ activity;

    DecreaseClickListener(UserAddressActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
    	activity.onButtonClick(v);
    }
}
