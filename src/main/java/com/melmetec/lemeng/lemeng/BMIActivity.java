/*
 * Shows a BMI passed in the launching intent as a status text, a value line and a marker placed
 * along a scale image. initViews runs once the view fields are bound. It measures the image and
 * the marker at their natural sizes, then sets the marker's left margin from the BMI so the marker
 * lines up with the matching point on the image.
 */
package com.melmetec.lemeng.lemeng;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.util.CommonUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bmi)
public class BMIActivity extends BaseActivity {

	@ViewById
	ImageView bmiImage;
	@ViewById
	TextView bmiIndicator;
	@ViewById
	TextView weightStatusText;
	@ViewById
	TextView bmiValueText;

	@AfterViews
	final void initViews() {
		// The "bmi" extra must be present and must parse as a float, because Float.parseFloat
		// throws on null or non-numeric text; the same string is parsed again for the margin
		// below.
		String bmi = getIntent().getStringExtra("bmi");
		weightStatusText.setText(CommonUtils.getBmiStatus(Float.parseFloat(bmi)));
		bmiValueText.setText(String.format(getResources().getString(R.string.bmi_info),bmi));
		
		// w,h:在未设置layoutParams情况下的实际尺寸
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED specs gives each view's natural size before layout has run,
		// when getWidth would still be 0.
		bmiImage.measure(widthMeasureSpec, heightMeasureSpec);
		int height = bmiImage.getMeasuredHeight();
		int width = bmiImage.getMeasuredWidth();

		int widthMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		bmiIndicator.measure(widthMeasureSpec2, heightMeasureSpec2);
		int height2 = bmiIndicator.getMeasuredHeight();
		int width2 = bmiIndicator.getMeasuredWidth();

		Log.d(TAG, "height"+height);
		Log.d(TAG, "width"+width);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// 左边距 = 图片宽度/25 * (BMI - 15) - 指示框宽度的一半
		layoutParams.setMargins((int)( width/25f * (Float.parseFloat(bmi)-15f) - width2/2f), 0, 0, 0);
		bmiIndicator.setLayoutParams(layoutParams);
		bmiIndicator.setText(bmi);
	}
}
