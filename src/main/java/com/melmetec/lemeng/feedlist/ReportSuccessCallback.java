/*
 * Response listener for a report request. On success it shows the report-success toast through the
 * owner's activity, and handleCode returns false for every code.
 */
package com.melmetec.lemeng.feedlist;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class ReportSuccessCallback implements ResponseListener {
    
    private FeedListFragment owner;
    
    ReportSuccessCallback(FeedListFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onResponse(JSONObject response) {
        this.owner.activity.showToast(R.string.feed_report_success);
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }
}
