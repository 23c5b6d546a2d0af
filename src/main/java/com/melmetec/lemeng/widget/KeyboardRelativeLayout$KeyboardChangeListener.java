package com.melmetec.lemeng.widget;

/**
 * show is true when the layout got shorter; height is never negative.
 */
public interface KeyboardRelativeLayout$KeyboardChangeListener {
        /**
         * @param height 键盘弹起或隐藏导致的布局变化高度
         */
        public void onKeyboardChanged(boolean show, int height);
    }
