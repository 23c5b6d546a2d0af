/*
 * When a popup closes, calls resetWindowAlpha on ReplyDetailsActivity so the window's alpha is
 * restored.
 */
package com.melmetec.lemeng.feed;

import android.widget.PopupWindow;

/**
 * 关闭弹出PopupWindow，修改Alpha回调.
 * 
 */
final class ReplyDetailsPopupDismissListener implements PopupWindow.OnDismissListener {

	private ReplyDetailsActivity activity;

	ReplyDetailsPopupDismissListener(ReplyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		// 关闭弹出窗口时还原透明度
		activity.resetWindowAlpha();
	}
}
