package com.melmetec.lemeng.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Dispatches clicks to ClickableSpans and marks a ClickableTextView when a link was hit.
 */
public class ClickableTextView$LocalLinkMovementMethod extends LinkMovementMethod
{
    /**
     * Created lazily without locking; all callers share this one instance.
     */
    static ClickableTextView$LocalLinkMovementMethod sInstance;

    public static MovementMethod getInstance()
    {
        return getInstance_2();
    }

    public static ClickableTextView$LocalLinkMovementMethod getInstance_2()
    {
        if (sInstance == null)
            sInstance = new ClickableTextView$LocalLinkMovementMethod();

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

            // Converts touch coordinates to layout coordinates: x=50 with 10 px total left padding
            // and scrollX 20 gives 60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // Requires the widget to be laid out, because getLayout() is used directly.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // When several spans overlap at the offset, only the first is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                // UP fires the click, while DOWN only selects the link's range as pressed
                // feedback.
                if (action == MotionEvent.ACTION_UP)
                {
                    link[0].onClick(widget);
                }
                else if (action == MotionEvent.ACTION_DOWN)
                {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }

                // ClickableTextView reads this flag right after its super call and then skips its
                // own pressed background.
                if ((widget instanceof ClickableTextView)) {
                    ((ClickableTextView)widget).linkHit = true;
                }

                return true;
            }

            // Touches outside a link clear the selection and fall back to Touch scrolling, yet
            // report false.
            Selection.removeSelection(buffer);
            Touch.onTouchEvent(widget, buffer, event);
            return false;
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
