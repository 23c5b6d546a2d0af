package com.melmetec.lemeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zentenix.emojicon.view.EmojiconTextView;

/**
 * Text view that paints a light-gray pressed background unless the touch landed on a link.
 */
public class ClickableTextView extends EmojiconTextView {
    boolean linkHit;
    private Paint paint = null;
    private boolean isTouchDown;

    public ClickableTextView(final Context context) {
        super(context);
        init();
    }

    public ClickableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickableTextView(final Context context,
                             final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean hasFocusable() {
        // Reports nothing focusable, so a containing list row still treats it as plain content.
        return false;
    }

    public void init() {
        paint = new Paint();
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        if (isTouchDown) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        }
        // The highlight is drawn first so the text paints over it.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Reset before dispatch; LocalLinkMovementMethod sets it during super.onTouchEvent when a
        // span was touched.
        linkHit = false;
        super.onTouchEvent(event);

        // 只有未点中链接时才绘制按下的背景
        if (!linkHit) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    isTouchDown = false;
                    invalidate();
                    break;
                case MotionEvent.ACTION_DOWN:
                    isTouchDown = true;
                    invalidate();
                    break;
            }
        }
        // Always consumes the event, so the following move and up events keep arriving.
        return true;
    }
}
