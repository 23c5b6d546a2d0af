/*
 * OK-button handler for the warning dialog: closes it through dismissDialog, which checks
 * isShowing first, then reports choice 1 to the callback, the same value confirm sends.
 */
package com.melmetec.lemeng.mine.tool;

import android.view.View;

/**
 * 警告对话框确定按钮点击监听器实现类
 * 
 */
final class WarningOkClickListener implements View.OnClickListener {

	private CommonDialog owner;

	WarningOkClickListener(CommonDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismissDialog();
		if (owner.callback != null) {
			owner.callback.onChoice(1);
		}
	}
}
