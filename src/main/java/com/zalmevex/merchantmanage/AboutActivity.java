/*
 * Shows the about screen. It sets the layout and title, then makes this activity the click
 * listener of three rows. Every click on them reaches BaseActivity.onClick through the default
 * branch.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;

import CustomEnum.SendStateEnum;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class AboutActivity extends BaseActivity implements BaseClass {

	LinearLayout ll_about_qiyeguanwang;
	LinearLayout ll_about_appguanwang;
	LinearLayout ll_about_fuwudianhua;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		SetTitle("关于我们");
		SetupViews();
	}

	public void BindService() {

	}

	/**
	 * Each row is looked up and then given this activity as its listener. The layout must contain
	 * all three ids, or findViewById returns null and setOnClickListener throws.
	 */
	public void SetupViews() {
		ll_about_qiyeguanwang = (LinearLayout) findViewById(R.id.ll_about_qiyeguanwang);
		ll_about_qiyeguanwang.setOnClickListener(this);
		ll_about_appguanwang = (LinearLayout) findViewById(R.id.ll_about_appguanwang);
		ll_about_appguanwang.setOnClickListener(this);
		ll_about_fuwudianhua = (LinearLayout) findViewById(R.id.ll_about_fuwudianhua);
		ll_about_fuwudianhua.setOnClickListener(this);
	}

	public SendStateEnum LoadNewData() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			super.onClick(v);
			break;
		}
	}

}
