/*
 * Binds MessageDetailActivity's view fields after each content change. onCreate inflates
 * activity_message_detail, and every setContentView overload then fires the notifier.
 * onViewChanged looks up each widget by id and finally calls initViews. onKeyDown sends the first
 * back press to onBackPressed on platforms older than API 5.
 */
package com.melmetec.lemeng.message.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.KeyboardRelativeLayout;
import com.melmetec.lemeng.widget.PullLoadMoreListView;
import com.zentenix.emojicon.view.EmojiconEditText;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageDetailActivity_
    extends MessageDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is installed only while super.onCreate runs. This activity
        // registers on it, and the previous notifier is restored afterwards for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation happens only after super.onCreate, so the view fields are still null while the
        // superclass's onCreate runs.
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the platform does not call onBackPressed itself, so only the first press
        // (repeat count 0) is forwarded. super.onKeyDown still runs in every case.
        if (SdkVersionHelper.getSdkInt()< 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so any replacement of the content view rebinds every field
        // and reruns initViews.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget type in the layout, or binding throws
        // ClassCastException. An id missing from the layout leaves its field null.
        sendButton = ((Button) hasViews.findViewById(R.id.btn_send));
        funcButton = ((ImageButton) hasViews.findViewById(R.id.ib_func));
        smileButton = ((ImageButton) hasViews.findViewById(R.id.ib_smile));
        photoButton = ((Button) hasViews.findViewById(R.id.btn_photo));
        contentEditText = ((EmojiconEditText) hasViews.findViewById(R.id.et_content));
        emojiconsLayout = ((FrameLayout) hasViews.findViewById(R.id.fl_emojicons));
        cameraButton = ((Button) hasViews.findViewById(R.id.btn_camera));
        voiceButton = ((ImageButton) hasViews.findViewById(R.id.ib_voice));
        messageListView = ((PullLoadMoreListView) hasViews.findViewById(R.id.lv_message_detail));
        hasViews.findViewById(R.id.ll_placeholder);
        speakButton = ((Button) hasViews.findViewById(R.id.btn_speak));
        funcLayout = ((LinearLayout) hasViews.findViewById(R.id.chat_func));
        chatDetailLayout = ((KeyboardRelativeLayout) hasViews.findViewById(R.id.chat_detail_layout));
        getSupportFragmentManager().findFragmentById(R.id.chat_emojicons);
        // Called last so initViews sees every field bound.
        initViews();
    }

}
