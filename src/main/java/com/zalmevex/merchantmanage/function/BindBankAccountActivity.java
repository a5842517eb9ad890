/*
 * Shows the bank-card binding layout under its title. The BaseClass hooks are empty and
 * LoadNewData returns null, so the screen binds no service and sends no request.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;

import CustomEnum.SendStateEnum;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

/**
 * 绑定银行账户界面
 */
public class BindBankAccountActivity  extends BaseActivity implements BaseClass{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_bank_account);
	}
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		title.setText("绑定银行卡");
	}
	@Override
	public void BindService() {
	}
	@Override
	public void SetupViews() {
	}
	/**
	 * Returns null rather than a send state because this screen has nothing to load.
	 */
	@Override
	public SendStateEnum LoadNewData() {
		return null;
	}
	
}
