package com.melmetec.lemeng.mine.ui;

import android.util.Log;

import org.json.JSONObject;

import com.melmetec.lemeng.net.tool.ResponseListener;

/**
 * Removes the row at the position stored in the tag at bind time. That index matches only while
 * blocks has not changed since.
 */
final class BlockRemoveCallback implements ResponseListener {

    private MineBlackActivity activity;

    private final BlockTag blockTag;

    BlockRemoveCallback(MineBlackActivity activity, BlockTag blockTag) {
        this.activity = activity;
        this.blockTag = blockTag;
    }

    @Override
    public final boolean handleCode(int errno) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        Log.e("block_list", output.toString());
        this.activity.blocks.remove(this.blockTag.position);
        this.activity.adapter.notifyDataSetChanged();
    }
}
