/*
 * A ListView with a LoadingHeader added at the top. It opens that header to 50 dp and calls
 * OnRefreshListener when the finger drags down more than 5 dp from where it touched, while the
 * first row is visible. The isRefresh flag blocks repeat callbacks until the caller calls
 * stopRefresh, which collapses the header again. Every touch event is still passed on to ListView.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 带下拉刷新控件的listView
 *
 */
public class PullLoadMoreListView extends ListView {
	private boolean isRefresh=false;
	private boolean isRefreshEnabled;
	private float dipPix;
	private float lastY=0;
	private boolean  isMoveUp=false;

	private OnRefreshListener refreshListener;
	private LoadingHeader mHeaderView;

	public PullLoadMoreListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public PullLoadMoreListView(Context context,AttributeSet attrs){
		super(context, attrs);
		initWithContext(context);
	}
	
	public PullLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	/**
	 * Fires only when no refresh is running and position 0, the header row, is the first visible
	 * item.
	 */
	private void doActionMove(MotionEvent ev) {
		if(!isRefresh){
			if(getFirstVisiblePosition()==0){
				isRefresh=true;
				Log.v("...", "onRefresh");
				mHeaderView.setViewHeight((int) (50*dipPix));
				if(refreshListener!=null){
					refreshListener.onRefresh();
				}				
			}
		}
	}
	
	private void initWithContext(Context context) {
		isRefreshEnabled=true;
		
		// Screen density converts dp to pixels; at density 2 the 50 dp header is 100 px.
		dipPix=context.getResources().getDisplayMetrics().density;
		mHeaderView=new LoadingHeader(context);
		addHeaderView(mHeaderView);
	}
	
	public int getHeaderViewHeight(){
		return (int) (50*dipPix);
	}
	
	public boolean isRefreshEnabled() {
		return isRefreshEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		// 判断是否可下拉刷新，如可以则设置头布局高度
		if(!isRefreshEnabled){
			return super.onTouchEvent(ev);
		}
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY=ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			// Distance is measured from the ACTION_DOWN point. At density 3, a touch down at y 100
			// that moves to y 120 gives -20, below -15, so it counts as a downward drag.
			if((lastY-ev.getY())<-5*dipPix){
				Log.v("...", "y:"+(lastY-ev.getY()));
				isMoveUp=true;
			}else {
				isMoveUp=false;
			}
			if(isMoveUp){
				doActionMove(ev);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setRefreshEnabled(boolean isRefreshEnabled) {
		this.isRefreshEnabled = isRefreshEnabled;
	}

	/**
	 * Clears the flag so the next drag can trigger again, and collapses the header.
	 */
	public void stopRefresh() {
		isRefresh=false;
		mHeaderView.setViewHeight(0);
	}

	/**
	 * 下拉刷新接口
	 *
	 */
	public interface OnListViewRefresh {
		public void onRefresh(ListView listView);
	}

	/**
	 * 下拉刷新接口
	 *
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

}
