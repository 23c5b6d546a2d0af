/*
 * Cancel-button handler for CommonDialog: closes the owner's dialog, then reports choice 2 to the
 * owner's callback if one is set.
 */
package com.melmetec.lemeng.mine.tool;

import android.view.View;

/**
 * 取消按钮点击监听器实现类
 * 
 */
final class CancelClickListener implements View.OnClickListener {

	private CommonDialog owner;

	CancelClickListener(CommonDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dialog.dismiss();
		if (owner.callback != null) {
			owner.callback.onChoice(2);
		}
	}
}
