/*
 * Cancel-button handler for PopupSelector: closes the list and its mask without recording any
 * selection.
 */
package com.melmetec.lemeng.mine.tool;

import android.view.View;

/**
 * 选择菜单取消按钮点击监听器实现类
 * 
 */
final class DismissClickListener implements View.OnClickListener {
	private PopupSelector selector;

	DismissClickListener(PopupSelector selector) {
		this.selector = selector;
	}

	@Override
	public final void onClick(View popview) {
		selector.dismiss();
	}
}
