/*
 * Lets the user pick a city from a searchable, letter-indexed list, or take the city found for the
 * current location, and returns the choice to the caller. initCityViews loads and sorts all
 * cities, creates a LocationHelper and, when it has coordinates, sends a Baidu reverse-geocoding
 * request, then attaches the adapter. filterCities rebuilds filteredCities and a new adapter
 * whenever the search text changes. The side bar jumps within that same filtered list.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.adapter.CityAdapter;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.mine.tool.LocationHelper;
import com.melmetec.lemeng.model.City;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_city_list)
public class CityActivity extends BaseActivity implements
		SideBar.OnTouchingLetterChangedListener {

	@ViewById
	SideBar sideBar;
	@ViewById
	ListView listView;
	@ViewById
	TextView letterHint;

	List<City> allCities; // 所有城市列表
	List<City> filteredCities; // 过滤后的城市列表
	private CityAdapter cityAdapter;

	private Handler handler = new Handler();
	private LocationHelper locHelper;
	/**
	 * Posted to run 500 ms after the latest side-bar letter and hide the hint.
	 */
	private Runnable hideLetterTask = new HideLetterTask(
			this);

	@TextChange(R.id.et_search_company)
	void filterCities() {
		String searchKey = searchInput.getText().toString().trim(); // 搜索框输入的内容
		int length = searchKey.length(); // 输入内容的长度
		filteredCities.clear();
		if (length > 0) {
			for (int i = 0; i < allCities.size(); i++) {
				City currentCity = allCities.get(i);
				String name = currentCity.getName(), py = currentCity.getPy(), zm = currentCity
						.getZm();
				int namelen = name.length();
				int pylen = py.length();
				int zmlen = zm.length();
				String subname, subpy, subzm;
				// Only fields at least as long as the key get a prefix; shorter fields stay null
				// and equals(null) is false, so they cannot match. For the key "ab", a field "abc"
				// gives the prefix "ab" and matches, while a field "a" is skipped.
				if (length <= namelen || length <= pylen || length <= zmlen) {
					subname = null;
					subpy = null;
					subzm = null;
					if (length <= namelen)
						subname = name.substring(0, length);
					if (length <= pylen)
						subpy = py.substring(0, length);
					if (length <= zmlen)
						subzm = zm.substring(0, length);
					if (searchKey.equals(subname) || searchKey.equals(subpy)
							|| searchKey.equals(subzm)) {
						filteredCities.add(currentCity);
						continue;
					}
				}

			}

		} else {
			filteredCities.addAll(allCities);
		}
		// Both branches are sorted, so search results keep the same order as the full list.
		Collections.sort(filteredCities, new CityComparator());
		cityAdapter = new CityAdapter(this,
				filteredCities);
		listView.setAdapter(cityAdapter);
	}

	/**
	 * Both stay null until assigned elsewhere; onLocationClick does nothing while cityCode is null
	 * or empty.
	 */
	String cityCode; // 城市编号
	String cityName; // 城市名

	@ViewById
	TextView locationText; // 当前位置tv

	@ViewById
	EditText searchInput; // 搜索框

	@Click(R.id.tv_user_location)
	final void onLocationClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user_location:
			if (cityCode == null || cityCode.equals(""))
				break;
			Intent intent = new Intent(this, MineProfileActivity_.class);
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("cityName", cityName);
			setResult(4, intent);
			finish();
			break;
		}
	}

	@AfterViews
	final void initCityViews() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("选择地区");
		getActionBar().setDisplayShowHomeEnabled(false);

		// 百度定位
		locHelper = new LocationHelper(this, locationText);
		// A latitude and longitude of exactly 0.0 are both taken to mean there is no position fix.
		if (locHelper.getLatitude() == 0.0 && locHelper.getLongitude() == 0.0) { // 无法获取位置
			locationText.setText("服务未打开，无法定位当前位置");
		} else {
			// Sends the coordinates as WGS84 latitude,longitude and asks for JSON;
			// CityLocationCallback handles the reply.
			String cityUrl = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&coordtype=wgs84ll&location="
					+ locHelper.getLatitude() + "," + locHelper.getLongitude() + "&output=json&pois=0";
			HttpClient.get(cityUrl, new CityLocationCallback(this));

		}
		// 初始化列表
		allCities = com.lidroid.xutils.util.DataUtils.cities(this);
		filteredCities = new ArrayList<City>();
		filteredCities.addAll(allCities);
		Collections.sort(filteredCities, new CityComparator());
		sideBar.setOnTouchingLetterChangedListener(this);
		
		cityAdapter = new CityAdapter(this,
				filteredCities);
		listView.setAdapter(cityAdapter);
		
		listView.setOnItemClickListener(new CityItemClickListener(this));

	}

	/**
	 * Returns the index of the first filtered city whose upper-cased zm starts with letter, or 0
	 * when none does.
	 */
	private int findPositionByLetter(String letter) {
		for (int i = 0; i < filteredCities.size(); i++) {
			String zm = filteredCities.get(i).getZm().toUpperCase();
			if (zm.startsWith(letter)) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Shows the touched letter and restarts the hide timer, so the hint vanishes 500 ms after
		// the last change.
		letterHint.setText(s);
		letterHint.setVisibility(View.VISIBLE);
		handler.removeCallbacks(hideLetterTask);
		handler.postDelayed(hideLetterTask, 500);

		// 0 stands both for no match and for a match on the first row, so in either case the list
		// keeps its position; when a later row is found, the search runs twice.
		if (findPositionByLetter(s) > 0) {
			int pos = findPositionByLetter(s);
				listView.setSelection(pos);
			
			
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the LocationHelper created in initCityViews before the activity is torn down.
		locHelper.stopUpdates();
		super.onDestroy();
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

}
