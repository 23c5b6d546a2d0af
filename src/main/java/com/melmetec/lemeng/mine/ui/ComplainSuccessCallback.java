/*
 * Response listener whose onResponse shows a fixed toast and ignores the response body; it holds
 * no state.
 */
package com.melmetec.lemeng.mine.ui;

import com.melmetec.lemeng.net.tool.ResponseListener;
import com.lidroid.xutils.util.DataUtils;

import org.json.JSONObject;

final class ComplainSuccessCallback implements ResponseListener {

    @Override
    public final boolean handleCode(int errno) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        DataUtils.toast("投诉成功");
    }
}
