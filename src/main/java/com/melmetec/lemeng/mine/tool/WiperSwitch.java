/*
 * Draws a two-state switch from three bitmaps and handles its own touches. thumbX follows the
 * finger while touching is true. On release, the side of the midpoint decides checked, the thumb
 * snaps to that end and the listener is told. onDraw picks the background from thumbX and places
 * the thumb. It centres the thumb on the finger during a drag and otherwise uses the checked end,
 * clamped to the track.
 */
package com.melmetec.lemeng.mine.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melmetec.lemeng.R;

/**
 * 开关按钮
 * 
 */
public class WiperSwitch extends View implements View.OnTouchListener {

	private Bitmap bitmapOn;// 开启按钮背景
	private Bitmap bitmapOff;// 关闭按钮背景
	private Bitmap thumbBitmap;// 按钮滑块
	/**
	 * Finger x while dragging, otherwise the snapped end; onDraw uses it to choose the background.
	 */
	private float thumbX;// 滑块X坐标
	private boolean touching = false; // 监听是否按下
	private SwitchCheckListener changeListener;// 开关状态改变监听器
	private float downX;// 记录按钮按下的X轴位置
	private boolean checked = false;// 开关状态

	public WiperSwitch(Context context) {
		super(context);
		initBitmaps();
	}

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}

	// 初始化按钮背景和滑块
	private void initBitmaps() {
		bitmapOn = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_switch_on);
		bitmapOff = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_switch_off);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_thumb);
		// The view listens to its own touches, so onTouch drives every state change made by the
		// user.
		setOnTouchListener(this);
	}

	/**
	 * 设置开关监听器
	 * 
	 * @param changeListener
	 *            开关监听器
	 */
	public final void setOnWiperChangeListener(SwitchCheckListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * 设置按钮开关
	 * 
	 * @param checked
	 */
	public final void setChecked(boolean checked) {
		// Does not invalidate or notify the listener, so the change shows only at the next redraw.
		if (checked) {
			thumbX = bitmapOff.getWidth();
		} else {
			thumbX = 0;
		}
		this.checked = checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 根据滑块位置来画背景
		if (thumbX < bitmapOn.getWidth() / 2) {
			// The background switches at the track midpoint: with a 100-pixel on bitmap, thumbX 49
			// draws off and 50 draws on.
			canvas.drawBitmap(bitmapOff, matrix, paint);
		} else {
			canvas.drawBitmap(bitmapOn, matrix, paint);
		}
		// 计算滑块X轴位置
		float newX = 0;
		// While dragging, the thumb is centred on the finger: thumbX 70 with a 40-pixel thumb
		// gives newX 50.
		if (touching) {
			if (thumbX >= bitmapOn.getWidth()) {
				newX = bitmapOn.getWidth() - thumbBitmap.getWidth() / 2;
			} else {
				newX = thumbX - thumbBitmap.getWidth() / 2;
			}
		} else {
			if (checked) {
				newX = bitmapOn.getWidth() - thumbBitmap.getWidth();
			} else {
				newX = 0;
			}
		}
		// Keeps the thumb inside the track: a 100-pixel track with a 40-pixel thumb allows 0 to
		// 60.
		if (newX < 0) {
			newX = 0;
		} else if (newX > bitmapOn.getWidth() - thumbBitmap.getWidth()) {
			newX = bitmapOn.getWidth() - thumbBitmap.getWidth();
		}
		// 画滑块
		canvas.drawBitmap(thumbBitmap, newX, 0, paint);
	}

	/**
	 * 事件监听
	 * 
	 * @param v
	 *            监听按钮
	 * @param event
	 *            触发事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press outside the off bitmap's bounds returns false, so nothing changes and no
			// redraw is requested.
			if (event.getX() > bitmapOff.getWidth()
					|| event.getY() > bitmapOff.getHeight()) {
				return false;
			}
			touching = true;
			downX = event.getX();
			thumbX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			thumbX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			// The new state comes from the release position, not thumbX, and the listener is
			// called on every release even when the state is unchanged.
			if (event.getX() >= (bitmapOn.getWidth() / 2)) {
				checked = true;
				thumbX = bitmapOn.getWidth() - thumbBitmap.getWidth();
			} else {
				checked = false;
				thumbX = 0;
			}
			if (changeListener != null) {
				changeListener.onCheckedChanged(this, checked);
			}
			break;
		default:
			break;
		}
		// Redraws after every handled event so the thumb follows the finger.
		invalidate();
		return true;
	}
}
