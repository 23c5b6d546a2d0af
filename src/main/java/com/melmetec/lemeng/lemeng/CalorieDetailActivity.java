/*
 * Displays calorie data from the static AppContext.project, which must be set before this screen
 * opens. initViews pairs each value of the calorie list with its index and wraps the pairs in one
 * styled series named "calorie". It combines that series with the calorie date list and hands the
 * result to the chart. It then fills the text views from the latest record and the totals.
 */
package com.melmetec.lemeng.lemeng;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.a;
import com.github.mikephil.charting.data.j;
import com.github.mikephil.charting.data.k;
import com.github.mikephil.charting.utils.Legend.LegendForm;
import com.github.mikephil.charting.utils.XLabels.XLabelPosition;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.model.Calorie;
import com.melmetec.lemeng.model.CalorieRecord;
import com.melmetec.lemeng.model.User;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_calorie)
public class CalorieDetailActivity extends BaseActivity{
	
	
	@ViewById
	TextView todayCalorieText;
	@ViewById
	TextView calorieText;
	@ViewById
	TextView currentWeightText;
	@ViewById
	TextView totalCalorieText;
	@ViewById
	LineChart calorieChart;
	
	@AfterViews
	final void initViews(){
		User user = AppContext.user;
		Calorie calorie = AppContext.project.getCalorie();
		List<Float> list = calorie.getCalorieList();
		calorieChart.b(false);
		ArrayList<j> entries = new ArrayList<j>();

		for (int i = 0; i < list.size(); i++) {
			Log.d(TAG, "calorieList.get(i)"+list.get(i));
			// Value i is paired with its list position i, so its place in the series follows the
			// order of getCalorieList.
			entries.add(new j(list.get(i), i));
		}

		k dataSet = new k(entries, "calorie");
		dataSet.b(1f);
		dataSet.a(2f);
		dataSet.f(Color.rgb(56,184,96)); 
		dataSet.c(Color.rgb(56,184,96));
		ArrayList<k> dataSets = new ArrayList<k>();
		dataSets.add(dataSet);
		
		// The labels come from a second AppContext.project.getCalorie() lookup rather than from
		// the calorie local.
		a data = new a(
				AppContext.project.getCalorie().getCalorieDate(), dataSets);
		
		calorieChart.b(true);
		calorieChart.F();
		calorieChart.a("");
		calorieChart.b("You need to provide data for the chart.");
		calorieChart.A();
		calorieChart.E();
		calorieChart.g();
		calorieChart.l();
		calorieChart.a(data);
		calorieChart.a("");
		calorieChart.j();
		calorieChart.b("暂无卡路里数据");
		calorieChart.k().a(XLabelPosition.BOTTOM);
		calorieChart.f();
		calorieChart.y();
		calorieChart.G().a(LegendForm.LINE);
		List<CalorieRecord> list2 = calorie.getCalorieRecord();
		// An empty record list shows 0 as the latest calorie.
		float currentCalorie =list2.isEmpty() ? 0f : list2.get(list2.size()-1).getCalorie();
		// A zero, whether from an empty record list or a stored 0, prints "0". Any other value is
		// truncated rather than rounded, so 153.8 shows as "153".
		if(currentCalorie==0f){
			calorieText.setText("0");
		}else{
			calorieText.setText((int)currentCalorie+"");
		}
		
		todayCalorieText.setText(calorie.getToday_total_calorie());
		// The total_calorie string is shown in the view bound to tv_current_weight.
		String bmi = calorie.getTotal_calorie();
		currentWeightText.setText(bmi);
		// recently_calorie is a format resource whose placeholder receives getTotalCalorie().
		String str = String.format(getString(R.string.recently_calorie), calorie.getTotalCalorie());
		totalCalorieText.setText(str);
	}
}
