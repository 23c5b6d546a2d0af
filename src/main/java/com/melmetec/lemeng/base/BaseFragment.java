/*
 * Base for fragments that supplies do-nothing click and item listeners, reports page start and end
 * to Umeng analytics under the runtime class name, and cancels HttpClient requests tied to the
 * fragment when it stops.
 */
package com.melmetec.lemeng.base;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.net.HttpClient;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private String pageName      = getClass().getName();
    public         boolean loaded = false;


    public static void onHomeSelected() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so the view's ordinary click handling
        // still runs.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("BaseFragment", "cancelAll");
        // Cancelling on stop keeps responses from arriving after the fragment has left the screen.
        HttpClient.cancelRequests(this);
    }
}
