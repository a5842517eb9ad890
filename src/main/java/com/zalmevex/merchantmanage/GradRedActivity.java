/*
 * Shows a screen with one text view and an action-bar title. onCreate inflates the layout, looks
 * up the view, then calls LoadNewData, which sends nothing and returns null. BindService builds a
 * loading animation and a service manager whose callbacks only pass through to their base
 * versions.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import services.MainService;
import services.ServiceManage;

public class GradRedActivity extends BaseActivity implements BaseClass {

	private TextView txt_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grad_red);
		
		// Views are looked up before LoadNewData so that any data loading can rely on txt_content.
		SetupViews();
		LoadNewData();
	}
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton, ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		// The base call may supply no title view, so the title is set only when one exists.
		if(title != null){
			title.setText("车嚕儿红包");
		}
	}

	@Override
	public void BindService() {
		m_LoadAnimation = new LoadAnimation(GradRedActivity.this) {
			@Override
			public void onReload() {
				super.onReload();
			}				
		};
		m_ServiceManage = new ServiceManage(this){
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
			}

			@Override
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
			}
		};
	}

	@Override
	public void SetupViews() {
		// txt_content stays null until this lookup runs.
		txt_content = (TextView) findViewById(R.id.txt_content);
	}

	@Override
	public SendStateEnum LoadNewData() {
		
		return null;
	}
}
