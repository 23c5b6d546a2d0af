/*
 * Builds and fills the rows of a feed list, and also holds static login and logout helpers.
 * createViewHolder looks up a row's views, attaches the host as their click, long-click and photo
 * listener, and stores the holder as the view's tag; bindFeed then fills those views from one
 * Feeds item. The title text has its web links swapped for a placeholder before topics are marked,
 * so the link positions and the topic positions refer to the same text. The feedType given to the
 * constructor decides which footer views are looked up and filled, so createViewHolder and
 * bindFeed must run on one instance for the same row. logout and login use only the shared
 * AppContext state and the HTTP helpers.
 */
package com.melmetec.lemeng.feedlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.ActivityStack;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.manager.SocketClient;
import com.melmetec.lemeng.manager.UnreadPoller;
import com.melmetec.lemeng.feed.FeedViewHolder;
import com.melmetec.lemeng.feed.NoLineClickSpan;
import com.melmetec.lemeng.login.LoginActivity_;
import com.melmetec.lemeng.model.FeedThread;
import com.melmetec.lemeng.model.FeedTopic;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.model.Likes;
import com.melmetec.lemeng.model.Post;
import com.melmetec.lemeng.model.Replyto;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.net.tool.DisplayOptions;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.util.CommonUtils;
import com.melmetec.lemeng.widget.ClickableTextView;
import com.melmetec.lemeng.widget.FeedPhotoContainer;
import com.zentenix.emojicon.view.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedRenderer {
    private Paint textPaint;
    /**
     * Both its size and its mode are zero/UNSPECIFIED, so measuring with it lets the heart icon
     * take its natural width.
     */
    private int measureSpec;
    /**
     * Rebuilt on every bindFeed that has likes and set to null when there are none, so it holds
     * only the last bound row's heart.
     */
    private SpannableString likeNamesText;

    /**
     * 1 selects the full layout with the delete control, likes line and comment list; 2 shows only
     * a like count. bindFeed treats every value other than 2 like 1.
     */
    private int feedType;
    /**
     * Supplies the Context and receives every click, long click and span click from the rows, so
     * it must implement all of those listener roles.
     */
    private ContextProvider host;
    private int grayColor;
    private int greenColor;
    /**
     * One ImageSpan instance is reused for the heart in every row this renderer binds.
     */
    private ImageSpan heartSpan;

    /**
     * Inserted between two nicknames in a comment line; buildReplyText works out its span offsets
     * from this label's length.
     */
    private String replyLabel = "回复";

    /**
     * Reads the two span colours and builds the heart span, text paint and measure spec once, so
     * that bindFeed does not repeat this work for each row.
     */
    public FeedRenderer(int feedType, ContextProvider host) {
        this.feedType = feedType;
        this.host = host;

        grayColor = this.host.getContext().getResources().getColor(R.color.color_gray_808080);
        greenColor = this.host.getContext().getResources().getColor(R.color.green_actionbar);
        com.lidroid.xutils.db.sqlite.AppUtils.screenWidth(this.host.getContext());
        com.lidroid.xutils.db.sqlite.AppUtils.screenHeight(this.host.getContext());

        heartSpan = new ImageSpan(this.host.getContext(), R.drawable.feed_heart);
        textPaint = CommonUtils.createTextPaint(this.host.getContext());
        measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Must run once per inflated row before bindFeed, because bindFeed reads every view from the
     * holder made here and never calls findViewById itself.
     */
    public final FeedViewHolder createViewHolder(View view) {
        FeedViewHolder viewHolder = new FeedViewHolder();
        viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_feed_avatar);
        viewHolder.contentText = (EmojiconTextView) view.findViewById(R.id.tv_feed_name);
        viewHolder.titleText = (EmojiconTextView) view.findViewById(R.id.etv_feed_content);
        viewHolder.photoLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        viewHolder.photoView = (ImageView) view.findViewById(R.id.iv_feed_content);
        viewHolder.photoContainer = (FeedPhotoContainer) view.findViewById(R.id.fpc_feed_imgs);
        viewHolder.quoteLayout = (RelativeLayout) view.findViewById(R.id.rl_video);
        viewHolder.quoteImage = (ImageView) view.findViewById(R.id.iv_feed_video);
        viewHolder.likeIcon = (ImageView) view.findViewById(R.id.iv_video_play);

        viewHolder.replyCount = (TextView) view.findViewById(R.id.tv_time);

        viewHolder.titleText.setFocusable(true);
        viewHolder.titleText.setClickable(true);
        viewHolder.titleText.setLongClickable(true);

        // Stored as the tag so the list adapter can get the holder back when it recycles this
        // view.
        view.setTag(viewHolder);
        viewHolder.photoContainer.setOnPhotoClickListener(host);
        viewHolder.avatar.setOnClickListener(host);
        viewHolder.contentText.setOnClickListener(host);
        viewHolder.titleText.setOnClickListener(host);
        viewHolder.titleText.setOnLongClickListener(host);

        viewHolder.photoView.setOnClickListener(host);
        viewHolder.quoteImage.setOnClickListener(host);

        viewHolder.likeIcon.setOnClickListener(host);

        // Only feedType 1 looks up the like, comment and footer views. With any other type they
        // stay unset, and the feedType 1 branch of bindFeed would fail on them.
        if (feedType == 1) {
            viewHolder.likeCount = (TextView) view.findViewById(R.id.tv_delete);
            viewHolder.menuIcon = (ImageView) view.findViewById(R.id.iv_comments);
            viewHolder.footerLayout = (RelativeLayout) view.findViewById(R.id.rl_comment);
            viewHolder.divider = view.findViewById(R.id.line_separator);
            viewHolder.commentCount = (TextView) view.findViewById(R.id.tv_like_icon);
            viewHolder.actionBar = (LinearLayout) view.findViewById(R.id.ll_feed_comment);
            viewHolder.locationText = (ClickableTextView) view.findViewById(R.id.tv_feed_like);

            viewHolder.likeCount.setOnClickListener(host);
            viewHolder.menuIcon.setOnClickListener(host);
        } else {
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_feed_like_count);
        }

        return viewHolder;
    }


    /**
     * Resets every view it touches, because rows are recycled and would otherwise keep the
     * previous feed's content. pos is written into several tags so the host's click handlers can
     * find the feed that was clicked.
     */
    public final void bindFeed(FeedViewHolder holder, Feeds feed, int pos) {
        User author = feed.getAuthor();
        FeedThread thread = feed.getThread();
        Likes likes = thread.getLikes();
        String authorAvatarUrl = author.getAvatar();

        if (authorAvatarUrl.length() > 0) {
            if (!authorAvatarUrl.contains("http://") && !authorAvatarUrl.contains("https://")) {
                authorAvatarUrl = ApiUrls.avatarBaseUrl + author.getAvatar();
            }
            DisplayOptions.imageLoader.displayImage(authorAvatarUrl, holder.avatar, DisplayOptions.getAvatarOptions(), DisplayOptions.loadingListener);
        } else {
            holder.avatar.setImageResource(R.drawable.avatar_default);
        }
        holder.avatar.setTag(author.getId());

        // Only the string "0" chooses the female icon. Any other value, null included, shows the
        // male icon.
        if ("0".equals(author.getGender())) {
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gender_female, 0);
        } else {
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gender_male, 0);
        }
        holder.contentText.setTag(author.getId());
        holder.contentText.setText(author.getNickname());

        //webExtract
        String topic = thread.getTitle();
        // extractLinks returns null when there are no links, so the title then goes to topic
        // extraction unchanged and linkPositions stays null.
        ArrayList<String> linkUrls = extractLinks(topic);
        HashMap<Integer, String> linkPositions = null;
        if (linkUrls != null) {
            // Index 0 holds the rewritten title and index 1 holds the map from placeholder start
            // to URL, so topics found in the rewritten text can be matched to links.
            ArrayList<Object> replaceresults = replaceLinks(topic, linkUrls);
            topic = (String) replaceresults.get(0);
            linkPositions = (HashMap<Integer, String>) replaceresults.get(1);
        }

        //topic extract
        List<FeedTopic> feedTopic = CommonUtils.extractTopics(topic);
        System.out.println("feedTopic==" + feedTopic);
        // Spans and the link movement method are applied only when topics were found; otherwise
        // the title is set as plain text.
        if (feedTopic != null) {
            SpannableString spanTopic = buildTopicText(topic, feedTopic, linkPositions);
            holder.titleText.setText(spanTopic);
            holder.titleText.setMovementMethod(ClickableTextView.LocalLinkMovementMethod.getInstance());
        } else {
            holder.titleText.setText(topic);
        }
        holder.titleText.setTag(R.id.tag_pos, pos);

        int type = thread.getType();
        String[] media = null;
        if (thread.getMedia() != null) {
            // The media field is a comma-separated list. Below, a single entry means one photo,
            // and for video the entries are a thumbnail followed by the video.
            media = thread.getMedia().split(",");
        }
        switch (type) {
            case 1: //图片
                holder.photoLayout.setVisibility(View.VISIBLE);
                if (media != null) {
                    // Two or more photos go to the grid container. Exactly one photo is sized to
                    // its own stated dimensions.
                    if (media.length != 1) {
                        setMediaVisibility(holder, false, true, false);
                        holder.photoContainer.setImages(media);
                    } else {
                        setMediaVisibility(holder, true, false, false);
                        holder.photoView.setTag(media[0]);
                        //resize image
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
                        p.width = thread.getMedia_width();
                        p.height = thread.getMedia_height();
                        // Both limits are 200 times the factor from DataUtils.density(). Each cap scales the
                        // other side by the same ratio to keep the aspect.
                        int maxWidth = (int) (com.lidroid.xutils.util.DataUtils.density() * 200);
                        int maxHeight = (int) (com.lidroid.xutils.util.DataUtils.density() * 200);

                        // With density 2 both caps are 400: 1200x800 becomes 400x266 at the width
                        // check, and 266 stays under the height cap. A tall 300x900 passes the
                        // width check and then becomes 133x400.
                        if (p.width > maxWidth) {
                            p.height = (int) ((float) p.height * ((float) maxWidth / (float) p.width));
                            p.width = maxWidth;
                        }
                        if (p.height > maxHeight) {
                            p.width = (int) ((float) p.width * ((float) maxHeight / (float) p.height));
                            p.height = maxHeight;
                        }
                        Log.v("LemengApp", "image width:" + p.width + ",height:" + p.height);

                        holder.photoView.setLayoutParams(p);

                        // The "!320.jpg" suffix is appended to the stored path to ask the image
                        // server for a sized version.
                        DisplayOptions.imageLoader.displayImage(ApiUrls.imageBaseUrl + media[0] + "!320.jpg", holder.photoView, DisplayOptions.getImageOptions(), DisplayOptions.loadingListener);
                    }
                }
                break;
            case 2:  //视频
                holder.photoLayout.setVisibility(View.VISIBLE);
                setMediaVisibility(holder, false, false, true);
                if (media != null) {
                    // An entry containing "mp4" in the first slot means there is no thumbnail, so
                    // the default image is shown and the video path goes into both tags for the
                    // click handler.
                    if (media[0].contains("mp4")) {
                        holder.quoteImage.setImageResource(R.drawable.image_default);
                        holder.quoteImage.setTag(media[0]);
                        holder.likeIcon.setTag(media[0]);
                    } else {
                        // In this layout media[1] is the video and media[0] its thumbnail, so this
                        // branch expects at least two entries.
                        holder.likeIcon.setTag(media[1]);
                        holder.quoteImage.setTag(media[1]);

                        DisplayOptions.imageLoader.displayImage(ApiUrls.imageBaseUrl + media[0] + "!320.jpg", holder.quoteImage, DisplayOptions.getImageOptions(), DisplayOptions.loadingListener);
                    }
                }
                break;
            case 0:  //text
                holder.photoLayout.setVisibility(View.GONE);
                setMediaVisibility(holder, false, false, false);
                break;
            default:
                break;
        }

        holder.replyCount.setText(CommonUtils.getTimeAgoFromString(thread.getCreate_time()));

        // feedType 2 shows only the number of likes. Every other type builds the delete control,
        // likes line and comment list below.
        if (feedType == 2) {
            holder.timeText.setText(thread.getLikes().getCount() + "");
        } else {
            // The delete control is shown only when the signed-in user wrote the feed, and it
            // carries pos for the host's handler. AppContext.user must be set here.
            if (AppContext.user.getId().equals(author.getId())) {
                holder.likeCount.setVisibility(View.VISIBLE);
                holder.likeCount.setTag(pos);
            } else {
                holder.likeCount.setVisibility(View.GONE);
            }
            holder.menuIcon.setTag(pos);

            // The like count comes from the liker list size, while the comment count is the
            // thread's post total, which can be larger than the posts included in the list.
            int likeCount = likes.getUser().size();
            int commentCount = thread.getPosts();
            holder.locationText.setClickable(true);
            if (likeCount > 0 || commentCount > 0) {

                holder.footerLayout.setVisibility(View.VISIBLE);
                if (likeCount > 0) {
                    holder.commentCount.setVisibility(View.VISIBLE);
                    holder.locationText.setVisibility(View.VISIBLE);
                    // For A, B, C this builds "A,  B,  C". A single liker gives "A," because the
                    // first-name branch always appends a comma.
                    StringBuffer buffer = new StringBuffer();
                    int len = likes.getUser().size();
                    for (int i = 0; i < len; i++) {
                        if (i == 0) {
                            buffer.append(likes.getUser().get(i).getNickname()).append(",");
                        } else if (i == len - 1) {
                            buffer.append("  " + likes.getUser().get(i).getNickname());
                        } else {
                            buffer.append("  " + likes.getUser().get(i).getNickname()).append(",");
                        }
                    }
                    Log.d("TAG", "buffer " + buffer.toString() + "size " + len);
                    int charCount;
                    SpannableString ss;
                    String indent = "";
                    int start = 0, end = 0;
                    // A one-space string carries the heart image. It is measured alone so the
                    // names can be indented by exactly its width.
                    likeNamesText = new SpannableString(" ");
                    likeNamesText.setSpan(heartSpan, 0, 1, 0);
                    holder.commentCount.setText("");
                    holder.commentCount.append(likeNamesText);
                    holder.commentCount.measure(measureSpec, 0);
                    // pad the names with spaces as wide as the heart icon
                    charCount = CommonUtils.countCharsInWidth(textPaint, holder.commentCount.getMeasuredWidth());
                    for (int i = 0; i < charCount; i++) {
                        indent += " ";
                    }
                    // The indent spaces sit under the heart, which is drawn in commentCount, so
                    // the names start after the icon.
                    ss = new SpannableString(indent + buffer.toString());
                    String n;
                    // end advances by each name plus its separator: the indent on the first name,
                    // 3 on every later name for the preceding comma and two spaces. This keeps the span ends
                    // aligned with the buffer layout above.
                    for (int i = 0; i < len; i++) {
                        n = likes.getUser().get(i).getNickname();
                        if (i == 0) {
                            end += n.length() + indent.length();
                        } else {
                            end += n.length() + 3;
                        }
                        // For "A,  B" the first span covers the indent and A, and the second
                        // covers ",  B", so tapping a name or the separator before it opens that
                        // liker via their id.
                        setClickSpan(ss, R.id.tag_comment_user, likes.getUser().get(i).getId(), grayColor, start, end, null);
                        start = end;
                    }

                    holder.locationText.setText(ss);
                    holder.locationText.setMovementMethod(ClickableTextView.LocalLinkMovementMethod.getInstance());
                } else {
                    // Clearing the text and hiding both views stops a recycled row from showing an
                    // earlier feed's likers.
                    likeNamesText = null;
                    holder.locationText.setText("");
                    holder.commentCount.setVisibility(View.GONE);
                    holder.locationText.setVisibility(View.GONE);
                }

                if (commentCount > 0) {
                    holder.actionBar.setVisibility(View.VISIBLE);
                    // The divider is drawn only when a likes line sits above the comments.
                    if (likeCount > 0) {
                        holder.divider.setVisibility(View.VISIBLE);
                    } else {
                        holder.divider.setVisibility(View.GONE);
                    }
                    holder.actionBar.setTag(pos);
                    // Recycled rows already hold comment views from their last bind, so these are
                    // removed before the new ones are added.
                    holder.actionBar.removeAllViews();
                    List<Post> posts = thread.getPost();
                    // When the thread has more posts than were sent with it, an "earlier replies"
                    // row with index -1 and no post goes first.
                    if (commentCount > posts.size()) {
                        View itemView = createCommentView(pos, -1, null);
                        holder.actionBar.addView(itemView);
                    }
                    for (int i = 0; i < posts.size(); i++) {
                        View itemView = createCommentView(pos, i, posts.get(i));
                        holder.actionBar.addView(itemView);
                    }
                } else {
                    holder.divider.setVisibility(View.GONE);
                    holder.actionBar.setVisibility(View.GONE);
                }

            } else {
                holder.footerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * infoStr must begin with the author's nickname, followed by replyLabel and then the reply
     * target's nickname when replayto is set; the spans are placed by length alone.
     */
    private SpannableString buildReplyText(String infoStr, User user, Replyto replayto) {
        SpannableString spnReply = new SpannableString(infoStr);

        int replyStartIndex = user.getNickname().length();
        setClickSpan(spnReply, R.id.tag_comment_user, user.getId(), greenColor, 0, replyStartIndex, null);
        if (replayto != null) {
            // For "Ann回复Bo:hi" the author span covers 0-3 and the target span covers 5-7, skipping
            // the two-character label.
            int replyEndIndex = replyStartIndex + replyLabel.length() + replayto.getNickname().length();
            setClickSpan(spnReply, R.id.tag_comment_user, replayto.getAuthor_id(), greenColor, replyStartIndex + replyLabel.length(), replyEndIndex, null);
        }
        return spnReply;
    }

    /**
     * Topic offsets come from the text after link replacement, which is the same text spn is built
     * from, so they line up.
     */
    private SpannableString buildTopicText(String infoStr, List<FeedTopic> lt, HashMap<Integer, String> linkPositions) {

        SpannableString spn = new SpannableString(infoStr);
        for (int i = 0; i < lt.size(); i++) {
            FeedTopic feedtopic = lt.get(i);
            // A topic whose start matches a placeholder start gets the URL as params, so
            // setClickSpan builds a link span rather than a topic span.
            if (linkPositions != null && linkPositions.containsKey(feedtopic.getStart())) {
                setClickSpan(spn, R.id.tag_topic, feedtopic.getKetWord(), greenColor, feedtopic.getStart(), feedtopic.getEnd(), linkPositions.get(feedtopic.getStart()));
            } else {
                setClickSpan(spn, R.id.tag_topic, feedtopic.getKetWord(), greenColor, feedtopic.getStart(), feedtopic.getEnd(), null);
            }
        }
        return spn;
    }

    private void setClickSpan(SpannableString spn, int tagId, String tagValue, int color, final int startIndex, final int endIndex, String params) {
        // A null or empty params gives a span tagged with tagId and tagValue. Otherwise the span
        // is built with tagValue and params and no tag id.
        if (params == null || params.equals("")) {
            spn.setSpan(new NoLineClickSpan(host, tagId, tagValue), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spn.setSpan(new NoLineClickSpan(host, tagValue, params), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The colour span uses the same range as the click span, so only the clickable text is
        // coloured.
        spn.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * parent is the feed's list position and pos is the comment index, or -1 for the
     * earlier-replies row.
     */
    private View createCommentView(int parent, int pos, Post post) {

        ClickableTextView itemView = (ClickableTextView) View.inflate(host.getContext(), R.layout.item_feed_comment, null);
        itemView.setId(R.id.tv_comment);
        // The host parses this "parent,pos" tag, for example "3,-1" for the earlier-replies row of
        // the feed at position 3.
        itemView.setTag(parent + "," + pos);
        itemView.setOnClickListener(host);
        itemView.setClickable(true);
        // A null post marks the earlier-replies row, which shows fixed text and a clock icon and
        // has no spans.
        if (post == null) {
            itemView.setText(R.string.feed_early_replay);
            itemView.setTextColor(greenColor);
            itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_clock, 0, 0, 0);
            return itemView;
        }


        SpannableString infoStr;
        User author = post.getAuthor();

        Replyto conversationObj = post.getReplyto();
        if (conversationObj == null) {
            // A plain comment reads "nickname:content". A reply puts replyLabel and the target's
            // nickname before the colon, which is the layout buildReplyText expects.
            infoStr = buildReplyText(author.getNickname() + ":" + post.getContent(), author, null);
        } else {
            infoStr = buildReplyText(author.getNickname() + replyLabel
                    + conversationObj.getNickname() + ":" + post.getContent(), author, conversationObj);
        }
        itemView.setText(infoStr);
        itemView.setMovementMethod(ClickableTextView.LocalLinkMovementMethod.getInstance());

        return itemView;
    }


    private static ArrayList<String> extractLinks(String topic) {
        ArrayList<String> weblinks = new ArrayList<String>();
        String regex = "(http://|ftp://|https://|www)+[[^\u4e00-\u9fa5\\s].]{1,}(com|net|cn|me|tw|fr){1}[^\u4e00-\u9fa5\\s]*";
        Pattern pt = Pattern.compile(regex);
        Matcher mc = pt.matcher(topic);
        while (mc.find()) {
            weblinks.add(mc.group(0));
        }
        // Returns null rather than an empty list, and callers use that null to skip link handling.
        return weblinks.size() > 0 ? weblinks : null;
    }


    /**
     * Matches again with the same pattern as extractLinks, so the i-th match here is assumed to be
     * linkUrls.get(i).
     */
    private static ArrayList<Object> replaceLinks(String topic, ArrayList<String> linkUrls) {
        ArrayList<Object> replaceresults = new ArrayList<Object>();
        HashMap<Integer, String> linkPositions = new HashMap<Integer, String>();
        ArrayList<Integer> linklength = new ArrayList<Integer>();
        String regex = "(http://|ftp://|https://|www)+[[^\u4e00-\u9fa5\\s].]{1,}(com|net|cn|me|tw|fr){1}[^\u4e00-\u9fa5\\s]*";
        Pattern pt = Pattern.compile(regex);
        // The matcher keeps scanning the original text, so start offsets are in original positions
        // even though topic is reassigned in the loop.
        Matcher mc = pt.matcher(topic);
        for (int i = 0; mc.find(); i++) {
            // The placeholder is 4 characters long. String.replace swaps every copy of the matched
            // text, not only this match.
            topic = topic.replace(mc.group(0), "#链接#");
            int linklenSum = 0;
            if (i != 0) {
                //sum of the lengths of the earlier links
                for (int j = 0; j < linklength.size(); j++) {
                    linklenSum += linklength.get(j);
                }
                // Each stored value is the link length minus 1. Subtracting those sums and adding
                // 3 per earlier link equals subtracting each earlier link's length and adding 4
                // for its placeholder.
                linklength.add(mc.end(0) - 1 - mc.start(0));
                linkPositions.put(mc.start(0) - linklenSum + 3 * i, linkUrls.get(i));

                continue;
            }


            linklength.add(mc.end(0) - 1 - mc.start(0));

            // No link comes before the first one, so its original start is also its position in
            // the rewritten text.
            linkPositions.put(mc.start(0), linkUrls.get(i));

        }

        replaceresults.add(topic);
        replaceresults.add(linkPositions);

        return replaceresults;
    }


    /**
     * Clears the drawable of each image view it hides so a recycled row does not flash an old
     * picture. With all three flags false it changes nothing.
     */
    private static void setMediaVisibility(FeedViewHolder holder, boolean visibleImage, boolean visibleImages, boolean visibleQuote) {
        if (visibleImage || visibleImages) {
            holder.quoteImage.setImageDrawable(null);
            holder.quoteLayout.setVisibility(View.GONE);
            if (visibleImage) {
                holder.photoContainer.setVisibility(View.GONE);
                holder.photoView.setVisibility(View.VISIBLE);
            }
            if (visibleImages) {
                holder.photoView.setImageDrawable(null);
                holder.photoView.setVisibility(View.GONE);
                holder.photoContainer.setVisibility(View.VISIBLE);
            }
        }
        // Video hides both photo views and shows the thumbnail frame with its play icon.
        if (visibleQuote) {
            holder.photoView.setImageDrawable(null);
            holder.photoView.setVisibility(View.GONE);
            holder.photoContainer.setVisibility(View.GONE);
            holder.quoteLayout.setVisibility(View.VISIBLE);
            holder.quoteImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stops the socket and the unread polling before clearing the session, so neither keeps
     * running for a signed-out user.
     */
    public static void logout() {
        SocketClient.getInstance().disconnect();

        UnreadPoller.getInstance().stopPolling();

        // The token is copied before it is nulled, because the logout request below still has to
        // send it.
        String session = AppContext.token;
        AppContext.token = null;
        AppContext.user = null;
        com.lidroid.xutils.db.sqlite.AppUtils.saveSession(AppContext.context, "");
        JSONObject user = new JSONObject();
        Log.v("LemengApp", "baidu uid: " + AppContext.deviceId);
        Log.v("LemengApp", "session: " + AppContext.token);
        List<Map<String, String>> mScreenList = MessageDatabase.getInstance().loadLocalProjects();
        // Every locally stored project id is passed to AppUtils.cancelPlanAlarm before the local
        // list is cleared, since the ids cannot be read afterwards.
        for (Map<String, String> screen : mScreenList) {
            com.lidroid.xutils.db.sqlite.AppUtils.cancelPlanAlarm(AppContext.context, screen.get("id"));
        }
        // Clearing runs after the loop so that every stored id has already had its alarm
        // cancelled.
        MessageDatabase.getInstance().clearLocalProjects();
        try {
            user.put("session", session);
            user.put("baidu_uid", AppContext.deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs after the local state is cleared, so the local logout goes ahead
        // whatever the response is.
        HttpClient.post(ApiUrls.logoutUrl, user, new LogoutResponseHandler());
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // The login screen is started from the top activity before finishAll, because that
        // activity is needed as the Context for the Intent.
        topActivity.startActivity(new Intent(topActivity, LoginActivity_.class));

        ActivityStack.getInstance().finishAll();


    }

    /**
     * token1 and token2 mean different things for each platformType, and the JSON keys are chosen
     * to match.
     */
    public static void login(int platformType, String token1, String token2, boolean isAuto, ResponseListener stopListener) {
        JSONObject user = new JSONObject();
        try {
            user.put("platform_type", String.valueOf(platformType));
            // Types 0, 1 and 2 send platform_id and token, type 3 sends a device value, type 4
            // sends a stored session, and any other type sends only platform_type.
            if (platformType == 0) {
                user.put("platform_id", token1);
                user.put("token", token2);
            } else if (platformType == 3) {
                user.put("device", token1);
            } else if (platformType == 1 || platformType == 2) {
                user.put("platform_id", token1);
                user.put("token", token2);
            } else if (platformType == 4) {
                user.put("session", token1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestCallbackWrapper callback = new RequestCallbackWrapper(stopListener);

        // isAuto true posts with postWithProgress, and a manual login uses plain post; both
        // results go to the wrapped stopListener.
        if (isAuto) {
            HttpClient.postWithProgress(ApiUrls.loginUrl, user, callback);
        } else {
            HttpClient.post(ApiUrls.loginUrl, user, callback);
        }
    }
}
