/*
 * Binds MessageRecordFragment's messageList to the lv_message_record view, then runs setupViews
 * each time a view is created. onCreate registers this fragment on its own notifier only while
 * super.onCreate runs. onCreateView keeps the created view in contentView. onViewCreated fires the
 * notifier that calls onViewChanged.
 */
package com.melmetec.lemeng.message.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melmetec.lemeng.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageRecordFragmentImpl
    extends MessageRecordFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView;

    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Falls back to inflating fragment_message without attaching it, since the fragment's
            // container attaches the returned view.
            contentView = inflater.inflate(R.layout.fragment_message, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view exists before fields are looked up. setupViews then runs on
        // every new view, which is why MessageRecordFragment creates the adapter only once.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        messageList = ((ListView) hasViews.findViewById(R.id.lv_message_record));
        setupViews();
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView, or when no view was made, every lookup returns null.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

}
