package com.melmetec.lemeng.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shared part of the text wheel adapters: each item is inflated from the item layout and its text
 * view (the item text id, or the item itself when it is a TextView) shows getItemText(index).
 */
abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	protected final Context context;
	private int itemResource;
	private int itemTextResource;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = cachedView != null ? cachedView : newItemView(parent);
		getTextView(view).setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		View view = cachedView != null ? cachedView : newItemView(parent);
		getTextView(view).setText("");
		return view;
	}

	private View newItemView(ViewGroup parent) {
		if (itemResource == 0) {
			TextView view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setTextSize(18);
			return view;
		}
		return LayoutInflater.from(context).inflate(itemResource, parent, false);
	}

	private TextView getTextView(View view) {
		if (itemTextResource != 0 && view.findViewById(itemTextResource) != null) {
			return (TextView) view.findViewById(itemTextResource);
		}
		return (TextView) view;
	}

	// The items are fixed when the adapter is made, so there is never a change to report.
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
