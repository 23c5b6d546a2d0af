/*
 * Stand-in for the WeChat SDK's BaseReq (obfuscated "com.tencent.c.a.d.a"): what the app sends to
 * WeChat.
 */
package com.tencent.c.a.d;

import com.tencent.sdk.core.model.BaseRequest;

public abstract class a extends BaseRequest {
}
