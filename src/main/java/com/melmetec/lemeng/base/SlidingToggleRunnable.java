/*
 * Runnable that calls one of three methods on the helper's slidingMenu, chosen by the opening and
 * immediate flags; immediate matters only when opening is true.
 */
package com.melmetec.lemeng.base;

/**
 * 切换菜单的显示状态
 */
final class SlidingToggleRunnable implements Runnable {
    private SlidingHelper helper;
    private final boolean        opening;
    private final boolean        immediate;

    SlidingToggleRunnable(SlidingHelper helper, boolean opening, boolean immediate) {
        this.helper = helper;
        this.opening = opening;
        this.immediate = immediate;
    }

    @Override
    public final void run() {
        if (opening) {
            if (immediate) {
                helper.slidingMenu.d();
            } else {
                helper.slidingMenu.b(false);
            }
        } else {
            helper.slidingMenu.c(false);
        }
    }
}
