/*
 * Wraps one lazily built Dialog that shows a message with either confirm and cancel buttons or a
 * single OK button. The first call to showConfirm or showWarning inflates the layout into the
 * shared dialog field. Later calls of either method only show that same dialog again. So whichever
 * method runs first fixes the layout and message. The button listeners read the package-private
 * dialog and callback fields when clicked and report 1 or 2 through ChoiceCallback.
 */
package com.melmetec.lemeng.mine.tool;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmetec.lemeng.R;

/**
 * 通用对话框，支持确认对话框和警告对话框
 * 
 */
public final class CommonDialog {
	private TextView cancelButton;// 取消
	private TextView yesButton;// 确认
	private TextView messageView;// 信息
	private Activity activity;
	private String message;// 信息
	/**
	 * Read by the button listeners when clicked, so it may be set before or after the dialog is
	 * shown; null means clicks only dismiss.
	 */
	ChoiceCallback callback;
	/**
	 * Null until a show method builds it; shared by both show methods and the listeners.
	 */
	Dialog dialog;

	/**
	 * 对话框构造器
	 * 
	 * @param activity
	 *            Activity
	 * @param message
	 *            对话框信息
	 */
	public CommonDialog(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	/**
	 * 创建对话框窗口参数
	 * 
	 * @return 窗口参数
	 */
	private WindowManager.LayoutParams createLayoutParams() {
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Requires dialog to exist already, since it edits the dialog window's current attributes;
		// both show methods call it only after creating the dialog.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		int width = 0;
		// 设置对话框占屏幕的百分比多大
		width = (int) (display.getWidth() * 0.75);
		// Width is 75 percent of the default display width, truncated: a 1080-pixel screen gives
		// 810; the height in the attributes is left as it was.
		lp.width = width;
		return lp;
	}

	/**
	 * 显示确认对话框
	 */
	public final void showConfirm() {
		// 创建确认对话框
		if (dialog == null) {
			// Built only on the first call; a second showConfirm reuses the same view and the
			// message given to the constructor.
			dialog = new Dialog(activity, R.style.MyDialog);
			View view = activity.getLayoutInflater().inflate(
					R.layout.common_my_dialog, null);
			// 设置对话框的显示内容为指定布局中的样子
			dialog.setContentView(view);

			// 设置对话框窗口的窗口参数
			dialog.getWindow().setAttributes(createLayoutParams());
			// Outside touches do not dismiss the dialog, so a choice normally comes through the
			// buttons.
			dialog.setCanceledOnTouchOutside(false);
			messageView = (TextView) view.findViewById(R.id.tv_dialog_context);
			messageView.setText(message);
			// 取消按钮
			cancelButton = (TextView) view.findViewById(R.id.tv_dialog_cancle);
			cancelButton.setOnClickListener(new CancelClickListener(
					CommonDialog.this));
			// 确认按钮
			yesButton = (TextView) view.findViewById(R.id.tv_dialog_yes);
			yesButton.setOnClickListener(new ConfirmClickListener(
					CommonDialog.this));
		}
		dialog.show();
	}

	/**
	 * 显示警告对话框
	 */
	public final void showWarning() {
		// Shares the dialog field with showConfirm: if showConfirm ran first, this shows the
		// confirm layout instead of the warning.
		if (dialog == null) {
			// 创建警告对话框
			dialog = new Dialog(activity, R.style.MyDialog);
			View view = activity.getLayoutInflater().inflate(
					R.layout.dialog_warning, null);
			// 设置对话框的显示内容为指定布局中的样子——用指定的自定义view来填充对话框
			dialog.setContentView(view);

			// 设置对话框窗口的窗口参数
			dialog.getWindow().setAttributes(createLayoutParams());

			dialog.setCanceledOnTouchOutside(false);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_warn_title);
			tvTitle.setText(message);
			yesButton = (TextView) view.findViewById(R.id.btn_warn_ok);
			yesButton.setOnClickListener(new WarningOkClickListener(
					CommonDialog.this));
		}
		dialog.show();
	}

	/**
	 * 取消对话框
	 */
	public final void dismissDialog() {
		// Needs a show method to have run first, because dialog is null before that.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 获取取消按钮
	 * 
	 * @return 取消按钮控件
	 */
	public final TextView getCancelButton() {
		// Null until showConfirm has built the dialog; showWarning never sets it.
		return cancelButton;
	}

	/**
	 * 获取确定按钮
	 * 
	 * @return 确定按钮控件
	 */
	public final TextView getYesButton() {
		// Holds the confirm layout's yes button or the warning's OK button, whichever show method
		// built the dialog.
		return yesButton;
	}

	public final void setCallback(ChoiceCallback callback) {
		this.callback = callback;
	}

}
