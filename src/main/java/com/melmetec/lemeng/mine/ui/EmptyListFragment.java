/*
 * Fragment that implements both the item click listener and the pull-to-refresh listener but does
 * nothing in either callback, so clicks and refreshes have no effect.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.base.BaseFragment;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public final class EmptyListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, OnRefreshListener {

    @Override
    public final void onItemClick(AdapterView<?> view, View item, int position,
            long id) {

    }

    @Override
    public final void onRefreshStarted(View view) {

    }
}
