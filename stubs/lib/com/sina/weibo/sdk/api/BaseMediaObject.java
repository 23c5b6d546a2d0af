/*
 * Stand-in for the Weibo SDK's media object base: what a Weibo message carries.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
