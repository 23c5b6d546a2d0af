/*
 * Caches a candidate cell's avatar, gender icon, nickname and highlight frame for
 * PlanAddUserAdapter.
 */
package com.melmetec.lemeng.plan;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class PlanUserViewHolder {// 得到Item控件

    ImageView avatarView;

    ImageView genderView;

    TextView nicknameView;

    FrameLayout avatarFrame;

}
