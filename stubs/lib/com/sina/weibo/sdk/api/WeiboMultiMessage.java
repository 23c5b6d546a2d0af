/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage: text and a media object together.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public BaseMediaObject mediaObject;
}
