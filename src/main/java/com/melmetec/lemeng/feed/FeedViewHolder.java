/*
 * Plain holder of public references to the views that make up one feed item, from the avatar and
 * texts through the photo and quote areas to the footer counters and menu icon. It has no
 * behavior, so whoever fills it must keep the references matched to the item's layout.
 */
package com.melmetec.lemeng.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.lemeng.widget.ClickableTextView;
import com.melmetec.lemeng.widget.FeedPhotoContainer;
import com.zentenix.emojicon.view.EmojiconTextView;

public final class FeedViewHolder {
	
	public ImageView avatar;
	public TextView timeText;
	public EmojiconTextView titleText;
	/**
	 * Emoji-capable text views, so the title and content can render emoji.
	 */
	public EmojiconTextView contentText;
	public RelativeLayout photoLayout;
    public ImageView photoView;
    
    public RelativeLayout quoteLayout;
    public ImageView quoteImage;
    public FeedPhotoContainer photoContainer;
    public RelativeLayout footerLayout;
    public LinearLayout actionBar;
    public ClickableTextView locationText;
    
    public ImageView likeIcon;
    public TextView likeCount;
    public TextView replyCount;
    public TextView commentCount;
    public View divider;
    
	public ImageView menuIcon;

}
