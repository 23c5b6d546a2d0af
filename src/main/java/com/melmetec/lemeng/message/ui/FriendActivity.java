/*
 * Shows the user's friends in a list that a search box narrows and a letter side bar scrolls.
 * initViews wires the side bar, the list and an adapter over filteredFriends, then posts to the
 * friends URL with FriendListCallback; in this class friends is only ever read. Each text change
 * rebuilds filteredFriends from friends, sorts it and sets a new adapter. Each side bar touch
 * scrolls to the first row of that filtered list whose key starts with the touched letter.
 */
package com.melmetec.lemeng.message.ui;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.adapter.FriendAdapter;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Friend;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_friend_list)
public class FriendActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener {

    @ViewById(R.id.sb_friend_list)
    SideBar sideBar;
    @ViewById(R.id.lv_friend_list)
    ListView listView;
    @ViewById(R.id.tv_letter)
    TextView letterView;
    @ViewById(R.id.et_search)
    EditText searchInput;

    FriendAdapter adapter;
    List<Friend> friends;
    List<Friend> filteredFriends;

    /**
     * Both lists are created before the adapter is set and the request is sent, so the filter and
     * letter handlers never see them as null.
     */
    @AfterViews
    final void initViews() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("我的好友");

        friends = new ArrayList<>();
        filteredFriends = new ArrayList<>();

        sideBar.setOnTouchingLetterChangedListener(this);
        adapter = new FriendAdapter(this, filteredFriends);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.requestFocus();

        HttpClient.post(ApiUrls.friendsUrl, null, new FriendListCallback(this));
    }

    /**
     * Field initialisers run at construction, so both of these exist before initViews or any side
     * bar touch.
     */
    private Handler handler = new Handler();
    private Runnable hideLetterTask = new HideLetterTask(this);

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        letterView.setText(letter);
        letterView.setVisibility(View.VISIBLE);
        // Cancelling first keeps only one pending task. For letters touched 200 ms apart, the task
        // runs 500 ms after the last touch.
        handler.removeCallbacks(hideLetterTask);
        handler.postDelayed(hideLetterTask, 500);

        // A result of -1 leaves the list where it is.
        if (this.findLetterPosition(letter) >= 0) {
            int position = this.findLetterPosition(letter);

            listView.setSelection(position);
        }
    }

    /**
     * Returns the first filtered row whose key starts with the letter, or -1 if none does.
     */
    private int findLetterPosition(String letter) {
        for (int i = 0; i < filteredFriends.size(); i++) {
            // Every friend must have a non-null key here. The returned index points into
            // filteredFriends, which is the list the adapter shows.
            if (filteredFriends.get(i).getKey().startsWith(letter)) {
                return i;
            }
        }

        return -1;
    }

    @TextChange(R.id.et_search)
    final void filterFriends() {
        String key = searchInput.getText().toString().trim();
        int len = key.length();
        // Cleared in place because the current adapter holds this same list object.
        filteredFriends.clear();

        if (len > 0) {
            for (int i = 0; i < friends.size(); i++) {
                Friend friend = friends.get(i);
                String name = friend.getNickname();
                String initials = friend.getKey();

                int nameLen = name.length();

                // A nickname shorter than the search text cannot start with it, so the friend is
                // skipped.
                if (len > nameLen) {
                    continue;
                }

                String name1 = null;
                if (len <= nameLen) {
                    name1 = name.substring(0, len);
                }

                // A single character also matches the friend's index letter
                boolean isInitial = false;
                if (len == 1) {
                    // For example, "z" upper-cases to "Z" and so matches a friend whose key is
                    // "Z", even though the nickname check is case-sensitive.
                    if (key.toUpperCase().equals(initials)) {
                        isInitial = true;
                    }
                }

                // The nickname prefix check is case-sensitive, so "zh" does not match "Zhang".
                if (key.equals(name1) || isInitial) {
                    filteredFriends.add(friend);
                }
            }
        } else {
            filteredFriends.addAll(friends);
        }

        // The results are re-sorted on every change, including the unfiltered case where all
        // friends are copied.
        Collections.sort(filteredFriends, new FriendKeyComparator());

        // A new adapter over the same list makes the list view rebuild its rows from the new
        // contents.
        adapter = new FriendAdapter(this, filteredFriends);
        listView.setAdapter(adapter);

    }
}
