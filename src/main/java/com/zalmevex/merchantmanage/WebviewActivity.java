/*
 * Opens the Url extra inside an in-app WebView with JavaScript enabled, titled by the Title extra.
 */
package com.zalmevex.merchantmanage;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示网页：GoTo.Web 传入 "Url" 与 "Title"
 */
public class WebviewActivity extends BaseActivity {

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		SetTitle(getIntent().getStringExtra("Title"));

		webview = (WebView) findViewById(R.id.webview);
		// JavaScript is off by default in WebView; pages that need scripts depend on this line.
		webview.getSettings().setJavaScriptEnabled(true);
		// 链接在本页打开，不跳到浏览器
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("Url"));
	}
}
