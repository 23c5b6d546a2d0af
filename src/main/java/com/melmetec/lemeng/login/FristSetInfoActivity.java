/*
 * Collects a first-time user's city, height, weight, birthday, weight-loss category and gender,
 * and posts them with the session token to the edit URL. Tapping a field opens either the city
 * picker, which returns a result, or a bottom popup. The popup's confirm and list clicks come back
 * through onClick and onItemClick, which write the chosen values into the text views and into the
 * birthday, cityCode and category fields. The confirm button checks these in order, then shows a
 * gender dialog. The dialog's yes-button listener gets the dialog and the checked texts that
 * submitInfo takes.
 */
package com.melmetec.lemeng.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.CommonDialog;
import com.melmetec.lemeng.mine.tool.DateUtils;
import com.melmetec.lemeng.mine.ui.CityActivity_;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.util.CommonUtils;
import com.melmetec.lemeng.widget.PopupBottom;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第一次登陆后设置个人信息的界面
 */
@EActivity(R.layout.activity_weight_high)
public class FristSetInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Birthday as a timestamp string from DateUtils.toTimestamp; null until a date is picked in
	 * the popup.
	 */
	private String birthday; // 生日
	
	/**
	 * Set only from the city picker's result; null or empty means no city has been chosen yet.
	 */
	private String cityCode; // 城市代码
	
	/**
	 * The popup opened last. It is replaced on each field click and used by the popup callbacks to
	 * read the picked value and dismiss it.
	 */
	private PopupBottom popup;
	
	@ViewById
	TextView weightText; // 体重
	
	@ViewById
	TextView heightText; // 身高
	
	@ViewById
	TextView birthText; // 生日
	
	@ViewById
	TextView cityText; // 城市
	
	@ViewById
	TextView categoryText; // 减肥分类下拉
	
	@ViewById
	RadioGroup genderGroup; // 性别
	
	@ViewById
	RadioButton maleRadio; // 默认男性
	
	/**
	 * Category number from 1 to 5, equal to the list position plus one; -1 means not picked and
	 * blocks submit.
	 */
	private int category = -1; // 减肥分类
	private String categoryName = "";
	
	@Click({ R.id.tv_city, R.id.tv_height, R.id.tv_weight, R.id.tv_birth,
		R.id.tv_lose_category, R.id.btn_confirm })
	final void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.tv_city:
			Intent cityIntent = new Intent(this, CityActivity_.class);
			// Request code 4 is matched in onActivityResult to read the chosen city.
			startActivityForResult(cityIntent, 4);
			break;
		case R.id.tv_height:
			Log.d(TAG, "onBtnClick  tv_height");
			// Height and weight both use popup type 1; birthday uses type 2, and the category list
			// uses type 0 with the string array.
			popup = new PopupBottom(this, 1, null);
			popup.showHeightPopup(view, this);
			break;
		case R.id.tv_weight:
			popup = new PopupBottom(this, 1, null);
			popup.showWeightPopup(view, this);
			break;
		case R.id.tv_birth:
			popup = new PopupBottom(this, 2, null);
			popup.showBirthPopup(view, this);
			break;
		case R.id.tv_lose_category:
			String[] category_data=getResources().getStringArray(R.array.lose_category);
			popup = new PopupBottom(this, 0, category_data);
			popup.showListViewPopup(view, this);
			break;
		case R.id.btn_confirm:
			String weight = null;
			String height = null;
			height = heightText.getText().toString().trim();
			// Each check shows a toast and breaks out of the switch, so the dialog appears only
			// when all checks pass.
			if ("".equals(cityCode) || cityCode == null) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(FristSetInfoActivity.this, R.string.warm_city);
				break;
			}
			// Texts shorter than four characters are treated as not chosen.
			if (height.length() < 4) {		
				com.lidroid.xutils.db.sqlite.AppUtils.toast(FristSetInfoActivity.this, R.string.warm_height);
				break;
			}
			weight = weightText.getText().toString().trim();
			if (weight.length() < 4) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(FristSetInfoActivity.this, R.string.warm_weight);
				break;
			}
			if ("".equals(birthday) || birthday == null) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(FristSetInfoActivity.this, R.string.warm_birth);
				break;
			} else if (birthday != null && Long.valueOf(birthday) > (CommonUtils
					.getElapsedSinceStart() / 1000)) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(FristSetInfoActivity.this, R.string.warm_birthday);
				break;
			}
			if (category == -1) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(FristSetInfoActivity.this, R.string.warm_category);
				break;
			}
			final CommonDialog dialog = new CommonDialog(this,"请确定好您的性别，一经确定，性别将无法修改噢～");
			dialog.showConfirm();
			TextView info = dialog.getYesButton();
			info.setText("确定提交");
			dialog.getCancelButton().setText("返回修改");
			final String weight_text = weight;
			final String height_text = height;
			// The yes-button listener receives the dialog and the two texts, height first,
			// matching the order of submitInfo's parameters.
			info.setOnClickListener(new FristSetInfoConfirmClickListener(this, dialog, height_text, weight_text));
			break;
		}
	}

	protected final void submitInfo(final CommonDialog dialog,
			final String height_text, final String weight_text) {
		// An unchecked or unknown id falls back to "1", the same value as male; female sends "0".
		int checkedId = genderGroup.getCheckedRadioButtonId();
		final String gender;
		switch (checkedId) {
		case R.id.rb_male:
			gender = "1";
			break;
		case R.id.rb_female:
			gender = "0";
			break;
		default:
			gender = "1";
			break;
		}
		final String city = cityCode;
		// The unit is cut off at its first letter: for example, "60.5KG" becomes "60.5" and
		// "170CM" becomes "170". A text with no K or C makes indexOf return -1, and substring then
		// throws.
		String weight = weight_text.substring(0, weight_text.indexOf("K"));
		String height = height_text.substring(0, height_text.indexOf("C"));
		final String birthDay = this.birthday;
		final int category = this.category;
		try {
			JSONObject tempObject = new JSONObject();
			// The request carries the session token from AppContext. The callback also receives
			// the dialog and every value that was sent.
			tempObject.put("session", AppContext.token);
			tempObject.put("city", city);
			tempObject.put("weight", weight);
			tempObject.put("height", height);
			tempObject.put("gender", gender);
			tempObject.put("birthday", birthDay);
			tempObject.put("category", category);
			HttpClient.post(ApiUrls.editUrl, tempObject, 
					new FristSetInfoSaveCallback(this, dialog, city, weight, height, gender, 
							birthDay, category));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result may return no intent; in that case nothing changes.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 4:
			cityCode = data.getStringExtra("cityCode");
			String cityName = data.getStringExtra("cityName");
			cityText.setText(cityName);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick");
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_cancle:
			popup.dismiss();
			break;
		case R.id.tv_confirm:
			popup.dismiss();
			// The confirm view's tag tells which popup it came from: 1 for weight, 2 for height, 3
			// for birthday.
			switch((Integer) v.getTag()){
			case 1:
				weightText.setText(popup.getWheelStr());
				break;
			case 2:
				heightText.setText(popup.getWheelStr());
				break;
			case 3:
				String tag ;
				int[] day=popup.getBirthDay();
				//把当前选择的时间转换成时间戳
				tag = DateUtils.toTimestamp(day[0]+"", day[1]+"", day[2]+"");
				birthday = tag;
				birthText.setText(DateUtils.normalizeDate(DateUtils.formatTimestamp(tag)));
				break;
				}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.lv_popup:
			// 减肥类型
			category = position + 1;
			switch(position){
			case 0:
				categoryName = getString(R.string.category_1);
				break;
			case 1:
				categoryName = getString(R.string.category_2);
				break;
			case 2:
				categoryName = getString(R.string.category_3);
				break;
			case 3:
				categoryName = getString(R.string.category_4);
				break;
			case 4:
				categoryName = getString(R.string.category_5);
				break;
			default:
				categoryName = getString(R.string.category_1);
				break;
			}
			popup.dismiss();
			categoryText.setText(categoryName);
			break;
		}
	}
}
