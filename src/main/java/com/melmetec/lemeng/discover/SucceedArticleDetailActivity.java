/*
 * Shows a success case in a WebView by loading the "content" extra as a URL. JavaScript is
 * enabled, and on API 17 and later this activity is exposed to pages under the name "api". When
 * the extra is blank the screen closes at once.
 */
package com.melmetec.lemeng.discover;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.util.CommonUtils;

/**
 * 成功案例详情
 * 
 */
public class SucceedArticleDetailActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suceed_article_detail);
        // The extra that SucceedArticleActivity fills from the article's content is used as the
        // page address.
        String url = getIntent().getStringExtra("content");
        getActionBar().setTitle("成功案例");
        getActionBar().setDisplayHomeAsUpEnabled(true);

        webView = (WebView) findViewById(R.id.activity_suceed_article_detail_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // The interface is registered only on API 17 and later; older versions get no "api"
        // object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "api");
        }
        // When CommonUtils.isBlank reports the extra as blank, finish closes the screen without
        // loading anything.
        if (!CommonUtils.isBlank(url)) {
            webView.loadUrl(url);
        } else {
            finish();
        }

    }

}
