/*
 * Builds and drives a feed list screen. createView inflates the layout and wires the list,
 * pull-to-refresh and reply bar; it must run before showFeeds or showTopic, which fill the shared
 * feeds list and refresh the adapter. A single onClick dispatches by view id to replies, likes,
 * profiles, video, images, topics, web links, and the copy, report and delete popups. Fields such
 * as feedPosition, postPosition, reportPosition and reportFloor record which feed and comment an
 * action targets; popup handlers and network callbacks read them later. Keyboard events scroll the
 * target above the reply bar or close the bar, and unsent reply text is kept as a draft per feed
 * and comment.
 */
package com.melmetec.lemeng.feedlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.common.ImageViewActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.manager.CountListener;
import com.melmetec.lemeng.manager.UnreadPoller;
import com.melmetec.lemeng.feed.FeedActionCallback;
import com.melmetec.lemeng.feed.FeedListAdapter;
import com.melmetec.lemeng.feed.FeedListener;
import com.melmetec.lemeng.feed.FeedVideoActivity_;
import com.melmetec.lemeng.feed.ReplyListActivity;
import com.melmetec.lemeng.feed.TopicActivity;
import com.melmetec.lemeng.mine.tool.CommonDialog;
import com.melmetec.lemeng.mine.ui.ProfileActivity;
import com.melmetec.lemeng.model.FeedThread;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.model.Post;
import com.melmetec.lemeng.model.Topic;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.util.CommonUtils;
import com.melmetec.lemeng.widget.KeyBoardFrameLayout;
import com.melmetec.lemeng.widget.KeyBoardFrameLayout.OnSoftKeyboardListener;
import com.melmetec.lemeng.widget.LoadMoreListView;
import com.zentenix.emojicon.view.EmojiconEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * 动态列表
 */
