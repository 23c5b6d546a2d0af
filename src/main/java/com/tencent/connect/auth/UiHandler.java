/*
 * Turns Handler messages into calls on the owner's listener. When what is 0, obj holds a JSON
 * reply. Any other what is passed on as an error code, with obj as its text.
 */
package com.tencent.connect.auth;

import android.os.Handler;
import android.os.Message;

import com.tencent.base.log.Logger;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class UiHandler
  extends Handler
{
  private OpenUiDialog owner;
  
  UiHandler(OpenUiDialog paramOpenUiDialog)
  {
    this.owner = paramOpenUiDialog;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    String str = "OpenUi, handleMessage msg.what = " + paramMessage.what;
    Logger.log();
    if (paramMessage.what == 0)
    {
      int j;
      try
      {
        // Only a ret that parses to 0 reaches onComplete. A JSONException or a nonzero ret goes to
        // access$4100, and a non-numeric ret throws NumberFormatException, which is not caught
        // here.
        j = Integer.parseInt(((JSONObject)paramMessage.obj).getString("ret"));
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        OpenUiDialog.access$4100(this.owner);
        return;
      }
      if (j == 0) {
        this.owner.listener.onComplete((JSONObject)paramMessage.obj);
      } else {
        OpenUiDialog.access$4100(this.owner);
      }
    }
    else
    {
      this.owner.listener.onError(new UiError(paramMessage.what, (String)paramMessage.obj));
    }
  }
}
