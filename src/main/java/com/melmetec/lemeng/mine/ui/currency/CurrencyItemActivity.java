/*
 * Shows one credit-earning rule. The caller passes an itemFlag index plus progress and score
 * numbers as intent extras. The same index picks the title from action_currency_mode, the icon
 * from currency_icon and an HTML asset from pageFiles. Index 0 is treated as the sign-in rule: it
 * hides the ratio and shows a consecutive-day count from AppContext.credits instead of remaining
 * tasks.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;

/**
 * 积分规则详情
 * */
public class CurrencyItemActivity extends BaseActivity {

	private TextView taskView, rateView;
	private TypedArray icons;
	/**
	 * pageFiles is indexed by itemFlag in step with the two resource arrays, so all three must
	 * keep the same order.
	 */
	private String[] modes, pageFiles;
	private int itemFlag, molecular, denominator, itemScores;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currency_item);
		pageFiles = new String[] { "currency_sign.html", "currency_thread.html", "currency_post.html", "currency_sport.html", "currency_share.html" };

		Intent intent = getIntent();
		if (intent != null) {
			// -1 marks a missing extra; itemFlag is used directly as an array index below, so
			// callers must send a value inside the range of those arrays.
			itemFlag = intent.getIntExtra("itemFlag", -1);
			molecular = intent.getIntExtra("molecular", -1);
			denominator = intent.getIntExtra("denominator", -1);
			itemScores = intent.getIntExtra("itemScores", -1);
		}

		icons = getResources().obtainTypedArray(R.array.currency_icon);
		modes = getResources().getStringArray(R.array.action_currency_mode);

		getActionBar().setTitle(modes[itemFlag]);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		ImageView iconView = (ImageView) this.findViewById(R.id.img_item_icon);
		TextView titleView = (TextView) this.findViewById(R.id.tv_item_title);
		TextView scoreView = (TextView) this.findViewById(R.id.tv_item_score);
		rateView = (TextView) this.findViewById(R.id.tv_item_rate);
		taskView = (TextView) this.findViewById(R.id.tv_item_task);
		TextView remarkView = (TextView) this.findViewById(R.id.tv_item_context);

		iconView.setBackgroundResource(icons.getResourceId(itemFlag, -1));
		titleView.setText(modes[itemFlag]);
		scoreView.setText("+" + itemScores);

		if (itemFlag == 0) {
			String continuous = AppContext.credits.getSign_continue();
			rateView.setVisibility(View.GONE);
			taskView.setText("已连续签到" + continuous + "天");
		} else {
			// Example: molecular 3 and denominator 5 show 3/5 and (还有2次待完成); when molecular
			// exceeds denominator the remaining count is pinned to 0 rather than going negative.
			rateView.setText(molecular + "/" + denominator);
			if (molecular <= denominator) {
				taskView.setText("(还有" + (denominator - molecular) + "次待完成)");
			} else {
				taskView.setText("(还有0次待完成)");
			}
		}
		// The asset selected by itemFlag is read into a string and rendered as HTML into the
		// remark view.
		remarkView.setText(Html.fromHtml(com.lidroid.xutils.db.sqlite.AppUtils.readAsset(this, pageFiles[itemFlag])));
	}
}
