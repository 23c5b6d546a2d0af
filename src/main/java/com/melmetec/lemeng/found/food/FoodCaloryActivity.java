package com.melmetec.lemeng.found.food;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Food;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.LoadMoreListView;
import com.melmetec.lemeng.widget.LoadMoreListView.OnLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Food search screen. Shows foods, filters them by the typed name and loads more on scroll.
 * FoodCaloryCallback appends the results of the current search to foods.
 */
public class FoodCaloryActivity extends BaseActivity implements
        TextWatcher, OnLoadMoreListener {

    private EditText searchInput;

    private String session;

    ArrayList<Food> foods = new ArrayList<Food>();
    LoadMoreListView listView;

    FoodCaloryAdapter adapter;
    /**
     * Counts the text changes. A reply to a request sent before the latest change is dropped.
     */
    int searchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_calory);


        session = AppContext.token;
        // This first request is sent before the list view and adapter exist, so the callback
        // null-checks both.
        loadFoods("", "");
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("食物热量查询");
        actionBar.setDisplayHomeAsUpEnabled(true);

        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.addTextChangedListener(this);
        listView = (LoadMoreListView) findViewById(R.id.lv_food_search);
        listView.setOnLoadMoreListener(this);
        adapter = new FoodCaloryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    // 条目点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The loading footer below the foods opens nothing.
        if (position < foods.size()) {
            Food food = foods.get(position);
            Intent intent = new Intent(this, FoodDetailActivity.class);
            intent.putExtra("foodId", food.getId());
            intent.putExtra("foodName", food.getName());
            startActivity(intent);
        }

    }

    // 加载更多监听事件
    @Override
    public void onLoadMore() {

        // The offset is the id of the last loaded food, and the search text stays applied. With
        // nothing loaded, no request is sent.
        if (foods.size() > 0) {
            loadFoods(foods.get(foods.size() - 1).getId(), searchInput.getText().toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // 清空数据
        foods.clear();
        searchCount++;

        // The callback only appends, so foods is cleared first. Empty, trimmed text asks for the
        // unfiltered list.
        loadFoods("", searchInput.getText().toString().trim());

    }

    /**
     * An empty offset or name is left out of the request, so ("", "") asks for the first
     * unfiltered page. A JSON error is only logged, and the request is still sent.
     */
    private void loadFoods(String offset, String name) {

        JSONObject param = new JSONObject();
        try {
            param.put("session", session);
            if (!"".equals(offset)) {
                param.put("offset", offset);
            }
            if (!"".equals(name)) {
                param.put("name", name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient
                .post(ApiUrls.foodListUrl, param, new FoodCaloryCallback(this, searchCount));
    }
}
