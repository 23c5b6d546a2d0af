/*
 * Holds the host activity and a Tencent SDK api object registered with the app id, and routes
 * authorization results. handleResponse branches on resp.a: -2 shows a cancelled toast, and 0
 * shows a success toast. Success then either posts a bind request handled by BindCallback, when
 * MineProfileActivity.isBindingWeChat is set, or calls FeedRenderer.login with a LoginCallback.
 * Both callbacks finish the stored activity. sendWebpage attaches the launcher icon as a
 * thumbnail, and loginWeChat toasts that WeChat is not installed when api.a() is false.
 */
package com.melmetec.lemeng.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.feedlist.FeedRenderer;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.ui.MineProfileActivity;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeChatShare
{
  /**
   * Kept package-private so BindCallback and LoginCallback can finish this activity.
   */
  Activity activity;
  private com.tencent.c.a.g.a api;

  public WeChatShare(Activity activity) {
    this.activity = activity;
    this.api = com.tencent.c.a.g.c.a(this.activity, "YOUR_WECHAT_APP_ID");
    this.api.a("YOUR_WECHAT_APP_ID");
  }

  public final com.tencent.c.a.g.a getApi() {
    return this.api;
  }

  public final void handleResponse(com.tencent.c.a.e.d resp) {
    switch (resp.a) {
    case -2:
      com.lidroid.xutils.db.sqlite.AppUtils.toast("取消授权");
      break;
    case 0:
      com.lidroid.xutils.db.sqlite.AppUtils.toast("授权成功");
      // binding an existing account instead of logging in
      if (MineProfileActivity.isBindingWeChat)
      {
        // The flag is cleared before the request is sent, so the next successful authorization
        // takes the login path even if this bind fails.
        MineProfileActivity.isBindingWeChat = false;
        String token = resp.b;
        User user = AppContext.user;
        try
        {
          JSONObject json = new JSONObject();
          json.put("session", AppContext.token);
          json.put("platform_type", "2");
          json.put("platform_id", user.getId());
          json.put("token", token);
          HttpClient.postWithProgress(ApiUrls.bindUrl, json, new BindCallback(this));
          return;
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          return;
        }
      }
      // Reached only when no bind is pending; LoginCallback finishes the activity after opening
      // the next screen.
      FeedRenderer.login(2, "123456", resp.b, true, new LoginCallback(this));
      return;
    default:
      break;
    }
  }

  public final void shareLink(String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign)
  {
    com.tencent.c.a.f.a request = new com.tencent.c.a.f.a();
    request.b = "YOUR_WECHAT_APP_ID";
    request.c = partnerId;
    request.d = prepayId;
    request.e = nonceStr;
    request.f = timeStamp;
    request.g = packageValue;
    request.h = sign;
    this.api.a(request);
  }

  public final void sendWebpage(String webpageUrl, String title, String description, boolean toTimeline)
  {
    com.tencent.c.a.e.j webpage = new com.tencent.c.a.e.j();
    webpage.a_3 = webpageUrl;
    com.tencent.c.a.e.h message = new com.tencent.c.a.e.h(webpage);
    message.b = title;
    message.c = description;
    // The thumbnail is the launcher icon scaled to 120x120 and encoded as PNG; bitmapToBytes
    // recycles the scaled copy.
    message.d = AppUtils.bitmapToBytes(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.ic_launcher), 120, 120, true));
    com.tencent.c.a.e.e request = new com.tencent.c.a.e.e();
    // The millisecond timestamp suffix gives each request a different value from the one before.
    request.a_3 = ("webpage" + System.currentTimeMillis());
    request.b = message;
    if (toTimeline)
      request.c = 1;
    else
      request.c = 0;
    this.api.a(request);
  }

  public final void loginWeChat() {
    if (!this.api.a()) {
      Toast.makeText(this.activity, "您还未安装微信", Toast.LENGTH_SHORT).show();
      return;
    }
    com.tencent.c.a.e.c authRequest = new com.tencent.c.a.e.c();
    authRequest.b = "snsapi_userinfo";
    authRequest.c = "sdksample";
    this.api.a(authRequest);
  }
}