public final class FeedListFragment implements ContextProvider,
        CountListener, OnSoftKeyboardListener {

    /**
     * 预览图片
     */
    @Override
    public void onPhotoClick(Bitmap[] bitmaps, String[] urls, int index) {

        // Passes the bitmaps, the start index and the URL list through ImageViewActivity.setImages
        // before opening it, so the viewer opens on the tapped image.
        ImageViewActivity.setImages(bitmaps, index,
                ImageViewActivity.toUrlList(urls));
        activity.openActivity(ImageViewActivity.class, false);
    }

    @Override
    public void onShown() {
        // Runs when the soft keyboard appears, and acts only when tabIndex equals
        // AppContext.pageSize.
        if (AppContext.pageSize == tabIndex) {
            Log.v("FeedApp", "tab indexL" + tabIndex);
            if (actionCallback != null) {
                actionCallback.onCanceled();
            }
            Log.v("FeedApp", "onKeyboardeShown");

            // ScrollToReplyTask places the item at feedPosition (plus header views) with its top
            // at scrollOffset + list height - reply bar height. With a 1000 px list, a 100 px bar
            // and scrollOffset -300, the item top lands at 600, so its first 300 px end at 900,
            // the bar's top.
            listView.postDelayed(new ScrollToReplyTask(this), 100);
        }

    }

    @Override
    public void onHidden() {

        // Same tab check as onShown; the tab bar hidden there comes back. hideReplyInput stores
        // the typed text as a draft. The overlay is hidden once more 100 ms later.
        if (AppContext.pageSize == tabIndex) {
            if (actionCallback != null) {
                actionCallback.onSelected();
            }
            hideReplyInput();
            listView.postDelayed(new Runnable() {
                public void run() {
                    popShowLayout.setVisibility(View.GONE);
                }
            }, 100);
        }
    }

    /**
     * 点击评论：加载更多评论、回复评论或弹出删除菜单
     *
     * @param feedPos
     */
    private void onCommentTapped(final View btn, final int feedPos,
            int postPos) {

        // A null entry at feedPos ends the tap with no change.
        Feeds feed = feeds.get(feedPos);
        if (feed == null) {
            return;
        }
        final FeedThread feedThread = feed.getThread();

        // Stored first because PostsLoadCallback, the reply send and the floor delete read
        // feedPosition later, not the index passed here.
        this.feedPosition = feedPos;
        // postPos -1 asks for more comments: the id of the first comment held is sent as the
        // offset, and PostsLoadCallback inserts the returned comments ahead of it at index 0.
        // postPosition is left unchanged on this path.
        if (postPos == -1) {
            String threadId = feed.getTarget_id();
            String offset = null;
            offset = feedThread.getPost().get(0).getId();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("threadId", threadId);

                if (offset != null & !"".equals(offset)) {
                    jsonObject.put("offset", offset);
                }

                HttpClient.postWithProgress(ApiUrls.postListUrl,
                        jsonObject,
                        new PostsLoadCallback(this));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.postPosition = postPos;
            // Comparing the comment author's id with the signed-in user's id picks the branch:
            // one's own comment opens the delete popup, and anyone else's opens the reply bar.
            if (feedThread.getPost().get(this.postPosition).getAuthor().getId().equals(AppContext.user.getId())) {

                // Kept for the tv_delete_report case, which passes it to deleteFloor with the
                // feed's thread id.
                this.reportFloor = feedThread.getPost().get(this.postPosition).getFloor();
                int width = activity.getWindowManager().getDefaultDisplay().getWidth();
                LayoutInflater inflater = activity.getLayoutInflater();

                View root = inflater.inflate(R.layout.popup_delete_report, null);
                // The popup is 90% of the display width, e.g. 972 px on a 1080 px screen. It is
                // stored in the static field that the cancel and delete cases dismiss.
                FeedListFragment.sharedPopup = new PopupWindow(root, (int) (width * 0.9), LayoutParams.WRAP_CONTENT);
                FeedListFragment.sharedPopup.setTouchable(true);

                FeedListFragment.sharedPopup.setBackgroundDrawable(new BitmapDrawable());
                FeedListFragment.sharedPopup.setOutsideTouchable(true);
                FeedListFragment.sharedPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
                // The window is dimmed to alpha 0.5 here, and the dismiss listener below sets it
                // back to 1 however the popup closes.
                dimWindow();
                // 如果外面没有加载背景，点击窗口外面窗口消失
                root.findViewById(R.id.tv_cancle).setOnClickListener(this);
                root.findViewById(R.id.tv_delete_report).setOnClickListener(this);
                FeedListFragment.sharedPopup.setOnDismissListener(new OnDismissListener() {
                    public void onDismiss() {
                        restoreWindow();
                    }
                });

                // 显示在屏幕底部
                FeedListFragment.sharedPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 20);
            } else {
                // The target comment's floor becomes the replyto value that btn_send passes to
                // sendReply.
                this.replyTo = feedThread.getPost().get(this.postPosition).getFloor();

                // scrollOffset is the negated sum of the comment container's top, its parent's top
                // and the heights of the rows up to the tapped one. With tops 200 and 0, 50 px
                // rows and postPos 1: -200 - 0 - 100 = -300.
                ViewGroup parent = (ViewGroup) btn.getParent();
                this.scrollOffset = -parent.getTop();
                this.scrollOffset -= ((ViewGroup) parent.getParent()).getTop();
                //scroll the list to the bottom
                if (feedThread.getPosts() > feedThread.getPost().size()) {
                    postPos += 1;    //add the 1 view to the scroll height
                }
                for (int p = 0; p <= postPos; p++) {
                    View v = parent.getChildAt(p);
                    this.scrollOffset -= v.getHeight();
                }

                showReplyInput();
                // 回复文本框恢复上次的草稿
                String draftContent = replyDrafts.get(this.feedPosition + ":" + this.postPosition);
                if (draftContent != null) {
                    replyEditText.setText(draftContent);
                } else {
                    replyEditText.setText("");
                    replyEditText.setHint("回复:" + feedThread.getPost().get(this.postPosition).getAuthor().getNickname());
                }
                replyEditText.requestFocus();
            }

        }
    }

    /**
     * Shows the reply bar with the popShowLayout overlay behind it; a tap on the overlay reaches
     * the fl_popshow case, which closes both. A ProfileActivity host is notified through
     * onReplyInputShown.
     */
    private void showReplyInput() {
        replyLayout.setVisibility(View.VISIBLE);
        popShowLayout.setVisibility(View.VISIBLE);
        replyEditText.requestFocus();
        replyEditText.setFocusable(true);
        replyEditText.setFocusableInTouchMode(true);
        if (activity != null && activity instanceof ProfileActivity) {
            ((ProfileActivity) activity).onReplyInputShown();
        }
        // Both calls ask the input method for the keyboard. When the keyboard appears, the root
        // layout's listener calls onShown, which scrolls the target into place.
        inputMethodManager.showSoftInput(replyEditText, 2);
        inputMethodManager.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 发送回复
     */
    private synchronized void sendReply(String threadId, final int feedPos,
            String content, final String replyTo) {
        // Sends the thread id, the trimmed content and replyto, which is "0" for a reply to the
        // feed itself or the floor of the comment being answered.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("threadId", threadId);
            jsonObject.put("content", content);
            jsonObject.put("replyto", replyTo);
            HttpClient.postWithProgress(ApiUrls.replyPostUrl,
                    jsonObject,
                    new ResponseListener() {
                        @Override
                        public boolean handleCode(int code) {
                            // Code -2004 lowers the feed's comment total by one and refreshes the
                            // list; the method returns false for every code.
                            if (code == -2004) {
                                Feeds feed = feeds.get(feedPos);
                                if (feed != null) {
                                    FeedThread feedThread = feed.getThread();
                                    feedThread.setPosts(feedThread.getPosts() - 1);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            return false;
                        }

                        @Override
                        public void onResponse(JSONObject jsonObject) {

                            // hideReplyInput first stores the typed text as a draft. The box is
                            // then cleared, and the draft under feedPos and the current
                            // postPosition is overwritten with an empty string, which later
                            // restores an empty box.
                            hideReplyInput();
                            // 回复完毕后规划贴子的内容
                            replyEditText.setText("");
                            replyDrafts.put(feedPos + ":"
                                    + postPosition, "");
                            activity.showToast(R.string.msg_reply_success);
                            Feeds feed = feeds.get(feedPos);
                            if (feed != null) {
                                FeedThread feedThread = feed.getThread();
                                // The new comment is appended only when the thread's total equals
                                // the number held, e.g. 5 of 5. With a total of 8 and 5 held,
                                // nothing is added and only the scroll below runs.
                                if (feedThread.getPosts() == feedThread.getPost().size()) {
                                    try {
                                        Post post = new Post();
                                        post.setId(jsonObject.getString("id"));
                                        post.setFloor(jsonObject
                                                .getString("floor"));
                                        post.setContent(jsonObject
                                                .getString("content"));
                                        // A replyTo of null, empty or "0" means a reply to the
                                        // feed itself, so no linked comment is parsed.
                                        if (replyTo != null && !"".equals(replyTo)
                                                && !"0".equals(replyTo)) {
                                            try {
                                                // The linked comment comes from the response's
                                                // "replyto"; a malformed one is caught, and the
                                                // post is added without a linked comment.
                                                post.setReplyto(new Gson().fromJson(
                                                        jsonObject.toString(), Post.class).getReplyto());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // The author is filled with the signed-in user's id,
                                        // avatar and nickname, on the parsed author if there is
                                        // one or on a new User otherwise.
                                        User user = null;
                                        if (post.getAuthor() != null) {
                                            user = post.getAuthor();
                                        } else {
                                            user = new User();
                                            post.setAuthor(user);
                                        }

                                        user.setId(AppContext.user.getId());
                                        user.setAvatar(AppContext.user
                                                .getAvatar());
                                        user.setNickname(AppContext.user
                                                .getNickname());

                                        feedThread.getPost().add(post);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // When parsing succeeds, the total and the list size both grow
                                    // by one (e.g. 5 and 5 become 6 and 6), so a later reply to
                                    // this feed is appended too.
                                    feedThread.setPosts(feedThread.getPosts() + 1);

                                    adapter.notifyDataSetChanged();
                                }
                                // Runs for every found feed, appended or not, and uses the
                                // scrollOffset set when the reply bar was opened.
                                listView.postDelayed(new ScrollToReplyTask(FeedListFragment.this),
                                        50);
                            }

                        }

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除楼层
     */
    private synchronized void deleteFloor(String threadId, String floor) {
        // On success, DeleteFeedCallback removes the comment at feedPosition/postPosition (read
        // when the response arrives) and lowers the count.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", AppContext.token);
            jsonObject.put("threadId", threadId);
            jsonObject.put("floor", floor);
            // Sent without a progress indicator, unlike the reply and feed delete requests.
            HttpClient.post(ApiUrls.deletePostByIdUrl,
                    jsonObject, new DeleteFeedCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the copy/report and delete/cancel popups of every instance share one slot; the
     * cases that dismiss it close whichever popup was opened last.
     */
    private static PopupWindow sharedPopup;

    /**
     * 恢复屏幕
     */
// 设置layout中控件的背景透明度
    void restoreWindow() {
        // Sets the window alpha back to 1, undoing dimWindow; the popups' dismiss listeners call
        // it.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        //调节透明度
        params.alpha = 1f;
        //还原背景透明度
        activity.getWindow().setAttributes(params);

    }

    /**
     * 窗口变暗
     */
    private void dimWindow() {
        // Halves the alpha of the whole window while a bottom popup is open.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        //调节透明度
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        // One click handler serves list items, the action and bottom popups, the overlay and the
        // send button, with the view id selecting the case.
        switch (view.getId()) {
            case R.id.tv_comment:
                // The comment tag is "feedPos,postPos": "3,1" targets comment 1 of feed 3, and
                // "3,-1" loads more comments of feed 3.
                String[] ids = view.getTag().toString().split(",");
                onCommentTapped(view, Integer.parseInt(ids[0]),
                        Integer.parseInt(ids[1]));
                break;
            case R.id.iv_comments:

                // The comment icon aims the reply at the feed itself: the box and hint are emptied
                // and replyTo is set to "0". The icon is kept as replyAnchor for the scroll
                // offset, and its tag is the feed index.
                replyEditText.setText("");
                replyEditText.setHint("");
                replyTo = "0";

                this.replyAnchor = view;
                this.feedPosition = (Integer) view.getTag();
                // is_like 1 selects the solid heart for the popup's like button; any other value
                // shows the outline heart.
                final int is_lick = feeds.get(this.feedPosition).getThread().getLikes().getIs_like();
                // 显示回复操作面板

                boolean hasReplied = false;
                // 是否点赞
                if (is_lick == 1) {
                    hasReplied = true;
                }
                int[] loc = new int[2];

                replyPopup = new PopupWindow(activity);
                View replayView = View.inflate(activity,
                        R.layout.layout_feed_replay, null);
                likeView = (TextView) replayView
                        .findViewById(R.id.tv_is_like);
                if (hasReplied) {
                    likeView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.heat_solid, 0, 0, 0);
                } else {
                    likeView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.feed_heart, 0, 0, 0);
                }
                replyPopup.setContentView(replayView);
                replyPopup.setBackgroundDrawable(new BitmapDrawable());
                replyPopup.setWidth(LayoutParams.WRAP_CONTENT);
                replyPopup.setHeight(LayoutParams.WRAP_CONTENT);
                replyPopup.setOutsideTouchable(true);
                replyPopup.setAnimationStyle(R.style.ReplayAnimation);
                replyPopup.setFocusable(true);
                view.getLocationOnScreen(loc);
                // Measuring with unspecified specs gives the popup's natural size before it is
                // shown.
                replyPopup.getContentView().measure(0, 0);
                int h = view.getHeight()
                        + replyPopup.getContentView().getMeasuredHeight();
                int w = replyPopup.getContentView().getMeasuredWidth();
                // The offsets put the popup's right edge at the icon's left edge and centre it
                // vertically on the icon. With a 60 px icon and a 100 px popup, h is 160, so the
                // popup top sits 80 px above the icon bottom, 20 px above its top.
                replyPopup.showAsDropDown(view, -w, -h / 2);
                // Both popup buttons route back to this method, as the tv_is_like and
                // tv_feed_comments cases.
                likeView.setOnClickListener(this);
                replayView.findViewById(R.id.tv_feed_comments)
                        .setOnClickListener(this);
                break;
            case R.id.tv_feed_like:
            case R.id.iv_feed_avatar:
            case R.id.tv_feed_name:
            case R.id.tag_comment_user: // 查看用户
                // 查看用户
                String userId = (String) view.getTag();
                // These views carry the user id as their tag; it is passed to ProfileActivity
                // under the key "useId".
                activity.openActivity(ProfileActivity.class, false, new String[]{"useId", userId});
                break;
            case R.id.iv_feed_video:
            case R.id.iv_video_play:
                String videoName = (String) view.getTag();
                activity.openActivity(FeedVideoActivity_.class, false,
                        new String[]{"name", videoName});
                break;
            case R.id.iv_feed_content:
                // 显示大图
                Drawable drawable = ((ImageView) view).getDrawable();
                // Only a BitmapDrawable opens the viewer; with any other drawable the tap does
                // nothing.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    String url = (String) view.getTag();
                    ImageViewActivity.setImages(new Bitmap[]{bitmap}, 0,
                            ImageViewActivity.toUrlList(new String[]{url}));
                    activity.openActivity(ImageViewActivity.class, false);
                }
                break;
            case R.id.tag_topic: // 跳转到话题

                // Two flags filter topic taps: skipTopicClick swallows the tap right after a topic
                // is opened, and suppressTagClick swallows the tap that follows a long press. For
                // example, a tap on tag "abc" opens the topic, sets skipTopicClick and clears the
                // tag. The next tap only resets the flag, and a third tap, with the tag still
                // null, takes the else branch.
                if (skipTopicClick) {
                    skipTopicClick = false;
                    return;
                }

                String topicName = (String) view.getTag();
                if (topicName != null && !topicName.equals("")) {
                    skipTopicClick = true;
                    view.setTag(null);

                    if (suppressTagClick) {
                        suppressTagClick = false;
                        return;
                    }

                    activity.openActivity(TopicActivity.class, false, new String[]{"topic",
                            topicName});
                } else {
                    if (suppressTagClick) {
                        suppressTagClick = false;
                        return;
                    }
                    // In tab 2, a tap with no topic passes the thread id of the feed at the view's
                    // tag_pos to the feed listener.
                    if (tabIndex == 2) {
                        int offsetPos = Integer.parseInt(view.getTag(R.id.tag_pos).toString());
                        String threadId = feeds.get(offsetPos).getTarget_id();
                        feedCallback.onOffsetChanged(threadId);
                    }

                }
                break;
            case R.id.etv_feed_content:
                // No break: the content view falls through to the web link case, with its tag
                // holding the URL.
                System.out.println("click-etv_feed_content");
                // 继续按网页链接处理
            case R.id.tag_web:
                String uri = (String) view.getTag();
                if (uri != null && !uri.equals("")) {
                    Uri u = Uri.parse(uri);
                    Intent i = new Intent(Intent.ACTION_VIEW, u);
                    // The stock browser is requested by component. If that does not resolve, the
                    // component is cleared so the system picks any app that can view the URI.
                    i.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    if (i.resolveActivity(activity.getPackageManager()) == null) {
                        i.setComponent(null);
                    }
                    activity.startActivity(i);
                }
                break;
            case R.id.tv_feed_comments:
                Log.d("FeedAllFragment", "回复" + this.feedPosition);
                // 回复按钮所在 item 的高度
                if (replyAnchor != null) {
                    // A reply opened from the action popup aims at the whole item. The offset is
                    // minus the height of the icon's grandparent, so the item's bottom meets the
                    // bar's top; with no anchor, offset 0 puts the item's top there instead.
                    this.scrollOffset = -((RelativeLayout) replyAnchor.getParent().getParent()).getHeight();
                } else {
                    this.scrollOffset = 0;
                }

                showReplyInput();
                if (replyPopup != null && replyPopup.isShowing()) {
                    replyPopup.dismiss();
                }

                break;
            case R.id.tv_is_like:

                // The heart flips at once based on the held is_like; the held feed is not changed
                // until loadThread replaces it.
                if (likeView != null) {
                    final int in_likes = feeds.get(this.feedPosition).getThread().getLikes().getIs_like();
                    if (in_likes == 1) {
                        likeView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.feed_heart, 0, 0, 0);
                    } else {
                        likeView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.heat_solid, 0, 0, 0);
                    }

                }
                // 正在处理点赞/取消赞操作
                Handler handler = new Handler();
                // After 500 ms, loadThread is called for the feed at feedPosition as read when the
                // task runs, not when the button was tapped.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        loadThread(feeds.get(feedPosition).getTarget_id());
                    }

                }, 500);

                break;
            case R.id.btn_send: // 发送回复
                // hideReplyInput runs first and saves the typed text as a draft; only a successful
                // response clears it.
                hideReplyInput();
                String content = replyEditText.getText().toString().trim();

                // replyTo is "0" after the comment icon, or a comment's floor after a reply tap,
                // so one send path serves both.
                sendReply(feeds.get(this.feedPosition).getTarget_id(),
                        this.feedPosition, content, replyTo);
                break;
            case R.id.fl_popshow:
                Log.d("TAG", "fl_popshow");
                // A tap on the overlay closes any open bottom popup and the reply bar.
                if (sharedPopup != null && sharedPopup.isShowing()) {
                    sharedPopup.dismiss();
                }
                hideReplyInput();
                break;
            case R.id.btn_new_count:
                // 点击跳转到消息界面
                adapter.updateNewMarker(0, true);
                Intent intent = new Intent();
                intent.setClass(activity, ReplyListActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.tv_feed_report:
                // reportPosition was set by the long press that opened this popup.
                sharedPopup.dismiss();
                popShowLayout.setVisibility(View.GONE);
                reportThread(this.feeds.get(this.reportPosition).getTarget_id());
                break;
            case R.id.tv_feed_copy:
                CommonUtils.copyToClipboard(activity,
                        this.feeds.get(this.reportPosition).getThread().getTitle());
                activity.showToast(R.string.feed_copy_success);

                sharedPopup.dismiss();
                popShowLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_delete:

                // The tag holds the feed index. The dialog is reused, and its yes listener is
                // replaced each time so it deletes the feed tapped last and closes the dialog.
                final int position = (Integer) view.getTag();
                if (deleteDialog == null) {
                    deleteDialog = new CommonDialog(activity, "确定要删除动态嘛?");
                }
                deleteDialog.showConfirm();
                deleteDialog.getYesButton().setOnClickListener(new ItemActionClickListener(this, position));
                break;
            case R.id.tv_delete_report:
                // Deletes the floor in reportFloor from the feed at feedPosition; both were set in
                // onCommentTapped.
                deleteFloor(this.feeds.get(this.feedPosition).getTarget_id(), reportFloor);
                sharedPopup.dismiss();
                break;
            case R.id.tv_cancle:
                FeedListFragment.sharedPopup.dismiss();
                popShowLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 删除动态
     */
    synchronized void deleteFeed(final int pos, String threadId) {

        // pos is fixed in FeedDeleteCallback when the request is sent, and that index is removed
        // from feeds on success.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("session", AppContext.token);
            jsonObject.put("threadId", threadId);
            HttpClient.postWithProgress(ApiUrls.deletePostUrl,
                    jsonObject, new FeedDeleteCallback(this, pos));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // The long-pressed view's tag_pos gives the feed index that the copy and report cases read
        // later.
        this.reportPosition = Integer.parseInt(v.getTag(R.id.tag_pos).toString());
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Same bottom popup setup as the delete popup: 90% of the width, the window dimmed and
        // restored on dismiss, shown at offset 20 from the bottom.
        View root = inflater.inflate(R.layout.popup_copy_report, null);
        FeedListFragment.sharedPopup = new PopupWindow(root, (int) (width * 0.9), LayoutParams.WRAP_CONTENT);
        FeedListFragment.sharedPopup.setTouchable(true);

        FeedListFragment.sharedPopup.setBackgroundDrawable(new BitmapDrawable());
        FeedListFragment.sharedPopup.setOutsideTouchable(true);
        FeedListFragment.sharedPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        dimWindow();
        // 如果外面没有加载背景，点击窗口外面窗口消失
        root.findViewById(R.id.tv_feed_copy).setOnClickListener(this);
        root.findViewById(R.id.tv_feed_report).setOnClickListener(this);

        root.findViewById(R.id.tv_cancle).setOnClickListener(this);
        FeedListFragment.sharedPopup.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                restoreWindow();
            }
        });

        // 显示在屏幕底部
        FeedListFragment.sharedPopup.showAtLocation(rootLayout,
                Gravity.BOTTOM, 0, 20);
        // Returning false leaves the long press unconsumed, so Android still delivers the click;
        // suppressTagClick makes the tag_topic case swallow it.
        suppressTagClick = true;
        return false;
    }

    /**
     * Appends a page of feeds, clearing the list first when clearOld is true. A null page changes
     * nothing, not even the refresh indicators.
     */
    public void showFeeds(List<Feeds> data, boolean clearOld) {
        if (null != data) {
            stopRefreshing();
            if (clearOld) {
                feeds.clear();
            }

            feeds.addAll(data);

            // An empty page turns off load-more. The toast appears only when the list still holds
            // feeds, so an empty first load shows none.
            if (data.size() == 0) {
                listView.setLoadMoreEnabled(false);
            }
            if (data.size() == 0 && feeds.size() > 0) {
                Toast.makeText(activity, "没有更多动态了", Toast.LENGTH_SHORT).show();
            }

            // Tab 0 also updates the new-message marker with the unread count; the list is
            // refreshed either way, since a marker already in place is not re-inserted.
            if (tabIndex != 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.updateNewMarker(UnreadPoller.getInstance().getNoticeCount(), true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only stores the collaborators and the input method service; createView must run before the
     * list, the adapter and the reply views exist.
     */
    public FeedListFragment(BaseActivity activity, FeedActionCallback actionCallback,
            FeedListener feedCallback, int tabIndex) {
        this.activity = activity;
        this.actionCallback = actionCallback;
        this.feedCallback = feedCallback;
        inputMethodManager = (InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        this.tabIndex = tabIndex;
    }

    /**
     * Set by a long press so that the next tag_topic click is swallowed.
     */
    private boolean suppressTagClick;

    /**
     * Set after a topic is opened so that the next tag_topic click is swallowed.
     */
    private boolean skipTopicClick;

    /**
     * Unsent reply texts keyed "feedPosition:postPosition"; an empty string marks a reply that was
     * sent.
     */
    private Map<String, String> replyDrafts = new HashMap<String, String>();

    /**
     * Same paging as showFeeds, plus a header with the topic's name and introduction.
     */
    public void showTopic(Topic topic, List<Feeds> data, boolean clearOld) {
        if (null != data) {
            stopRefreshing();
            if (clearOld) {
                feeds.clear();
            }
            // The header is added at most once, and only when the introduction is non-empty and
            // the list has no header yet.
            if (topic != null && topic.getIntroduction() != null &&
                    !topic.getIntroduction().equals("") && listView.getHeaderViewsCount() == 0) {

                View topicHeaderView = View.inflate(activity, R.layout.layout_topic_head, null);
                TextView topicView = (TextView) topicHeaderView.findViewById(R.id.tv_topic);
                TextView introductionView = (TextView) topicHeaderView.findViewById(R.id.tv_introduction);
                topicView.setText(topic.getName());
                introductionView.setText(topic.getIntroduction());

                listView.addHeaderView(topicHeaderView);
            }

            feeds.addAll(data);

            if (data.size() == 0) {
                listView.setLoadMoreEnabled(false);
            }
            if (data.size() == 0 && feeds.size() > 0) {
                Toast.makeText(activity, "没有更多话题了", Toast.LENGTH_SHORT).show();
            }

            if (tabIndex != 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.updateNewMarker(UnreadPoller.getInstance().getNoticeCount(), true);

                adapter.notifyDataSetChanged();
                if (feeds.size() > 0) {

                    // On tab 0, the first feed's timestamp is passed to UnreadPoller as its feed
                    // offset.
                    UnreadPoller.getInstance().setFeedOffset(feeds.get(0).getTimestamp());
                }
            }
        }
    }

    /**
     * 重新加载贴子
     */
    synchronized void loadThread(String threadId) {
        // Posts the thread id to the like URL and replaces the feed at feedPosition with the
        // parsed response. The popup's heart is updated from the returned is_like.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", AppContext.token);
            jsonObject.put("threadId", threadId);
            HttpClient.post(ApiUrls.likeUrl, jsonObject, new ResponseListener() {
                @Override
                public boolean handleCode(int code) {
                    return false;
                }

                @Override
                public void onResponse(JSONObject jsonObject) {
                    Feeds feeds = new Gson().fromJson(jsonObject.toString(), Feeds.class);
                    if (likeView != null) {
                        final int is_lick = feeds.getThread().getLikes().getIs_like();
                        if (is_lick == 1) {
                            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heat_solid, 0, 0, 0);
                        } else {
                            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_heart, 0, 0, 0);
                        }
                    }
                    if (feeds != null) {
                        FeedListFragment.this.feeds.set(FeedListFragment.this.feedPosition, feeds);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载评论
     */
    final List<Post> loadPosts(String topic) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", AppContext.token);
            jsonObject.put("threadId", topic);
            jsonObject.put("dt", 2);
            HttpClient.post(ApiUrls.postListUrl, jsonObject,
                    new ResponseListener() {

                        @Override
                        public boolean handleCode(int code) {
                            return false;
                        }

                        @Override
                        public void onResponse(JSONObject jsonObject) {

                        }

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 举报动态
     */
    private synchronized void reportThread(String threadId) {
        // Reports with type 0 and the thread id; ReportSuccessCallback handles the response.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", AppContext.token);
            jsonObject.put("type", 0);
            jsonObject.put("threadId", threadId);
            HttpClient.postWithProgress(ApiUrls.reportUrl, jsonObject,
                    new ReportSuccessCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏回显输入框
     */
    public void hideReplyInput() {
        // Hides the reply bar, its overlay and the keyboard. Non-empty trimmed text is kept as the
        // draft for the current feedPosition and postPosition, while empty text leaves any earlier
        // draft in place.
        replyLayout.setVisibility(View.GONE);
        popShowLayout.setVisibility(View.GONE);
        String content = replyEditText.getText().toString().trim();
        if (content != null && !"".equals(content)) {
            replyDrafts.put(this.feedPosition + ":" + this.postPosition,
                    content);
        }
        if (activity != null && activity instanceof ProfileActivity) {
            ((ProfileActivity) activity).onReplyInputHidden();
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(replyLayout.getWindowToken(),
                    0);
        }
    }


    @Override
    public void onCountsChanged(int pushItemCount, int noticeCount) {
        // UnreadPoller calls this only for tab 0, the one registered in createView. The notice
        // count updates the adapter's marker with false as the second argument, where page loads
        // pass true.
        Log.v("FeedApp", "onDataRefresh");
        adapter.updateNewMarker(noticeCount, false);
    }

    /**
     * 创建列表视图
     */
    public View createView(LayoutInflater inflater) {
        // Inflates the keyboard-aware root and sets this instance as its keyboard listener, so
        // onShown and onHidden fire.
        rootLayout = (KeyBoardFrameLayout) inflater.inflate(R.layout.fragment_feed, null);
        rootLayout.setOnSoftKeyboardListener(this);
        listView = (LoadMoreListView) rootLayout.findViewById(R.id.lv_feeds);
        listView.setSelector(android.R.color.transparent);
        listView.setItemsCanFocus(true);
        // feedCallback serves as both the load-more listener and the pull-to-refresh listener.
        listView.setOnLoadMoreListener(feedCallback);
        refreshLayout = (PullToRefreshLayout) rootLayout.findViewById(R.id.ptr_layout);
        ActionBarPullToRefresh.from(activity)
                .options(Options.create().scrollDistance(0.2f).build())
                .allChildrenArePullable()
                .listener(feedCallback)
                .setup(refreshLayout);
        // The overlay shown behind the reply bar sends its taps to the fl_popshow case.
        popShowLayout = (FrameLayout) rootLayout.findViewById(R.id.fl_popshow);
        popShowLayout.setOnClickListener(this);
        replyLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_replay);
        replyEditText = (EmojiconEditText) rootLayout.findViewById(R.id.eet_replay);
        rootLayout.findViewById(R.id.ib_emojicon);
        ((Button) rootLayout.findViewById(R.id.btn_send)).setOnClickListener(this);
        // The feed list and the adapter are created here; showFeeds, showTopic and the click cases
        // need this call to have run.
        feeds = new ArrayList<Feeds>();
        adapter = new FeedListAdapter(this, feeds);
        listView.setAdapter(adapter);
        // 只有第一个标签页监听未读数
        if (tabIndex == 0) {
            UnreadPoller.getInstance().addCountListener(this);
        }
        return rootLayout;
    }

    public LoadMoreListView getListView() {
        return listView;
    }

    public FeedListAdapter getAdapter() {
        return adapter;
    }

    public List<Feeds> getFeeds() {
        return feeds;
    }

    public Context getActivityContext() {
        return activity;
    }

    /**
     * 结束下拉刷新和列表刷新状态
     */
    public void stopRefreshing() {
        // Ends the pull-to-refresh spinner and the list's own refresh state, each only if it is
        // running.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshComplete();
        }
        if (listView.isRefreshing()) {
            listView.stopRefresh();
        }
    }

    public PullToRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public Context getContext() {
        return activity;
    }


    /**
     * Index of the feed that the current reply, like or delete applies to.
     */
    int feedPosition;


    /**
     * 所在的 Activity
     */
    BaseActivity activity;


    /**
     * The tab this instance shows: tab 0 listens for unread counts and sets the feed offset, and
     * tab 2 turns topic taps with no topic into offset changes.
     */
    private int tabIndex;


    private InputMethodManager inputMethodManager;

    /**
     * ListView for feed items *
     */
    LoadMoreListView listView;


    /**
     * 动态列表适配器
     */
    public FeedListAdapter adapter;

    /**
     * 动态回调接口
     */
    FeedActionCallback actionCallback;

    private KeyBoardFrameLayout rootLayout;

    /**
     * 下拉刷新布局
     */
    private PullToRefreshLayout refreshLayout;

    private EmojiconEditText replyEditText;

    /**
     * 数据源 *
     */
    List<Feeds> feeds;

    /**
     * 加载更多/下拉刷新回调
     */
    private FeedListener feedCallback;

    /**
     * The reply bar; ScrollToReplyTask subtracts its height.
     */
    RelativeLayout replyLayout;
    /**
     * Overlay shown with the reply bar; tapping it closes the bar.
     */
    private FrameLayout popShowLayout;
    /**
     * 回复/点赞弹窗
     */
    PopupWindow replyPopup;
    /**
     * Like button of the open action popup, updated by the tap and by loadThread.
     */
    private TextView likeView;
    /**
     * Floor of the comment a reply answers, or "0" for the feed itself.
     */
    private String replyTo = "0";
    /**
     * Comment icon that opened the action popup; its grandparent's height sets scrollOffset.
     */
    private View replyAnchor;
    /**
     * Negative pixel offset from the item top to the point placed at the reply bar's top.
     */
    int scrollOffset;
    /**
     * Index of the comment being replied to or deleted; the second half of the draft key.
     */
    int postPosition;
    private int reportPosition;

    /**
     * Floor of the user's own comment chosen for deletion.
     */
    private String reportFloor;
    CommonDialog deleteDialog;


}
