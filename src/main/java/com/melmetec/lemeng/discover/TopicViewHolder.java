/*
 * Keeps a hot-topic row's thumbnail and title views in the row's tag, so recycled rows skip
 * findViewById.
 */
package com.melmetec.lemeng.discover;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicViewHolder {
    ImageView thumb;

    TextView title;
}
