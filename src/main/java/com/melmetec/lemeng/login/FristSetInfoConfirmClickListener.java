/*
 * Holds a progress dialog, an area and a weight from construction, and on click passes them to the
 * activity's submitInfo. The values sent are the ones captured when the listener was built, not
 * read at click time.
 */
package com.melmetec.lemeng.login;

import android.view.View;

import com.melmetec.lemeng.mine.tool.CommonDialog;

final class FristSetInfoConfirmClickListener implements android.view.View.OnClickListener {
	private FristSetInfoActivity activity;
	private final String city, weight;
	private final CommonDialog loader;
	
	FristSetInfoConfirmClickListener(FristSetInfoActivity fristSetInfoActivity,
			CommonDialog progressDialog, String area, String weightN) {
		this.activity = fristSetInfoActivity;
		this.loader = progressDialog;
		this.city = area;
		this.weight = weightN;
	}
	
	@Override
	public final void onClick(View view) {
		activity.submitInfo(loader, city, weight);
	}
}
