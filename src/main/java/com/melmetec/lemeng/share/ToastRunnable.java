/*
 * Runs on the UI thread to replace the shared toast. It cancels any toast still showing, then
 * creates and shows a short toast with the message.
 */
package com.melmetec.lemeng.share;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable
{
  private final Activity activity;
  private final String message;

  ToastRunnable(Activity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public final void run()
  {
    if (AppUtils.toast != null)
    {
      // Cancelling first stops quick successive calls from queueing toasts one after another.
      AppUtils.toast.cancel();
      AppUtils.toast = null;
    }
    AppUtils.toast = Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT);
    AppUtils.toast.show();
  }
}
