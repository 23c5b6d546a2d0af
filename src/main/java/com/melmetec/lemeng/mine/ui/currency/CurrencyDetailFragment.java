/*
 * Shows the user's credit history as a paged list. onCreateView clears records, posts a request
 * carrying the session token, and wires up the list, adapter and empty view.
 * CurrencyDetailFirstLoadCallback later fills records and updates those views. When the list asks
 * for more, onLoadMore sends the create_time of the last record as the offset, and
 * CurrencyDetailLoadMoreCallback appends the page that comes back. The adapter and both callbacks
 * read and write the package-private fields directly.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Record;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CurrencyDetailFragment extends BaseFragment implements LoadMoreListView.OnLoadMoreListener{

    LoadMoreListView listView;
    TextView emptyView;
	CurrencyDetailAdapter adapter;
    private String session;
    /**
     * This list is shared with the adapter and both load callbacks. It is cleared on each
     * onCreateView, so a recreated view starts again from the first page.
     */
    List<Record> records = new ArrayList<Record>();

    //当类被创建的时候，进行数据的初始化，发起网络请求
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_currency_detail, container, false);
        records.clear();
        // The token is read once here and reused for every later page, so a token change after the
        // view is created is not picked up by onLoadMore.
        session = AppContext.token;
        try {
            JSONObject params = new JSONObject();
            params.put("session", session);
            HttpClient.post(ApiUrls.creditsRecordUrl, params, new CurrencyDetailFirstLoadCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listView = (LoadMoreListView) v.findViewById(R.id.lv_currency_main);
        listView.setOnLoadMoreListener(this);
        adapter = new CurrencyDetailAdapter(this);
        listView.setAdapter(adapter);

        emptyView = (TextView) v.findViewById(R.id.tv_empty_currency);
        return v;
    }

    /**
     * 加载更多数据时回调
     */
    @Override
    public void onLoadMore() {
        try {
            JSONObject params = new JSONObject();
            params.put("session", session);
            // Pages by timestamp: the create_time of the last loaded record, for example
            // "1500000000", is sent as the offset of the next request.
            params.put("offset", records.get(records.size() - 1).getCreate_time());
            // Later pages go through postWithProgress, while the first load in onCreateView uses
            // post.
            HttpClient.postWithProgress(ApiUrls.creditsRecordUrl, params, new CurrencyDetailLoadMoreCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
