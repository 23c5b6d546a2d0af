/*
 * An emoji-capable text view that paints a light gray highlight over its whole area while pressed,
 * unless the touch lands on a link. onTouchEvent clears linkHit and calls the superclass, which
 * runs the movement method. LocalLinkMovementMethod dispatches ClickableSpan clicks and sets
 * linkHit, so links suppress the highlight only when the view uses that movement method.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zentenix.emojicon.view.EmojiconTextView;

public class ClickableTextView extends EmojiconTextView {
    /**
     * Package-visible so that LocalLinkMovementMethod can set it during super.onTouchEvent.
     */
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
        return false;
    }

    public void init() {
        paint = new Paint();
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        // The rectangle is drawn before super.onDraw so the text is painted on top of it.
        if (isTouchDown) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        linkHit = false;
        // linkHit is reset before the superclass call because that call is where the movement
        // method may set it for this event.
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
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture, such as ACTION_UP after ACTION_DOWN.
        return true;
    }

    /**
     * Dispatches clicks to ClickableSpans and marks a ClickableTextView when a link was hit.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod
    {
        /**
         * Created on first request and shared by every caller.
         */
        static LocalLinkMovementMethod sInstance;

        /**
         * Returns the same shared object as getInstance_2, typed as MovementMethod instead of
         * LocalLinkMovementMethod.
         */
        public static MovementMethod getInstance()
        {
            return getInstance_2();
        }

        public static LocalLinkMovementMethod getInstance_2()
        {
            if (sInstance == null)
                sInstance = new LocalLinkMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
        {
            int action = event.getAction();

            if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_DOWN))
            {
                int x = (int)event.getX();
                int y = (int)event.getY();

                // Converts the touch point to layout coordinates by removing the padding and
                // adding the scroll offset. For example, x 50 with left padding 10 and scroll 0
                // gives 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                // When spans overlap, only the first match is used.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP)
                    {
                        link[0].onClick(widget);
                    }
                    else if (action == MotionEvent.ACTION_DOWN)
                    {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }

                    if ((widget instanceof ClickableTextView)) {
                        ((ClickableTextView)widget).linkHit = true;
                    }

                    return true;
                }

                // With no link hit, the selection is cleared and Touch handles the event for
                // scrolling. Returning false tells the caller that no link handled it.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
            // Other actions, such as ACTION_MOVE, go straight to Touch.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
