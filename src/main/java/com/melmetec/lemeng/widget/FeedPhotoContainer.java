/*
 * Shows up to nine remote images in a three-column grid of square cells with a 5 dp gap. init
 * creates nine ImageViews once, and setImages reuses them: it stores the URL names, sets number,
 * shows and loads the first number cells and hides the rest. onMeasure sizes the square cells and
 * the height from the row count, and onLayout places the visible cells row by row. A tap collects
 * the cells' bitmaps and passes them to the listener with the names and the tapped index. number
 * and imgs are the state shared by all of these.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.net.tool.DisplayOptions;
import com.lidroid.xutils.util.DataUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 3*3图片展示组件
 */
public class FeedPhotoContainer extends ViewGroup implements View.OnClickListener {
    /**
     * Gap between cells in pixels, set to 5 dp in init and used both between columns and between
     * rows.
     */
    private int space = 0;
    /**
     * Count of images from the last setImages call, 0 before any call or after null; measure,
     * layout and click all loop up to it.
     */
    private int number = 0;
    private OnPhotoClickListener onPhotoClickListener;// 单击图片事件监听
    /**
     * Same array reference passed to setImages, handed on to the listener with the bitmaps.
     */
    private String[] imgs;
    private DisplayImageOptions options;

    public FeedPhotoContainer(Context context) {
        super(context);
        this.init(context);
    }

    public FeedPhotoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public FeedPhotoContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public OnPhotoClickListener getOnPhotoClickListener() {
        return onPhotoClickListener;
    }

    /**
     * Each of the nine children is tagged with its index 0–8, which onClick reads back; setImages
     * later reuses these children instead of adding new ones.
     */
    protected void init(Context context) {
        space = (int) (5 * DataUtils.density());
        options = DisplayOptions.getImageOptions();
        LayoutParams vLayoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        ImageView iv;
        for (int i = 0; i < 9; i++) {
            iv = new ImageView(context);
            iv.setBackgroundColor(context.getResources().getColor(R.color.gray));
            iv.setOnClickListener(this);
            iv.setTag(i);
            addView(iv, vLayoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Tag is the child index set in init, so position matches the image's index in imgs.
        int position = (Integer) v.getTag();
        // Length matches number, and each entry lines up with imgs; an entry stays null when that
        // cell's drawable is not a BitmapDrawable.
        Bitmap[] imgBtMaps = new Bitmap[number];
        ImageView v1;
        for (int i = 0; i < number; i++) {
            v1 = (ImageView) getChildAt(i);
            Drawable drawable = v1.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                imgBtMaps[i] = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        if (onPhotoClickListener != null) {
            onPhotoClickListener.onPhotoClick(imgBtMaps, imgs, position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        // Three columns share the width minus two gaps; e.g. width 300 with space 10 gives (300 -
        // 20) / 3 = 93.
        int childWidth = (width - space * 2) / 3;// Layout出来的实际宽
        int hang;
        int lie;
        int left;
        int top;
        View childView;
        for (int i = 0; i < number; i++) {
            childView = getChildAt(i);
            if (childView.getVisibility() == GONE)
                continue;
            hang = i / 3;
            lie = i % 3;
            // Cell i sits in row i / 3 and column i % 3; e.g. i = 4 with cell 93 and space 10
            // gives row 1, column 1, and left = top = 103.
            l = (childWidth + space) * lie;
            t = (childWidth + space) * hang;
            r = l + childView.getMeasuredWidth();
            b = t + childView.getMeasuredHeight();
            childView.layout(l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);// 这里得到的是containerView的宽
        // Rows needed, rounded up; e.g. 4 images give 2 rows.
        int size = (int) Math.ceil(number / 3.0);
        int childWidth = 0;
        int childHeigh = 0;
        // With no images both width and height become 0, so the container takes no space.
        if (number == 0) {
            width = 0;
        } else {
            childWidth = (width - this.space * 2) / 3;// 1/3
            // Rows of cells plus the gaps between them; e.g. 2 rows of 93 with space 10 give 196.
            childHeigh = childWidth * size + this.space * (size - 1);
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        // Both specs use childWidth, so every cell is square.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childCount = getChildCount();
        View childView;
        // All nine children are measured, including hidden ones, but onLayout places only visible
        // ones.
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);
            childView.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, childHeigh);
    }

    public void setImages(String[] images) {
        this.imgs = images;
        if (images == null)
            number = 0;
        else
            number = images.length;
        ImageView v1;
        for (int i = 0; i < 9; i++) {
            v1 = (ImageView) getChildAt(i);
            if (number > i) {
                v1.setVisibility(View.VISIBLE);
                // The URL joins the base address, the image name and a fixed suffix; the shared
                // loader fills the view asynchronously.
                DisplayOptions.imageLoader.displayImage(ApiUrls.imageBaseUrl + images[i] + "!" + 130 + ".jpg", v1, options, DisplayOptions.loadingListener);
            } else {
                // GONE cells are skipped in onLayout and add nothing to the grid.
                v1.setVisibility(View.GONE);
            }
        }
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    /**
     * The bitmaps array is index-aligned with imgUrls, and position is the tapped cell's index.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(Bitmap[] imgs, String[] imgUrls, int position);
    }
}
