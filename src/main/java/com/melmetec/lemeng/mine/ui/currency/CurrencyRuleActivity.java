/*
 * Shows the credit rules page by loading a bundled HTML asset into a WebView that is built in
 * code, has zoom controls enabled and becomes the whole content view.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.os.Bundle;
import android.webkit.WebView;

import com.melmetec.lemeng.base.BaseActivity;

/**
 * 积分规则
 */
public class CurrencyRuleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setTitle("积分规则");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		WebView rulesView = new WebView(this);
		rulesView.getSettings().setBuiltInZoomControls(true);
		rulesView.loadUrl("file:///android_asset/currency_rule.html");
		setContentView(rulesView);
	}
}
