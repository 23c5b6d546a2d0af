/*
 * Shows a list of strings in a bottom popup over a full-screen mask and copies the tapped item
 * into a target TextView. The constructor builds both popups once. show displays the mask first
 * and then the list. Dismissing the list by any route also closes the mask through the dismiss
 * listener. ItemClickListener writes the package-private selected, selectedIndex and targetView
 * fields when an item is tapped. getSelectedIndex reads those fields back.
 */
package com.melmetec.lemeng.mine.tool;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.lemeng.R;

import java.util.ArrayList;

/**
 * 弹出列表选择器
 * 
 */
public final class PopupSelector {
	private PopupWindow listPopup;// 弹出值选择菜单
	private PopupWindow maskPopup;// 遮罩
	private Activity activity;
	/**
	 * The adapter and ItemClickListener both read this list, so a click position indexes the same
	 * entries that are displayed.
	 */
	ArrayList<String> items;
	TextView targetView;
	/**
	 * Pixel offset from the bottom edge used when the list is shown with bottom gravity.
	 */
	private int bottomMargin = 60;
	boolean selected = false;
	/**
	 * Per instance, like selected, so a pick in one selector does not change another.
	 */
	int selectedIndex;

	/**
	 * 选择器的构造函数
	 * 
	 * @param activity
	 *            Activity
	 * @param items
	 *            项
	 * @param targetView
	 *            目标view
	 */
	public PopupSelector(Activity activity, ArrayList<String> items,
			TextView targetView) {
		this.activity = activity;
		this.items = items;
		this.targetView = targetView;
		WindowManager windowManager = activity.getWindowManager();
		// The list is 90 percent of the display width, truncated: a 1080-pixel screen gives 972.
		int width = windowManager.getDefaultDisplay().getWidth();
		View popView = activity.getLayoutInflater().inflate(
				R.layout.popwindow_util, null);
		// 设置popwindow的最大宽度，从而在这里限制了选择框的宽度
		listPopup = new PopupWindow(popView, (int) (width * 0.9),
				LayoutParams.WRAP_CONTENT);
		// 设置pop进入时候的动画效果
		listPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 选择框中的取消按钮
		View cancelTextView = popView.findViewById(R.id.tv_pop_cancle);
		// 绑定取消按钮对应的监听事件——调用dismiss()方法
		cancelTextView.setOnClickListener(new DismissClickListener(
				PopupSelector.this));
		// 可以滚动的列表
		ListView listView = (ListView) (popView.findViewById(R.id.lv_pop));

		listPopup.setOutsideTouchable(false);
		// A focusable popup receives key input, so the back key can dismiss it, and the dismiss
		// listener then also closes the mask.
		listPopup.setFocusable(true);
		listView.requestFocus();
		listView.setOnItemClickListener(new ItemClickListener(
				PopupSelector.this));
		listView.setAdapter(new ArrayAdapter<String>(PopupSelector.this.activity,
				R.layout.list_item_popup, R.id.tv_item, PopupSelector.this.items));

		View maskView = activity.getLayoutInflater().inflate(
				R.layout.popwindow_bg, null);
		maskPopup = new PopupWindow(maskView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Covers dismissals that do not go through dismiss(), so the mask never stays up alone.
		listPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				maskPopup.dismiss();
			}
		});
	}

	/**
	 * 返回选择的项的索引，从0开始，否则默认为0
	 * 
	 * @return selectIndex
	 */
	public final int getSelectedIndex() {
		// Returns 0 both before any pick and after picking the first item, so callers cannot tell
		// the two apart from this value.
		if (selected) {
			return selectedIndex;
		} else {
			return 0;
		}
	}

	/**
	 * 显示
	 * 
	 * @param listPopupWindowRoot
	 *            listPopupWindowRoot
	 */
	public final void show(View listPopupWindowRoot) {
		// Skipped while the list is already showing, so a second call does not stack another mask.
		if (!listPopup.isShowing()) {
			// 显示遮罩条
			maskPopup.showAtLocation(listPopupWindowRoot, Gravity.TOP, 0, 0);
			// popwindow显示在底部
			listPopup.showAtLocation(listPopupWindowRoot,Gravity.BOTTOM, 0, bottomMargin);
		}
	}

	/**
	 * 隐藏
	 */
	public final void dismiss() {
		// Does nothing when the list is hidden; otherwise it closes the list and then the mask.
		if (listPopup != null && listPopup.isShowing()) {
			listPopup.dismiss();
			maskPopup.dismiss();
		}
	}

}
