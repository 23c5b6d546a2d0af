package com.melmetec.lemeng.widget;

/**
 * Called from onSizeChanged only for height changes past the threshold.
 */
public interface KeyBoardFrameLayout$OnSoftKeyboardListener {
        public void onShown();

        public void onHidden();
    }
