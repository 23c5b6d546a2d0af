package com.melmetec.lemeng;

import android.view.View;

/**
 * Forwards clicks on ll_mine_credits to onMenuClick, which opens the wallet.
 */
final class CreditsClickListener implements View.OnClickListener {
    CreditsClickListener(MenuFragmentImpl menuFragment) {
        this.menuFragment = menuFragment;
    }

    private MenuFragmentImpl menuFragment;

    @Override
    public final void onClick(View paramView) {
        this.menuFragment.onMenuClick(paramView);
    }
}
