/*
 * Shows a login screen and sends the entered account and password to a server. onCreate first
 * creates a ServiceManage subclass that turns connection, login-state and reply callbacks into
 * dialogs, toasts and navigation. It then finds the views and routes their clicks to onClick. A
 * login click builds a Login request and sends it through Send. A successful login opens the main
 * screen, and a failed one shows a toast and closes the progress dialog. A result with request
 * code 0 refills the fields and logs in again.
 */
package com.zalmevex.merchantmanage;

import ConfigManage.Config;

import CustomClass.GoTo;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DeviceInfoManage;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import services.MainService;
import services.ServiceManage;

public class LoginActivity extends BaseActivity {
	String  CountryCode="86";
	private Button bt_Login;//登录按钮
	private Button bt_Reg;//注册按钮
	private Button bt_set_service_info;//设置服务器信息
	private TextView tv_findpassword;//找回密码
	private TextView tv_UserAccount;//用户名
	private TextView tv_UserPassword;//密码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Creates m_ServiceManage before any listener is attached, so a later Login click always
		// finds it set.
		BindService();
		findView();
	}
 
	@Override
	public void onLoadActionBar(ActionBar actionBar,ImageView leftbutton,ImageView rightbutton,TextView title) {
		super.onLoadActionBar(actionBar,leftbutton,rightbutton,title);
		
		title.setText("登陆");
		
		//默认登陆界面不需要退出按钮
		if(leftbutton!=null){
			leftbutton.setVisibility(View.GONE);
		}
	}
	private void BindService(){
		// Replaces m_ServiceManage with an anonymous subclass; the overrides that only call super
		// keep the base behaviour unchanged.
		m_ServiceManage=new ServiceManage(this){
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
				// LoginConnected leaves for the main screen with 0 as the second argument, and
				// Logining closes any open dialog before showing a new one, so only one progress
				// dialog is visible.
				if(LoginState==LoginStateEnum.LoginConnected){
					
					bindService.gotoMain(LoginActivity.this,0);
					
				}else if(LoginState==LoginStateEnum.Logining){
					m_Dialog.Close();
					m_Dialog.Show("登陆","正在登陆中...");
				}else if(LoginState==LoginStateEnum.LonginFailed){
					m_Toast.ShowToast("登陆","登陆失败！");
					m_Dialog.Close();
					
				}
				
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				// Only successfully received Login replies are checked: a Code other than 0 shows
				// a failure toast and closes the dialog, while a Code of 0 does nothing here;
				// super then handles every reply either way.
				if(data.DisposeState==DisposeStateEnum.ReceiveSuccessful)
				{
					if(data.requestType.equals("Login")){
						int Success=(Integer)data.ResultData.get("Code");
						if(Success!=0){
							m_Toast.ShowToast(data,"登陆失败");
							m_Dialog.Close();
						}
						
					}
					
				}
				
				super.onReceiveData(data);
			}

			@Override
			public void onReceiveWebServiceData(String data, int RequestID) {
				
				super.onReceiveWebServiceData(data, RequestID);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				
				super.onServiceBindSucceed(service);
			}

			@Override
			public void onSystemBoradcastReceiver(Intent intent){
				
				super.onSystemBoradcastReceiver(intent);
			}
		};
		
	}
	 /**
	  * Shows a verification dialog, reads the current account and password text, and builds a
	  * Login request with the app tag "CarWash", the version name and the device info, then sends
	  * it with false as Send's second argument.
	  */
	 void Login(){
		 tv_UserAccount =(TextView) findViewById(R.id.txt_account);
		m_ServiceManage.m_Dialog.Show("登陆", "正在验证账号...");
		String AccountString=tv_UserAccount.getText().toString();
		String Password=tv_UserPassword.getText().toString();
		SocketTransferData data=DataRequest.Login("86", AccountString,
				Password, "CarWash",
				DeviceInfoManage.getVersionName(LoginActivity.this),
				DeviceInfoManage.getDeviceInfo(LoginActivity.this));
		Send(data,false);
	}
	public void findView(){
		bt_Login = (Button) findViewById(R.id.bt_login);
		bt_Reg=(Button) findViewById(R.id.bt_reg);
		bt_set_service_info=(Button) findViewById(R.id.bt_set_service_info);
		tv_UserAccount=(TextView)findViewById(R.id.txt_account);
		tv_UserPassword=(TextView)findViewById(R.id.txt_password);
		tv_findpassword=(TextView) findViewById(R.id.tv_findpassword);
		
		// The server-settings button is shown only when Config.Debug is true.
		if(Config.Debug)
			bt_set_service_info.setVisibility(View.VISIBLE);
		else
			bt_set_service_info.setVisibility(View.GONE);
		
		AddListener();
	}
	
	public void AddListener(){

		// Each of the four views uses this activity as its listener, so every tap is dispatched by
		// view id in onClick.
		bt_Login.setOnClickListener(this);
		bt_Reg.setOnClickListener(this);
		tv_findpassword.setOnClickListener(this);
		
		bt_set_service_info.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.bt_reg:
			GoTo.Register(this);
			break;
		case R.id.bt_login:
			Login();
			break;
		case R.id.tv_findpassword:
			GoTo.FindPassword(this);
			break;
		case R.id.bt_set_service_info:
			Intent intent1 = new Intent(this, SetServerInfoActivity.class);
			intent1.setAction(Intent.ACTION_VIEW);
			startActivity(intent1);
			break;
		default:
			break;
		}
		// super.onClick runs after every click, including ids the switch does not handle.
		super.onClick(view);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a result with request code 0 and RESULT_OK returns, its UserAccount, UserPassword
		// and CountryCode extras fill the fields and CountryCode, and Login runs at once without
		// another tap.
		if(resultCode==RESULT_OK&&requestCode==0){
			String UserAccount=data.getStringExtra("UserAccount");
			String UserPassword=data.getStringExtra("UserPassword");
			CountryCode=data.getStringExtra("CountryCode");
			tv_UserAccount.setText(UserAccount);
			tv_UserPassword.setText(UserPassword);
			Login();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
