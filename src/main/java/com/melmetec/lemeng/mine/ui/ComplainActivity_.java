/*
 * Binds ComplainActivity's avatar, name and nickname views by id, routes both buttons to
 * onButtonClick, and then calls initComplainViews. While super.onCreate runs, onCreate makes this
 * instance's notifier current and registers the activity with it, so the setContentView that
 * follows reaches onViewChanged. Each setContentView overload notifies after the content is set.
 * onKeyDown handles the back key itself only on SDK versions below 5.
 */
package com.melmetec.lemeng.mine.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ComplainActivity_
    extends ComplainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around super.onCreate ties any registration made there to this
        // activity, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the notifier is restored; it triggers onViewChanged, which binds the fields
        // and runs the setup.
        setContentView(R.layout.activity_complain);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned here, before initComplainViews reads them at the end of this method.
        avatarView = ((ImageView) hasViews.findViewById(R.id.img_complain_avatar));
        hasViews.findViewById(R.id.btn_service);
        hasViews.findViewById(R.id.btn_complain);
        nameView = ((TextView) hasViews.findViewById(R.id.tv_complain_name));
        nicknameView = ((TextView) hasViews.findViewById(R.id.tv_complain_nickname));
        // Both buttons share onButtonClick, which tells them apart by view id.
        View view_complain = hasViews.findViewById(R.id.btn_complain);
        if (view_complain!= null) {
            view_complain.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ComplainActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        View view_service = hasViews.findViewById(R.id.btn_service);
        if (view_service!= null) {
            view_service.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ComplainActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        // Runs after binding because it writes into avatarView, nicknameView and nameView.
        initComplainViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, a non-repeated back press calls onBackPressed; the event still goes to
        // super afterwards.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    {
                        if (event.getRepeatCount() == 0) {
                            onBackPressed();
                        }
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
