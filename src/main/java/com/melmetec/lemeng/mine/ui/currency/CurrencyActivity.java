/*
 * Shows the credit balance and a list of five earning rules (sign-in, thread, post, exercise,
 * share), and opens the rules, exchange center and record screens. Values come from
 * AppContext.credits at start. Each onResume and each pull-to-refresh posts the session to
 * creditsUrl, and CurrencyCallback handles the answer. refreshCreditsViews turns a Credits record
 * into today's count per rule in rates and redraws the list. onItemClick indexes scores,
 * rateLimits and rates by row position, so the rows must keep the same order as these arrays.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Credits;
import com.melmetec.lemeng.net.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 积分：积分余额和赚积分的规则（签到、发帖、回帖、运动、分享）
 */
public class CurrencyActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener {

	// 每项规则获得的积分和每天的次数上限，顺序与 currency_icon、action_currency_mode 一致
	int[] scores = { 30, 10, 5, 10, 10 };
	/**
	 * Parallel to scores. For example, index 2 (reply) earns 5 credits up to 5 times a day.
	 */
	int[] rateLimits = { 1, 2, 5, 3, 3 };
	// 今天已完成的次数，签到一项为连续签到天数
	int[] rates = new int[5];

	/**
	 * Starts as AppContext.credits and may be null, in which case refreshCreditsViews leaves the
	 * screen as it is.
	 */
	Credits credits;
	PullToRefreshLayout refreshLayout;
	/**
	 * Icons and titles are read from resources whose order must match the rule arrays.
	 */
	TypedArray icons;
	String[] titles;

	private TextView creditsText;
	private CurrencyListAdapter adapter;

	// 显示积分余额和各规则今天的完成次数
	static void refreshCreditsViews(CurrencyActivity activity) {
		// With no credits yet, it returns before touching the views or the adapter.
		Credits credits = activity.credits;
		if (credits == null) {
			return;
		}
		activity.creditsText.setText(credits.getCredits());
		// Each per-rule count is kept only when its stored date equals today in yyyyMMdd form. For
		// example, a stored thread count of "2" from another day gives rates[1] = 0.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The sign-in entry is not date-checked; it takes the streak as is, and null gives 0.
		activity.rates[0] = credits.getSign_continue() == null ? 0 : Integer.parseInt(credits.getSign_continue());
		activity.rates[1] = today.equals(credits.getThread_date()) ? Integer.parseInt(credits.getThread()) : 0;
		activity.rates[2] = today.equals(credits.getPost_date()) ? Integer.parseInt(credits.getPost()) : 0;
		activity.rates[3] = today.equals(credits.getCalorie_date()) ? Integer.parseInt(credits.getCalorie()) : 0;
		activity.rates[4] = today.equals(credits.getShare_date()) ? Integer.parseInt(credits.getShare()) : 0;
		// The list is redrawn so the rows show the new counts.
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currency);
		getActionBar().setTitle("积分");
		getActionBar().setDisplayHomeAsUpEnabled(true);

		icons = getResources().obtainTypedArray(R.array.currency_icon);
		titles = getResources().getStringArray(R.array.action_currency_mode);
		credits = AppContext.credits;

		creditsText = (TextView) findViewById(R.id.tv_currency_credits);
		findViewById(R.id.tv_currency_rule).setOnClickListener(this);
		findViewById(R.id.tv_currency_center).setOnClickListener(this);
		findViewById(R.id.tv_currency_record).setOnClickListener(this);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_currency);
		// Any child can start the pull; the refresh triggers after a pull of 0.2 of the scroll
		// distance and calls onRefreshStarted.
		ActionBarPullToRefresh.from(this).options(Options.create().scrollDistance(0.2f).build()).allChildrenArePullable().listener(this).setup(refreshLayout);

		ListView listView = (ListView) findViewById(R.id.lv_currency);
		adapter = new CurrencyListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Shows the cached credits at once, before the network answer arrives.
		refreshCreditsViews(this);
	}

	// 每次回到本页都重新获取积分，兑换或签到后余额随之更新
	@Override
	protected void onResume() {
		super.onResume();
		// Shows the refresh indicator while the request runs on every return to this page.
		refreshLayout.setRefreshing(true);
		loadCredits();
	}

	private void loadCredits() {
		JSONObject params = new JSONObject();
		try {
			params.put("session", AppContext.token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.creditsUrl, params, new CurrencyCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_currency_rule:
			startActivity(new Intent(this, CurrencyRuleActivity.class));
			break;
		case R.id.tv_currency_center:
			startActivity(new Intent(this, ExchangeCenterActivity_.class));
			break;
		case R.id.tv_currency_record:
			startActivity(new Intent(this, CurrencyDetailActivity_.class));
			break;
		}
	}

	// 规则详情：itemFlag 为规则序号，molecular/denominator 为今天的完成次数和上限
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes the parallel arrays. For example, row 1 sends molecular=rates[1],
		// denominator=2 and itemScores=10.
		Intent intent = new Intent(this, CurrencyItemActivity.class);
		intent.putExtra("itemFlag", position);
		intent.putExtra("molecular", rates[position]);
		intent.putExtra("denominator", rateLimits[position]);
		intent.putExtra("itemScores", scores[position]);
		startActivity(intent);
	}

	@Override
	public void onRefreshStarted(View view) {
		// Makes the same request as onResume.
		loadCredits();
	}
}
