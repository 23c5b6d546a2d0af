/*
 * Confirm-button handler for CommonDialog: dismisses the owner's dialog, then passes choice 1 to
 * the callback when one is set.
 */
package com.melmetec.lemeng.mine.tool;

import android.view.View;

/**
 * 确定按钮点击监听器实现类
 * 
 */
final class ConfirmClickListener implements View.OnClickListener {

	private CommonDialog owner;

	ConfirmClickListener(CommonDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dialog.dismiss();
		if (owner.callback != null) {
			owner.callback.onChoice(1);
		}
	}
}
