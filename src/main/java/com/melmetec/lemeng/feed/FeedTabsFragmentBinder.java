/*
 * Subclass of FeedTabsFragment that does its view binding. onCreate registers this object with its
 * own OnViewChangedNotifier, and onCreateView keeps the root view. onViewCreated fires the
 * notifier, which calls onViewChanged. That method looks up the tab strip and the pager by id and
 * then calls setupViews. The order matters: findViewById returns null until onCreateView has
 * stored rootView.
 */
package com.melmetec.lemeng.feed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.PagerSlidingTabStrip;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedTabsFragmentBinder extends FeedTabsFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    /**
     * One notifier per instance, so the listener registered in onCreate belongs to this fragment
     * alone.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(final HasViews hasViews) {
        tabs = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        setupViews();
    }

    @Override
    public final View findViewById(final int id) {
        // Returns null before onCreateView has run, which is why binding waits for onViewCreated.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Makes this notifier the current one only for the registration and super.onCreate, then
        // restores the previous one so that other binders are not affected.
        final OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Falls back to inflating activity_supervise, the layout named in the superclass
        // annotation, when the superclass returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_supervise, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the lookups in onViewChanged can find tabs and pager.
        viewNotifier.notifyViewChanged(this);
    }
}
