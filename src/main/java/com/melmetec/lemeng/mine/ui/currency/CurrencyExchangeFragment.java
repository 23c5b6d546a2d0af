/*
 * Shows the user's exchange orders as a paged list. loadOrders builds a request from the session
 * token and an offset. CurrencyExchangeLoadCallback then appends the returned orders, toggles the
 * empty view and redraws the adapter. onCreateView runs the first load and wires up the views, and
 * each later onLoadMore calls the same method, which picks the offset from the orders already
 * held.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.OrderList;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.LoadMoreListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class CurrencyExchangeFragment extends Fragment implements LoadMoreListView.OnLoadMoreListener{

    private String session;
    LoadMoreListView listView;
    TextView emptyView;
    CurrencyExchangeAdapter adapter;
    /**
     * Unlike the detail fragment, this list is not cleared in onCreateView. Orders kept from an
     * earlier view stay, and the next load continues after the last of them.
     */
    ArrayList<OrderList> orders = new ArrayList<OrderList>();

    private void loadOrders() {
        String lastId;
        // Pages by id. With no orders yet the offset is "0"; otherwise it is the id of the last
        // order held, for example "57" after a page that ended with order 57.
        if (orders.size() == 0) {
            lastId = "0";
        } else {
            lastId = orders.get(orders.size() - 1).getId();
        }
        try {
            JSONObject params = new JSONObject();
            params.put("session", session);
            params.put("offset", lastId);
            HttpClient.post(ApiUrls.orderListUrl, params, new CurrencyExchangeLoadCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_currency_exchange, container, false);
        session = AppContext.token;
        loadOrders();
        listView = (LoadMoreListView) v.findViewById(R.id.lv_currency_exchange);
        listView.setOnLoadMoreListener(this);
        adapter = new CurrencyExchangeAdapter(this);
        listView.setAdapter(adapter);
        
        emptyView = (TextView) v.findViewById(R.id.tv_empty_exchange);
        return v;
    }

    @Override
    public void onLoadMore() {
        loadOrders();
    }
}
