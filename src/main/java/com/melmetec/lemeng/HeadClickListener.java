/*
 * Forwards clicks on ll_head into onMenuClick, which starts ProfileActivity for the current user's
 * id.
 */
package com.melmetec.lemeng;

import android.view.View;

final class HeadClickListener implements View.OnClickListener {
    HeadClickListener(MenuFragmentImpl menuFragment) {
        this.menuFragment = menuFragment;
    }

    private MenuFragmentImpl menuFragment;

    @Override
    public final void onClick(View paramView) {
        this.menuFragment.onMenuClick(paramView);
    }
}
