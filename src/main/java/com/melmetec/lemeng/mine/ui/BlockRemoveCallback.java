package com.melmetec.lemeng.mine.ui;

import android.util.Log;

import org.json.JSONObject;

import com.melmetec.lemeng.net.tool.ResponseListener;

/**
 * Removes the block that sat at the position stored in the tag when this callback was created,
 * so later changes to blocks do not shift which row is removed.
 */
final class BlockRemoveCallback implements ResponseListener {

    private MineBlackActivity activity;

    private final BlockTag blockTag;

    private final Object block;

    BlockRemoveCallback(MineBlackActivity activity, BlockTag blockTag) {
        this.activity = activity;
        this.blockTag = blockTag;
        this.block = activity.blocks.get(blockTag.position);
    }

    @Override
    public final boolean handleCode(int errno) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        Log.e("block_list", output.toString());
        this.activity.blocks.remove(this.block);
        this.activity.adapter.notifyDataSetChanged();
    }
}
