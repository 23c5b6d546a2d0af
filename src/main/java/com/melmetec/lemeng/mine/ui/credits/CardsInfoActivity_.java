/*
 * The subclass that AddCardsActivity starts; it wires the fields and click handlers of
 * CardsInfoActivity once a content view exists. onCreate registers this instance with its own
 * OnViewChangedNotifier while super.onCreate runs, then sets the layout. Each setContentView
 * overload notifies that helper, which calls onViewChanged. onViewChanged looks up the five views,
 * routes taps on the bank name and the OK button to onFormClick, and finally runs initViews.
 */
package com.melmetec.lemeng.mine.ui.credits;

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

public final class CardsInfoActivity_ extends CardsInfoActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	@Override
	public final void onViewChanged(HasViews finder) {
		bankNameView = ((TextView) finder.findViewById(R.id.tv_bankname));
		branchAddressEdit = ((EditText) finder.findViewById(R.id.et_bank_address));
		holderNameEdit = ((EditText) finder.findViewById(R.id.et_bank_username));
		passwordEdit = ((EditText) finder.findViewById(R.id.et_pwd));
		accountEdit = ((EditText) finder.findViewById(R.id.et_bank_account));
		View view_tvbankname = finder.findViewById(R.id.tv_bankname);
		if (view_tvbankname != null) {
			view_tvbankname.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					CardsInfoActivity_.this.onFormClick(view);
				}
			});
		}
		View view_btnok = finder.findViewById(R.id.btn_ok);
		if (view_btnok != null) {
			view_btnok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					CardsInfoActivity_.this.onFormClick(view);
				}
			});
		}
		// initViews runs last because it uses accountEdit, which is assigned just above.
		initViews();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Registration goes to whichever notifier is current. So this activity's helper is swapped
		// in for the registration, and the previous notifier is put back afterwards.
		OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewHelper);
		setContentView(R.layout.activity_cards_info);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API level 5 the framework does not call onBackPressed for the back key, so a
		// first, non-repeated press calls it here.
		if (SdkVersionHelper.getSdkInt() < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewHelper.notifyViewChanged((HasViews) this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		viewHelper.notifyViewChanged((HasViews) this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewHelper.notifyViewChanged((HasViews) this);
	}

}
