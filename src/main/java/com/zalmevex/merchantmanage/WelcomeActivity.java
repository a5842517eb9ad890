/*
 * Shows the welcome layout and binds the service. Once binding succeeds, bindService.gotoMain
 * moves on to the main screen with a value of 3000. All the other callbacks only forward to the
 * base ServiceManage.
 */
package com.zalmevex.merchantmanage;

import CustomEnum.ConnedStateEnum;
import CustomEnum.LoginStateEnum;

import ZenriTo.SocketTransferData;

import android.content.Intent;
import android.os.Bundle;

import services.MainService;
import services.ServiceManage;

public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		BindService();
	}

	private void BindService() {
		this.m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState, Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
			}

			@Override
			public void onReceiveWebServiceData(String data, int RequestID) {
				super.onReceiveWebServiceData(data, RequestID);
			}

			@Override
			public void onServiceBindSucceed(MainService mainService) {
				// gotoMain is called before the base onServiceBindSucceed runs.
				bindService.gotoMain(WelcomeActivity.this, 3000);
				super.onServiceBindSucceed(mainService);
			}

			@Override
			public void onSystemBoradcastReceiver(Intent intent) {
				super.onSystemBoradcastReceiver(intent);
			}
		};
	}
}
