/*
 * Fills the activity's blocks list from a server response. The entries under list are parsed with
 * Gson into BlockBean objects that replace the previous contents, and the adapter is then told to
 * redraw. finishRefresh runs whether parsing succeeds or throws JSONException, so the
 * pull-to-refresh indicator is stopped either way.
 */
package com.melmetec.lemeng.mine.ui;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.BlockBean;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BlockListCallback implements ResponseListener {

    private MineBlackActivity activity;

    BlockListCallback(MineBlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleCode(int errno) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        try {
            JSONArray blocks = output.getJSONArray("list");
            Gson gson = new Gson();
            // The clear happens after "list" was read, so a response without it leaves the old
            // entries.
            this.activity.blocks.clear();
            for (int i = 0; i < blocks.length(); i++) {
                BlockBean block = gson.fromJson(blocks.get(i).toString(),
                        BlockBean.class);
                this.activity.blocks.add(block);
            }
            this.activity.adapter.notifyDataSetChanged();
            // If a JSONException is thrown part-way through the loop, the entries added so far
            // stay in the list and the adapter is not notified on that path.
            this.activity.finishRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.finishRefresh();
        }
    }
}
