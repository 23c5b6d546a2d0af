/*
 * Click handler for a confirmation dialog: asks the activity to delete the card with the stored
 * id, then dismisses the dialog.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.view.View;

import com.melmetec.lemeng.mine.tool.CommonDialog;

final class CardDeleteConfirmListener implements View.OnClickListener {
	private final String cardId;
	private final CommonDialog dialog;
	private AddCardsActivity activity;
	CardDeleteConfirmListener(AddCardsActivity activity, String cardId, CommonDialog dialog) {
		this.activity = activity;
		this.cardId = cardId;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		activity.deleteCard(cardId);
		dialog.dismissDialog();
	}
}
