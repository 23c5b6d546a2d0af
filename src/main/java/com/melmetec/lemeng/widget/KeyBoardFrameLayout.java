/*
 * Tells a listener whether the soft keyboard opened or closed by watching this layout's height
 * change, ignoring changes smaller than 80 dp.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lidroid.xutils.util.DataUtils;

public class KeyBoardFrameLayout extends FrameLayout {

    private OnSoftKeyboardListener onSoftKeyboardListener;

    public KeyBoardFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyBoardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSoftKeyboardListener != null) {
            // A positive delta means the height shrank, which is taken as the keyboard showing;
            // e.g. density 2 gives a 160 px threshold, so 1280 to 800 (delta 480) calls onShown.
            int delta = oldh - h;
            if (Math.abs(delta) < 80 * DataUtils.density())
                return;
            if (delta > 0) {
                // 软键盘打开
                onSoftKeyboardListener.onShown();
            } else {
                // 软键盘关闭
                onSoftKeyboardListener.onHidden();
            }
        }

    }

    /**
     * Without a listener, size changes are ignored entirely.
     */
    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener) {
        this.onSoftKeyboardListener = onSoftKeyboardListener;
    }

    public interface OnSoftKeyboardListener {
        public void onShown();

        public void onHidden();
    }
}
