/*
 * Draws a BMI bar image, loaded from resources, at the canvas origin at its natural size. The
 * bar's width is read once in the constructor and sets the scale for getLoc, which turns a BMI
 * value into a horizontal offset along the bar.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.melmetec.lemeng.R;

public class BmiDrawable extends Drawable {

    Paint paint;
    Bitmap mBitmap;
    Bitmap mIndicator;
    float bmi;
    Context mContext;
    int height;
    int width;
    String TAG = "BmiDrawable";
    public BmiDrawable(Context context, float bmi) {
        paint = new Paint();
        paint.setAntiAlias(true);
        mContext = context;
        this.bmi = bmi;
        // Both bitmaps are decoded once here, and height and width record the bar's size in
        // pixels.
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bmi_bar);
        mIndicator = BitmapFactory.decodeResource(context.getResources(), R.drawable.bmi_tag);
        height = mBitmap.getHeight();
        width = mBitmap.getWidth();
        Log.d(TAG, "height" + mBitmap.getHeight());
        Log.d(TAG, "Width" + mBitmap.getWidth());
        Log.d(TAG, "height" + mIndicator.getHeight());
        Log.d(TAG, "Width" + mIndicator.getWidth());

    }

    @Override
    public void draw(Canvas canvas) {
        // A new Matrix is the identity, so the bar is drawn unscaled at the top-left corner.
        Matrix matrix = new Matrix();
        canvas.drawBitmap(mBitmap, matrix, paint);
    }

    public float getLoc(float bmi){
        // width/25f keeps the scale fractional: width 310 gives 12.4 per
        // BMI unit, and BMI 22.5 maps to 279.0.
        return (width/25f) * bmi;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reports TRANSLUCENT whatever alpha has been set.
        return PixelFormat.TRANSLUCENT;
    }
}
