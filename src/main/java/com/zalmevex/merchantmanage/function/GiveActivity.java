/*
 * Shows a static give-away screen titled 让利 and stores the MerchantID extra; no request is sent
 * from here.
 */
package com.zalmevex.merchantmanage.function;

import android.os.Bundle;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

/**
 * 让利（送券）：后台没有送券请求，本界面只显示功能暂未开放
 */
public class GiveActivity extends BaseActivity {

	String MerchantID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_give);
		SetTitle("让利");
		MerchantID = getIntent().getStringExtra("MerchantID");
	}
}
