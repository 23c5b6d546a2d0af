/*
 * Activity base that pairs a sliding menu with the page content through a SlidingHelper built in
 * onCreate. Lifecycle callbacks (post-create, saved state, key up) are forwarded to the helper.
 * Every setContentView overload ends in the two-argument one, which sets the window content first
 * and then hands the view to the helper. findViewById falls back to the helper when the activity's
 * own content lacks the id.
 */
package com.melmetec.lemeng.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * All sliding-menu work is delegated to slidingHelper, which exists only after onCreate. Calling
 * setBehindContentView, getSlidingMenu or setContentView before then throws NullPointerException.
 */
public class SlidingActivityBase extends BaseActivity {
    private SlidingHelper slidingHelper;

    /**
     * 设置菜单视图的内容
     *
     * @param view the BehindView
     */
    public final void setBehindContentView(View view) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        slidingHelper.setBehindContentView(view);
    }

    /**
     * 获得{@link SlidingMenu}对象
     * 用以获取更多的控制属性
     *
     * @return the SlidingMenu associated with this activity.
     */
    public final SlidingMenu getSlidingMenu() {
        return slidingHelper.getSlidingMenu();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v != null)
            return v;
        // Reached only when the activity content has no such id, so views held by the helper can
        // still be found.
        return slidingHelper.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first so BaseActivity registers the activity and sets animations before the
        // helper is built.
        super.onCreate(savedInstanceState);
        slidingHelper = new SlidingHelper(this);
        slidingHelper.init();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean b = slidingHelper.onKeyUp(keyCode);
        // The helper gets the key first; when it returns true, the default handling is skipped.
        return (b) ? b : super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        slidingHelper.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        slidingHelper.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(int id) {
        // Inflated with no parent, so the layout root's own params are dropped and fill-parent
        // params are applied instead.
        setContentView(getLayoutInflater().inflate(id, null));
    }

    @Override
    public void setContentView(View v) {
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams params) {
        super.setContentView(v, params);
        // The content is set on the window before the helper receives it.
        slidingHelper.setContentView(v);
    }
}
