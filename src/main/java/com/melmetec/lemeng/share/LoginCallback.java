/*
 * Routes the user after a WeChat login response. A user whose is_first_login flag is "1" goes to
 * the first-time info screen, anyone else goes to the main screen. It then finishes the login
 * activity through ActivityStack and closes the WeChatShare host activity. handleCode only closes
 * the host activity and returns false.
 */
package com.melmetec.lemeng.share;

import android.content.Intent;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.app.ActivityStack;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.login.FristSetInfoActivity_;
import com.melmetec.lemeng.login.LoginActivity_;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class LoginCallback
  implements ResponseListener
{
  private WeChatShare wxHelper;

  LoginCallback(WeChatShare wxHelper)
  {
    this.wxHelper = wxHelper;
  }

  @Override
  public final boolean handleCode(int code)
  {
    this.wxHelper.activity.finish();
    return false;
  }

  @Override
  public final void onResponse(JSONObject response)
  {
    // The flag is read from AppContext.user, not from the response passed in.
    String isFirstLogin = AppContext.user.getIs_first_login();
    Intent intent = new Intent();
    if ("1".equals(isFirstLogin))
      intent.setClass(this.wxHelper.activity, FristSetInfoActivity_.class);
    else
      intent.setClass(this.wxHelper.activity, MainActivity.class);
    this.wxHelper.activity.startActivity(intent);
    ActivityStack.getInstance();
    ActivityStack.finishActivity(LoginActivity_.class);
    this.wxHelper.activity.finish();
  }
}
