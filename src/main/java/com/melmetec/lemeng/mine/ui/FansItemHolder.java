package com.melmetec.lemeng.mine.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 粉丝列表中用户项UI缓存类
 */
final class FansItemHolder {
    // 用户头像
    ImageView avatarView;

    // 用户名称
    TextView nameView;

    // 用户个性签名
    TextView descView;

    // 用户按钮
    RelativeLayout buttonContainer;

}
