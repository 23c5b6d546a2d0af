package com.melmetec.lemeng.feed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.zentenix.emojicon.view.EmojiconEditText;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that fills FeedPublishActivity's view fields and click handlers; those fields are
 * assigned only here.
 */
public final class FeedPublishActivity_ extends FeedPublishActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews finder)
    {
        // Runs on every setContentView call, so these fields are rebound whenever the content is
        // replaced.
        emojiButton = (ImageView)finder.findViewById(R.id.friends_message_iv);
        emojiPanel = (FrameLayout)finder.findViewById(R.id.emojicons_friends_fl);
        previewImage = (ImageView)finder.findViewById(R.id.friends_fl_iv);
        contentInput = (EmojiconEditText)finder.findViewById(R.id.friends_message_et);
        previewContainer = (FrameLayout)finder.findViewById(R.id.friends_fl);
        photoGrid = (GridView)finder.findViewById(R.id.friends_gv);
        emojiFragment = getSupportFragmentManager().findFragmentById(R.id.emojicons_friends);
        // A listener is attached only when the view exists in the current layout.
        View view = finder.findViewById(R.id.friends_message_iv);
        if(view != null)
            view.setOnClickListener(new FeedPublishClickListener2(this));
        view = finder.findViewById(R.id.friends_fl_iv);
        if(view != null)
            view.setOnClickListener(new FeedPublishSecondaryClickListener(this));
        // init() runs last, after every field above is assigned, so it may use any of them.
        init();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Makes annotationHelper the current notifier so that listeners registered during
        // super.onCreate attach to it. The previous notifier is restored right after.
        OnViewChangedNotifier resetHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(resetHelper);
        // Setting the layout fires notifyViewChanged, which calls onViewChanged above.
        setContentView(R.layout.activity_friends_publish);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key code 4 is the back key. Below API 5 the platform does not route it to onBackPressed,
        // so it is forwarded here by hand.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        // Each overload notifies only after the view exists, so onViewChanged can look up its
        // children.
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

}
