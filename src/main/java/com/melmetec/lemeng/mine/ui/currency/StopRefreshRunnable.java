/*
 * Posted by CurrencyCallback one second after a reply. It turns off the activity's refresh spinner
 * only if the layout exists and is still refreshing.
 */
package com.melmetec.lemeng.mine.ui.currency;

final class StopRefreshRunnable implements Runnable
{
    private CurrencyCallback callback;

    StopRefreshRunnable(CurrencyCallback currencycallback)
    {
        this.callback = currencycallback;
    }

    @Override
    public final void run()
    {
        if(this.callback.activity.refreshLayout != null && this.callback.activity.refreshLayout.isRefreshing())
            this.callback.activity.refreshLayout.setRefreshing(false);
    }
}
