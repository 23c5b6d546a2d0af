/*
 * Handles the server reply to a WeChat bind request. On success it appends a PlatForms entry,
 * built from the returned platform id and type, to the current user's list, shows a toast and
 * closes the WeChatShare host activity. handleCode only closes that activity and returns false.
 */
package com.melmetec.lemeng.share;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.PlatForms;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class BindCallback
  implements ResponseListener
{
  private WeChatShare wxHelper;

  BindCallback(WeChatShare wxHelper)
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
    // The user's existing list is changed in place and then set back on the user.
    ArrayList<PlatForms> platforms = AppContext.user.getPlatforms();
    PlatForms platForms = new PlatForms();
    try
    {
      // If either key is missing, the exception is logged and the entry is still appended with
      // whatever fields were set.
      platForms.setId(response.getString("platform_id"));
      platForms.setType(response.getString("platform_type"));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    platforms.add(platForms);
    AppContext.user.setPlatforms(platforms);
    com.lidroid.xutils.db.sqlite.AppUtils.toast(this.wxHelper.activity, "绑定成功");
    this.wxHelper.activity.finish();
  }
}
