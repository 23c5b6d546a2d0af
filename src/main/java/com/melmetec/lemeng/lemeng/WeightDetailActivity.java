/*
 * Shows the user's weight history and lets them resubmit weight and height. loadWeightData fills
 * in the BMI, status, ideal range and total weight lost, then plots AppContext.project's weight
 * array on the line chart. onSaveClicked validates both fields and posts them to the user-edit
 * endpoint, with WeightDetailCallback receiving the submitted strings, and saveUserMetrics writes
 * such values back into AppContext.user.
 */
package com.melmetec.lemeng.lemeng;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase.BorderPosition;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.j;
import com.github.mikephil.charting.data.k;
import com.github.mikephil.charting.utils.Legend.LegendForm;
import com.github.mikephil.charting.utils.XLabels.XLabelPosition;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.util.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_weight_detail)
public class WeightDetailActivity extends BaseActivity {

	@ViewById
	EditText weightInput, heightInput;

	@ViewById
	TextView weightStatusView, bmiView, standardRangeView, totalLoseWeightView;

	@ViewById
	LineChart chart;

	private User user;

	@Click(R.id.btn_save_data)
	final void onSaveClicked(View v) {
		// Checks run in order and stop at the first failure with a toast: empty weight, empty
		// height, weight outside 30 to 230, height outside 50 to 249. For example, weight 72 with
		// height 300 fails only the height check.
		switch (v.getId()) {
		case R.id.btn_save_data:
			String weightText = weightInput.getText().toString().trim();
			String heightText = heightInput.getText().toString().trim();
			if ("".equals(weightText) || weightText == null) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(this, "体重不能为空");
				return;
			}
			if ("".equals(heightText) || heightText == null) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(this, "身高不能为空");
				return;
			}
			// A lone "." passes the decimal keyboard but is no number, so it counts as out of range.
			if (".".equals(weightText) || Float.valueOf(weightText) < 30 || Float.valueOf(weightText) > 230) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(this, R.string.target_weight_range);
				weightInput.requestFocus();
				return;
			}
			if (".".equals(heightText) || Float.valueOf(heightText) < 50 || Float.valueOf(heightText) > 249) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(this, R.string.target_height_range);
				heightInput.requestFocus();
				return;
			}

			submitWeightData(weightText, heightText);
			break;
		}
	}

	/**
	 * Posts the trimmed weight and height strings as entered to the user-edit endpoint.
	 */
	private synchronized void submitWeightData(final String weight, final String height) {
		try {
			JSONObject params = new JSONObject();
			params.put("weight", weight);
			params.put("height", height);
			HttpClient.postWithProgress(ApiUrls.editUserUrl, params, new WeightDetailCallback(this,
					weight, height));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates AppContext.user field by field only where the string differs, so "170" against
	 * "170.0" counts as a change; AppContext.user must be non-null.
	 */
	protected static void saveUserMetrics(String weight, String height) {
		if (!height.equals(AppContext.user.getHeight())) {
			AppContext.user.setHeight(height);
		}
		if (!weight.equals(AppContext.user.getWeight())) {
			AppContext.user.setWeight(weight);
		}
	}

	@AfterViews
	void loadWeightData() {
		user = AppContext.user;
		// The BMI extra is read with the key LemengFragment pairs with calculateBmi() when it
		// opens this screen, and it must parse as a float.
		String bmi = getIntent().getStringExtra("");
		Log.d(TAG, bmi + "");
		weightStatusView.setText(CommonUtils.getBmiStatus(Float.parseFloat(bmi)));
		bmiView.setText(String.format(getResources().getString(R.string.bmi), bmi));
		standardRangeView.setText(CommonUtils.getIdealWeightRange(Float.valueOf(user.getHeight())));
		ArrayList<Float> weightList = AppContext.project.getWeightArray();
		// With no weight records yet nothing has been lost, and the chart shows its no-data text.
		float loseWeight = weightList.isEmpty() ? 0 : Float.valueOf(weightList.get(0))-Float.valueOf(weightList.get(weightList.size()-1));
		// Total lost is the first recorded weight minus the last, shown with one decimal: 80.0
		// then 77.2 gives "2.8", and a gain from 70 to 71 gives "-1.0".
		DecimalFormat df = new DecimalFormat("##0.0");
		String weightString = df.format(loseWeight);
		String total=String.format(getString(R.string.total_lose_weight),weightString);
		totalLoseWeightView.setText(total);
		if (user != null) {
			heightInput.setText(user.getHeight());
			weightInput.setText(user.getWeight());
		}

		ArrayList<j> yDataList = new ArrayList<j>();

		// One j per weight, with its list index i as the second argument.
		for (int i = 0; i < weightList.size(); i++) {
			Log.d(TAG, weightList.get(i) + "");
			j entry = new j(weightList.get(i), i);
			yDataList.add(entry);
		}

		k dataset = new k(yDataList, "weight");
		dataset.b(3f);
		dataset.a(5f);
		// The same colour, rgb(56, 184, 96), goes to both f and c.
		dataset.f(Color.rgb(56, 184, 96));
		dataset.c(Color.rgb(56, 184, 96));

		ArrayList<k> dataSets = new ArrayList<k>();
		dataSets.add(dataset); // add the datasets
		// Pairs AppContext.project's weight-date array with the single dataset; both arrays come
		// from the same project object.
		com.github.mikephil.charting.data.a data = new com.github.mikephil.charting.data.a(
				AppContext.project.getWeightDateArray(), dataSets);

		// Chart setup; the only arguments visible here are a bottom border position, a bottom
		// x-label position, the line legend form and the data object built above.
		chart.b(false);
		chart.F();
		chart.a(new BorderPosition[] { BorderPosition.BOTTOM });
		chart.a("");
		chart.b("You need to provide data for the chart.");
		chart.A();
		chart.E();
		chart.g();
		chart.l();
		chart.a(data);
		chart.a("");
		chart.j();
		chart.b("暂无体重数据");
		chart.k().a(XLabelPosition.BOTTOM);
		chart.f();
		chart.y();
		chart.G().a(LegendForm.LINE);
	}
}
