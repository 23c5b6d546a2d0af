package com.melmetec.lemeng.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * SlidingActivityBase的委托：创建滑动菜单，保存菜单视图，onPostCreate时挂到Activity上
 */
final class SlidingHelper {
    private Activity activity;
    SlidingMenu slidingMenu;
    private View viewAbove;
    private View viewBehind;

    SlidingHelper(Activity activity) {
        this.activity = activity;
    }

    final void init() {
        slidingMenu = new SlidingMenu(activity);
    }

    final void onPostCreate(Bundle savedInstanceState) {
        if (viewBehind == null || viewAbove == null) {
            throw new IllegalStateException("Both setBehindContentView must be called "
                    + "in onCreate in addition to setContentView.");
        }
        slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        boolean open = false;
        boolean secondary = false;
        if (savedInstanceState != null) {
            open = savedInstanceState.getBoolean("SlidingActivityHelper.open");
            secondary = savedInstanceState.getBoolean("SlidingActivityHelper.secondary");
        }
        new Handler().post(new SlidingToggleRunnable(this, open, secondary));
    }

    final View findViewById(int id) {
        if (slidingMenu != null) {
            return slidingMenu.findViewById(id);
        }
        return null;
    }

    final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("SlidingActivityHelper.open", slidingMenu.isMenuShowing());
        outState.putBoolean("SlidingActivityHelper.secondary", slidingMenu.isSecondaryMenuShowing());
    }

    /**
     * 只记录内容视图；Activity自己已经设置过它
     */
    final void setContentView(View view) {
        viewAbove = view;
    }

    final void setBehindContentView(View view) {
        viewBehind = view;
        slidingMenu.setMenu(viewBehind);
    }

    final SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    final boolean onKeyUp(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.c(true);
            return true;
        }
        return false;
    }
}
