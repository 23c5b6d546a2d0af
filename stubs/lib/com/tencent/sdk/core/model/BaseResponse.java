/*
 * Stand-in for the WeChat SDK's response base under its plain name (as the first commit's
 * com.tencent.sdk.openapi.ApiCallback names it); the obfuscated com.tencent.c.a.d.b extends it.
 */
package com.tencent.sdk.core.model;

public abstract class BaseResponse {
}
