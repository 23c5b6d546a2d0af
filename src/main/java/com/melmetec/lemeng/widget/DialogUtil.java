package com.melmetec.lemeng.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局唯一的加载进度框
 */
public class DialogUtil {
	private static ProgressDialog progressDialog;
	private static Activity owner;

	/**
	 * Shows the progress dialog with the message over the activity, closing one still open first.
	 */
	public static void showProgess(Activity activity, String message) {
		dismissProgessDirectly();
		owner = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Closes the dialog while its activity is still running; a finishing activity's dialog is
	 * left to dismissProgessDirectly().
	 */
	public static void dismissProgess() {
		if (progressDialog != null && progressDialog.isShowing()
				&& !owner.isFinishing()) {
			progressDialog.dismiss();
			progressDialog = null;
			owner = null;
		}
	}

	/**
	 * Closes the dialog at once, also from an activity's onDestroy.
	 */
	public static void dismissProgessDirectly() {
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			progressDialog = null;
			owner = null;
		}
	}
}
