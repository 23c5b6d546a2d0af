/*
 * Subclass that inflates activity_photo_detail, binds photoView, wires both click targets to
 * onActionClick, and then runs initViews. onCreate installs its own notifier only while the parent
 * onCreate runs, then restores the previous one. Each setContentView variant notifies it, which
 * leads to onViewChanged.
 */
package com.melmetec.lemeng.mine.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.photoview.PhotoView;

public final class PhotoViewActivity_ extends PhotoViewActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener attaches to the notifier that is current, so this one is swapped in first
        // and the previous one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_photo_detail);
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
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // iv_photo is bound as photoView here and also gets a click listener below. initViews
        // later adds a tap listener to the same view.
        photoView = ((PhotoView) hasViews.findViewById(R.id.iv_photo));
        View view_iv_back = hasViews.findViewById(R.id.iv_back);
        // The null checks let a layout that lacks either view skip its listener instead of
        // failing.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    PhotoViewActivity_.this.onActionClick(view);
                }

            }
            );
        }
        View view_iv_photo = hasViews.findViewById(R.id.iv_photo);
        if (view_iv_photo!= null) {
            view_iv_photo.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    PhotoViewActivity_.this.onActionClick(view);
                }

            }
            );
        }
        // initViews runs last, after photoView is bound and both listeners are attached.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, a first, non-repeated back press calls onBackPressed before the key
        // passes on to the parent handler.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
