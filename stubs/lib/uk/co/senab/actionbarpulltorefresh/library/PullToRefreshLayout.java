/*
 * Stand-in for ActionBar-PullToRefresh's PullToRefreshLayout: a small working pull-to-refresh
 * layout. Pulling down a pullable child that is scrolled to its top shows a header bar at the top
 * that fills as the pull goes on; once the pull travels the options' scroll distance the layout
 * starts refreshing and tells the listener. setRefreshing(true) shows the refreshing header
 * without telling it; setRefreshComplete() (or setRefreshing(false)) hides it.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Unlike the library, which shows its header over the action bar through a header transformer,
 * this stub adds a plain header bar as a child at the top of the layout itself.
 */
public class PullToRefreshLayout extends FrameLayout {
	private static final int PROGRESS_MAX = 1000;

	private final int touchSlop;
	private Options options = Options.create().build();
	private final List<View> pullableViews = new ArrayList<View>();
	private OnRefreshListener listener;

	private LinearLayout header;
	private TextView headerText;
	private ProgressBar headerProgress;

	private boolean refreshing;
	private View pulledView;
	private float downX;
	private float downY;
	private boolean pulling;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	void setUp(Options options, List<View> pullable, OnRefreshListener listener) {
		this.options = options;
		this.listener = listener;
		pullableViews.clear();
		pullableViews.addAll(pullable);
		if (header == null) {
			addHeader();
		}
		updateHeader(0);
	}

	private void addHeader() {
		Context context = getContext();
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setBackgroundColor(Color.WHITE);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setTextColor(Color.DKGRAY);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		headerText.setPadding(pad, pad, pad, pad);
		header.addView(headerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		headerProgress.setMax(PROGRESS_MAX);
		header.addView(headerProgress, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP));
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		setRefreshingInt(refreshing, false);
	}

	public void setRefreshComplete() {
		setRefreshingInt(false, false);
	}

	private void setRefreshingInt(boolean refreshing, boolean fromTouch) {
		if (this.refreshing == refreshing) {
			return;
		}
		this.refreshing = refreshing;
		updateHeader(0);
		if (refreshing && fromTouch && listener != null) {
			listener.onRefreshStarted(pulledView);
		}
	}

	/** Idle: hidden; pulling: "下拉刷新" with the pull's share; refreshing: a running bar. */
	private void updateHeader(float pulled) {
		if (header == null) {
			return;
		}
		if (refreshing) {
			// The header texts are fixed strings here, where the library takes them from its
			// resources through its header transformer.
			headerText.setText("正在刷新…");
			headerProgress.setIndeterminate(true);
			header.setVisibility(VISIBLE);
		} else if (pulled > 0) {
			headerText.setText("下拉刷新");
			headerProgress.setIndeterminate(false);
			headerProgress.setProgress((int) (Math.min(1f, pulled) * PROGRESS_MAX));
			header.setVisibility(VISIBLE);
		} else {
			header.setVisibility(GONE);
		}
		header.bringToFront();
	}

	private View pullableAt(float x, float y) {
		Rect hit = new Rect();
		int[] mine = new int[2];
		int[] theirs = new int[2];
		getLocationInWindow(mine);
		for (View view : pullableViews) {
			if (view.getVisibility() != VISIBLE) {
				continue;
			}
			view.getLocationInWindow(theirs);
			hit.set(theirs[0] - mine[0], theirs[1] - mine[1],
					theirs[0] - mine[0] + view.getWidth(), theirs[1] - mine[1] + view.getHeight());
			if (hit.contains((int) x, (int) y)) {
				return view;
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			pulling = false;
			pulledView = pullableAt(downX, downY);
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// Whether a child is at its top is judged here only by canScrollVertically(-1); the
			// library asks a view delegate chosen for the child's type.
			if (pulledView != null && dy > touchSlop && dy > Math.abs(ev.getX() - downX)
					&& !pulledView.canScrollVertically(-1)) {
				pulling = true;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float distance = getHeight() * options.scrollDistance;
			float pulled = distance > 0 ? (ev.getY() - downY) / distance : 0;
			if (pulled >= 1f) {
				pulling = false;
				setRefreshingInt(true, true);
			} else {
				updateHeader(Math.max(0f, pulled));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			updateHeader(0);
			return true;
		default:
			return true;
		}
	}
}
