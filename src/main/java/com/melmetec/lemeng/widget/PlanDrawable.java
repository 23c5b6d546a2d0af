package com.melmetec.lemeng.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * Draws a circular progress ring.
 */
public class PlanDrawable extends Drawable {
    public static final String TAG = "CircularProgressDrawable";

    /** The value used to scale progress amounts to floats between 0 and 1. */
    public static final int PROGRESS_FACTOR = -360;

    /** The color the ring is drawn with. */
    protected int ringColor;

    /** Name of the property controlling the circle's scale factor. */
    public static final String CIRCLE_FILL_PROPERTY = "circleScale";

    /** Name of the property controlling the progress. */
    public static final String PROGRESS_PROPERTY = "progress";

    /** The Paint for the internal drawable. */
    private final Paint paint;

    /** The last progress amount. */
    protected float progress = 0;

    /** The Bounds that we have to draw arcs inside. */
    protected final RectF arcElements;

    /** The width of the ring. */
    protected final int ringWidth;

    /** The scale factor for growing or shrinking the bounds of the ring. */
    protected float circleScale;

    /** Whether or not this drawable is being treated as a task of indeterminate size. */
    protected boolean indeterminate;

    Bitmap mBitmap;
    BitmapDrawable mBitmapDrawable;

    /**
     * Constructor - create a new circular drawable.
     * 
     * @param ringWidth The width of the ring.
     * @param ringColor The color of the ring.
     */
    public PlanDrawable(int ringWidth, int ringColor) {
        this.ringColor = ringColor;

        paint = new Paint();
        paint.setAntiAlias(true);
        this.ringWidth = ringWidth;

        arcElements = new RectF();

        circleScale = 1f;
        indeterminate = false;

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas)
     */
    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        Log.d(TAG, "bounds.height() " + bounds.height() + "bounds.width()" + bounds.width());
        // Half the stroke width. The stroke is centred on the arc path, so the oval is inset by
        // this amount to keep the ring inside. For example, ringWidth 10 gives an inset of 5.
        final int diameter = ringWidth / 2;

        // The paint is reset on every draw so that changes from setRingColor() take effect.
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The oval is square, sized from the smaller side of the bounds and offset by their left
        // and top. For example, bounds 0,0,100,100 and ringWidth 10 give an oval from 5 to 95.
        final int size = Math.min(bounds.width(), bounds.height());
        arcElements.set(bounds.left + diameter, bounds.top + diameter,
        		 bounds.left + size - diameter, bounds.top + size - diameter);

        // A start angle of 360 is the same as 0, the 3 o'clock point. With useCenter false the arc
        // is open. A negative sweep runs counterclockwise, so setProgress(0.25) stores -90 and
        // draws a quarter ring up to 12 o'clock.
        canvas.drawArc(arcElements, 360, progress, false, paint);
    }


    /**
     * Get the value the scale factor for growing or shrinking the bounds of the ring.
     * 
     * @see #CIRCLE_FILL_PROPERTY
     * @return the scale factor.
     */
    public float getCircleScale() {
        return circleScale;
    }

    /* (non-Javadoc)
     * @see android.graphics.drawable.Drawable#getOpacity()
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Get the current progress.
     * 
     * @see #PROGRESS_PROPERTY
     * @return The current progress.
     */
    public float getProgress() {
        // This reverses the scaling done in setProgress(). For example, -90 / -360 gives 0.25. In
        // indeterminate mode the stored value was not scaled, so it is returned as is.
        if (indeterminate) {
            return progress;
        }
        return progress / PROGRESS_FACTOR;
    }

    /**
     * Get the color the ring should be drawn in.
     * 
     * @return The ring color.
     */
    public int getRingColor() {
        return ringColor;
    }

    /**
     * @return Whether or not this drawable is being treated as a task of indeterminate size.
     */
    public boolean isIndeterminate() {
        return indeterminate;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.graphics.drawable.Drawable#setAlpha(int)
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * Set the scale factor for growing or shrinking the bounds of the ring.
     * 
     * @param circleScale The scale factor.
     */
    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
        invalidateSelf();
    }

    /* (non-Javadoc)
     * @see android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter)
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * Set whether or not this drawable is being treated as a task of indeterminate size.
     * 
     * @param indeterminate Whether or not this drawable should treat it's progress as indeterminate.
     */
    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    /**
     * Set the current progress.
     * 
     * @param progress The current progress.
     */
    public void setProgress(float progress) {
        // In indeterminate mode the value is stored as raw sweep degrees, without scaling.
        if (indeterminate) {
            this.progress = progress;
        } else {
            this.progress = progress * PROGRESS_FACTOR;
        }
        // Requests a redraw so the new sweep is drawn.
        invalidateSelf();
    }

    /**
     * Set the color the ring should be drawn in.
     * 
     * @param ringColor The new ring color.
     */
    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidateSelf();
    }

}
