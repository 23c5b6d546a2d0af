/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu, with the obfuscated member names the
 * app calls): a small working sliding menu. The menu (behind view) lies under the content (above
 * view); opening slides the content to the right, leaving the behind offset of it in sight.
 * Dragging horizontally opens and closes it as the touch mode allows; a tap on the content while
 * the menu is open closes it. Canvas transformers and the fade are applied while it slides.
 *
 * Obfuscated members: a(boolean) sliding enabled; a(int) touch mode of the content
 * (TOUCHMODE_*); a(float) behind scroll scale; b(float) fade degree; d(boolean) fade enabled;
 * i() sets the default behind offset; a(i) / b(i) behind / above canvas transformer; f() toggle;
 * b(boolean) show the menu; c(boolean) show the content; d() show the secondary menu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {
	/** attachToActivity: the menu slides the activity's content view. */
	public static final int SLIDING_CONTENT = 1;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final int DEFAULT_BEHIND_OFFSET_DP = 60;
	private static final int MARGIN_DP = 48;
	private static final long ANIMATION_MS = 250;

	private final Layer behindView;
	private final Layer aboveView;
	private final int touchSlop;

	private boolean slidingEnabled = true;
	private int touchMode = TOUCHMODE_MARGIN;
	private int behindOffset;
	private float behindScrollScale = 0.33f;
	private boolean fadeEnabled = true;
	private float fadeDegree = 0.33f;

	private float percentOpen;
	private ValueAnimator animator;

	private float downX;
	private float downY;
	private float downPercent;
	private boolean dragging;
	private boolean tapToClose;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behindView = new Layer(context, true);
		aboveView = new Layer(context, false);
		addView(behindView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(aboveView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behindView.setVisibility(INVISIBLE);
	}

	/** Puts this menu into the activity: the content view's children become the above view. */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null) {
			throw new IllegalStateException("SlidingMenu is already attached");
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		List<View> children = new ArrayList<View>();
		for (int k = 0; k < content.getChildCount(); k++) {
			children.add(content.getChildAt(k));
		}
		content.removeAllViews();
		for (View child : children) {
			aboveView.addView(child);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The menu: the behind view. */
	public void setMenu(View view) {
		behindView.removeAllViews();
		behindView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return percentOpen > 0;
	}

	/** There is no secondary (right) menu. */
	public boolean isSecondaryMenuShowing() {
		return false;
	}

	public void a(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void a(int mode) {
		touchMode = mode;
	}

	public void a(float scale) {
		behindScrollScale = scale;
		applyOpen();
	}

	public void b(float degree) {
		fadeDegree = degree;
		behindView.invalidate();
	}

	public void d(boolean enabled) {
		fadeEnabled = enabled;
		behindView.invalidate();
	}

	public void i() {
		behindOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				DEFAULT_BEHIND_OFFSET_DP, getResources().getDisplayMetrics());
		applyOpen();
	}

	public void a(i transformer) {
		behindView.transformer = transformer;
		behindView.invalidate();
	}

	public void b(i transformer) {
		aboveView.transformer = transformer;
		aboveView.invalidate();
	}

	/** Opens the menu when the content shows, else shows the content. */
	public void f() {
		if (isMenuShowing()) {
			c(true);
		} else {
			b(true);
		}
	}

	public void b(boolean animate) {
		slideTo(1f, animate);
	}

	public void c(boolean animate) {
		slideTo(0f, animate);
	}

	/** There is no secondary menu to show. */
	public void d() {
	}

	private int range() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slideTo(float target, boolean animate) {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		if (!animate || getWidth() == 0 || target == percentOpen) {
			setPercentOpen(target);
			return;
		}
		animator = ValueAnimator.ofFloat(percentOpen, target);
		animator.setDuration(ANIMATION_MS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setPercentOpen((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void setPercentOpen(float percent) {
		percentOpen = Math.max(0f, Math.min(1f, percent));
		applyOpen();
	}

	private void applyOpen() {
		int range = range();
		aboveView.setTranslationX(percentOpen * range);
		behindView.setTranslationX(-(1 - percentOpen) * range * behindScrollScale);
		behindView.setVisibility(percentOpen > 0 ? VISIBLE : INVISIBLE);
		behindView.invalidate();
		aboveView.invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int behindWidth = Math.max(0, width - behindOffset);
		behindView.measure(MeasureSpec.makeMeasureSpec(behindWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		aboveView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		behindView.layout(0, 0, behindView.getMeasuredWidth(), behindView.getMeasuredHeight());
		aboveView.layout(0, 0, aboveView.getMeasuredWidth(), aboveView.getMeasuredHeight());
		applyOpen();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPercent = percentOpen;
			dragging = false;
			// While the menu is open, a touch on the content that is still in sight closes it.
			tapToClose = isMenuShowing() && downX >= aboveView.getTranslationX();
			return tapToClose;
		case MotionEvent.ACTION_MOVE:
			if (canStartDrag() && startsHorizontalDrag(ev)) {
				dragging = true;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private boolean canStartDrag() {
		if (isMenuShowing()) {
			return true;
		}
		switch (touchMode) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return downX <= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP,
					getResources().getDisplayMetrics());
		default:
			return false;
		}
	}

	private boolean startsHorizontalDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return isMenuShowing() || canStartDrag();
		case MotionEvent.ACTION_MOVE:
			if (!dragging && canStartDrag() && startsHorizontalDrag(ev)) {
				dragging = true;
			}
			if (dragging && range() > 0) {
				tapToClose = false;
				setPercentOpen(downPercent + (ev.getX() - downX) / range());
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				slideTo(percentOpen > 0.5f ? 1f : 0f, true);
			} else if (tapToClose) {
				c(true);
			}
			tapToClose = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				slideTo(percentOpen > 0.5f ? 1f : 0f, true);
			}
			tapToClose = false;
			return true;
		default:
			return true;
		}
	}

	/** The menu's or the content's container: draws its canvas transformer and the fade. */
	private final class Layer extends FrameLayout {
		private final boolean behind;
		i transformer;

		Layer(Context context, boolean behind) {
			super(context);
			this.behind = behind;
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			int saved = canvas.save();
			if (transformer != null) {
				transformer.a(canvas, percentOpen);
			}
			super.dispatchDraw(canvas);
			canvas.restoreToCount(saved);
			if (behind && fadeEnabled && percentOpen < 1) {
				int alpha = (int) (fadeDegree * 255 * (1 - percentOpen));
				canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			}
		}
	}
}
