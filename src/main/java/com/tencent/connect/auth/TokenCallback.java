/*
 * Handles the reply to a UI request for an OpenUiDialog. A JSON reply with a non-empty encry_token
 * goes to OpenUiDialog.access$3400. A null reply, a missing or empty token, or onError goes to
 * OpenUiDialog.access$4100. After any completed reply the owner's proceed runs with its current
 * state, and onCancel does nothing.
 */
package com.tencent.connect.auth;

import android.text.TextUtils;

import com.tencent.base.log.Logger;
import com.tencent.tauth.UiError;
import com.tencent.tauth.UiListener;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenCallback
  implements UiListener
{
  private OpenUiDialog owner;
  
  TokenCallback(OpenUiDialog paramOpenUiDialog)
  {
    this.owner = paramOpenUiDialog;
  }
  
  @Override
  public final void onCancel()
  {
  }
  
  @Override
  public final void onComplete(Object paramObject)
  {
    if (paramObject == null)
    {
      OpenUiDialog.access$4100(this.owner);
    }
    else
    {
      JSONObject localJSONObject = (JSONObject)paramObject;
      // Stays null when getString throws, so a missing key takes the empty-token branch below.
      String localObject = null;
      try
      {
        localObject = localJSONObject.getString("encry_token");
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        Logger.logError();
      }
      if (TextUtils.isEmpty(localObject))
      {
        Logger.log();
        OpenUiDialog.access$4100(this.owner);
      }
      else
      {
        Logger.log();
        OpenUiDialog.access$3400(this.owner, localObject);
      }
    }
    this.owner.proceed(this.owner.state);
  }
  
  @Override
  public final void onError(UiError paramd)
  {
    Logger.log();
    OpenUiDialog.access$4100(this.owner);
  }
}
