/*
 * Forwards clicks on ll_mine_userinfo into onMenuClick, which starts MineProfileActivity_ for that
 * id.
 */
package com.melmetec.lemeng;

import android.view.View;

final class UserInfoClickListener implements View.OnClickListener {
    UserInfoClickListener(MenuFragmentImpl menuFragment) {
        this.menuFragment = menuFragment;
    }

    private MenuFragmentImpl menuFragment;

    @Override
    public final void onClick(View paramView) {
        this.menuFragment.onMenuClick(paramView);
    }
}
