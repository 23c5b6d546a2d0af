/*
 * Shows the agreement page: it sets the title, then loads the URL from string resources into a
 * WebView built in code, and that WebView becomes the whole screen.
 */
package com.melmetec.lemeng.login;

import android.os.Bundle;
import android.webkit.WebView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;

public class AgreeMentActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.agreement);
		WebView webView = new WebView(this);
		String url = getString(R.string.url_agreement);
		webView.loadUrl(url);
		setContentView(webView);
	}
}
