/*
 * Logs each layout pass and size change. On every size change it tells a listener whether the
 * height shrank, read as the keyboard showing, along with the height difference. Unlike
 * KeyBoardFrameLayout there is no minimum change before the listener is called.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class KeyboardRelativeLayout extends RelativeLayout {
    private KeyboardChangeListener keyboardChangeListener;

    public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidthContext(context);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidthContext(context);
    }

    public KeyboardRelativeLayout(Context context) {
        super(context);
        initWidthContext(context);
    }

    private void initWidthContext(Context context) {

    }

    public KeyboardChangeListener getKeyboardChangeListener() {
        return keyboardChangeListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Verbose log under the LemengApp tag; the actual layout is left to RelativeLayout.
        Log.v("LemengApp", "onLayout c:" + changed + ", t:" + t + ", b:" + b);
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.v("LemengApp", "onSizeChanged h:" + h + ", oldh:" + oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboardChangeListener != null) {
            // Any size change reaches the listener: a width-only change with equal heights takes
            // the else branch and reports false with height 0; e.g. 1280 to 800 reports true with
            // 480.
            if (oldh - h > 0) {
                // 输入框打开
                keyboardChangeListener.onKeyboardChanged(true, oldh - h);
            } else {
                // 输入框关闭
                keyboardChangeListener.onKeyboardChanged(false, h - oldh);
            }
        }

    }

    public void setKeyboardChangeListener(KeyboardChangeListener keyboardChangeListener) {
        this.keyboardChangeListener = keyboardChangeListener;
    }

    /**
     * height is always non-negative, and the direction is carried only by show.
     */
    public interface KeyboardChangeListener {
        /**
         * @param height 键盘弹起或隐藏导致的布局变化高度
         */
        public void onKeyboardChanged(boolean show, int height);
    }
}
