/*
 * Makes a run of text clickable without an underline and hands clicks to a shared
 * View.OnClickListener. Before forwarding, it sets the clicked view's id to tagId and its tag to
 * tagValue, or to webTag when built with the url constructor. This lets one listener tell which
 * kind of span was hit by the id and read its value from the tag.
 */
package com.melmetec.lemeng.feed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.melmetec.lemeng.R;

/**
 * TextView点击响应.
 * 
 */
public final class NoLineClickSpan extends ClickableSpan implements View.OnClickListener {

	/** 静态的虚拟View实例，首次点击时创建 */
	private static View dummyView;
	/** 相应事件 */
	private final View.OnClickListener listener;

	private int tagId;
	private String tagValue;
	private String webTag;

	/**
	 * @param listener
	 *            点击响应
	 * @param tagId
	 *            当前点击id
	 * @param tagValue
	 *            当前View的tag
	 */
	public NoLineClickSpan(View.OnClickListener listener, int tagId, String tagValue) {
		this.listener = listener;
		this.tagId = tagId;
		this.tagValue = tagValue;
	}

	public NoLineClickSpan(View.OnClickListener listener, String url, String webTag) {
		this.listener = listener;
		this.tagId = R.id.tag_web;
		this.tagValue = url;
		this.webTag = webTag;
	}

	/**
	 * 将事件重定向到自定义的事件响应，并将tag值作为View的Tag
	 */
	@Override
	public final void onClick(View view) {
		if (dummyView == null) {
			dummyView = new View(view.getContext());
		}
		// The clicked view itself gets the id and tag, not a copy, so they keep the last clicked
		// span's values after the listener returns.
		view.setId(tagId);
		if (tagId == R.id.tag_web) {
			view.setTag(webTag);
		} else {
			view.setTag(tagValue);
		}
		Log.d("NoLineClickSpan", " onClick " + tagValue);
		listener.onClick(view);
	}

	/**
	 * 隐藏下划线.
	 */
	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);

	}

}
