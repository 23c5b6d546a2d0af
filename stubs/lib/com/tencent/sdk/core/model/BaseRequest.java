/*
 * Stand-in for the WeChat SDK's request base under its plain name (as the first commit's
 * com.tencent.sdk.openapi.OpenApi names it); the obfuscated com.tencent.c.a.d.a extends it.
 */
package com.tencent.sdk.core.model;

public abstract class BaseRequest {
}
