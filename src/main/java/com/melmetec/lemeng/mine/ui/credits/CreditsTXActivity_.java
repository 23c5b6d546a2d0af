/*
 * Concrete subclass of CreditsTXActivity that binds its views and clicks. onCreate installs its
 * own OnViewChangedNotifier while the superclass runs, restores the previous one and then sets the
 * layout. Each setContentView variant notifies the listeners, and onViewChanged looks up the
 * views, attaches the two click listeners and then calls initViews.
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

public final class CreditsTXActivity_
    extends CreditsTXActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration goes to the notifier installed just above, so this activity listens only on
        // its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; its override then triggers onViewChanged.
        setContentView(R.layout.activity_credits_tx);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        passwordEdit = ((EditText) hasViews.findViewById(R.id.et_password));
        creditsText = ((TextView) hasViews.findViewById(R.id.tv_takeout_credits));
        // All views are looked up before any listener is attached; a missing view is skipped by
        // the null checks below.
        View view_btn_takeout = hasViews.findViewById(R.id.btn_takeout);
        bankCardText = ((TextView) hasViews.findViewById(R.id.tv_bank_card));
        View view_tv_bank_card = hasViews.findViewById(R.id.tv_bank_card);
        {
            View view = view_btn_takeout;
            if (view!= null) {
                view.setOnClickListener(new CreditsTXTakeoutListener(this));
            }
        }
        {
            View view = view_tv_bank_card;
            if (view!= null) {
                view.setOnClickListener(new CreditsTXBankCardListener(this));
            }
        }
        // initViews runs here, after the fields are bound, rather than from onCreate.
        initViews();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, a first back press also calls onBackPressed; every key event
        // still goes on to the superclass.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
