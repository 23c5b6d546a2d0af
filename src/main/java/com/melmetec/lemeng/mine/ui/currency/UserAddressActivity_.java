/*
 * Subclass of UserAddressActivity that binds its views and click handlers. onCreate installs its
 * own view-change notifier around super.onCreate, registers itself as a listener, and then sets
 * the address layout. Each setContentView overload triggers onViewChanged. That method fills the
 * base class's view fields, wires the add and decrease buttons to onButtonClick and calls
 * initData.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserAddressActivity_ extends UserAddressActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	@Override
	public final void onViewChanged(HasViews hasViews) {
		this.tvNeedCurrency = ((TextView) hasViews
				.findViewById(R.id.tv_need_currency));
		this.etName = ((EditText) hasViews.findViewById(R.id.et_name));
		this.tvGoodsTitle = ((TextView) hasViews
				.findViewById(R.id.tv_goods_title));
		hasViews.findViewById(R.id.btn_decrease);
		hasViews.findViewById(R.id.btn_add);
		this.tvOwnCurrency = ((TextView) hasViews
				.findViewById(R.id.tv_own_currency));
		this.etAddress = ((EditText) hasViews
				.findViewById(R.id.et_user_address));
		this.etGoodsNums = ((EditText) hasViews
				.findViewById(R.id.et_goods_nums));
		this.etPhone = ((EditText) hasViews.findViewById(R.id.et_phone));
		// If the layout lacks either button, that button is left without a handler.
		View addView = hasViews.findViewById(R.id.btn_add);
		if (addView != null)
			addView.setOnClickListener(new AddressClickListener(this));
		View decreaseView = hasViews.findViewById(R.id.btn_decrease);
		if (decreaseView != null)
			decreaseView.setOnClickListener(new DecreaseClickListener(this));
		// initData starts the address load, whose callback fills the views, so it must run after
		// the lookups above.
		initData();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Restoring the previous notifier after super.onCreate confines the registration to this
		// activity's helper.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(this.viewHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout is what triggers view binding and initData.
		setContentView(R.layout.activity_user_address);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API level 5 the back key (code 4) is not dispatched to onBackPressed, so its first
		// press is routed there by hand.
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each overload notifies only after super has installed the content, so the lookups see
		// the new views.
		this.viewHelper.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		this.viewHelper.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view,
			ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.viewHelper.notifyViewChanged(this);
	}

}
