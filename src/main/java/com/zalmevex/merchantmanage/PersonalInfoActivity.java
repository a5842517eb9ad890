/*
 * Shows the signed-in user's profile and account menu, fetching the profile through the bound
 * service and sending taps on each row to other screens. onCreate finds the views and then calls
 * BindService, which creates a loading animation and a ServiceManage. Once the service binds,
 * onReload sends the profile request through LoadNewData, and onReceiveData turns the reply into
 * m_PersonalItem and fills the text views through SetData. The same reply handler also reports the
 * result of the version check started from the version row. Edits returned from the modify screen
 * arrive in onActivityResult, are written into m_PersonalItem and redisplayed.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.PersonalItem;
import DataClass.PhoneItem;
import DataClass.VersionUpdateItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DeviceInfoManage;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import services.MainService;
import services.ServiceManage;

public class PersonalInfoActivity extends BaseActivity implements BaseClass {
	TextView mPersonalInfo_sex;
	TextView mPersonalInfo_id;
	TextView mPersonalInfo_nickName;
	TextView personal_phone_number;
	TextView personal_mail;
	TextView personal_truename;
	TextView tv_ver; // 版本
	TextView tv_about; // 关于

	Button bt_ZhuXiao; // 注销登录按钮

	LinearLayout ll_Chats; // 社区
	LinearLayout ll_ver; // 版本
	LinearLayout ll_about; // 关于
	LinearLayout ll_Feedback; // 意见反馈
	LinearLayout ll_modify_password;
	LinearLayout ll_personal_phone_number;
	LinearLayout ll_personal_truename;
	LinearLayout ll_personal_mail;

	/**
	 * Stays null until the first successful GetUserInfo reply; clicks on profile fields before
	 * that are ignored.
	 */
	PersonalItem m_PersonalItem = null; // 基础信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);

		// Views are looked up first so that tv_ver below, and SetData when a reply arrives, work
		// on assigned fields.
		SetupViews();
		BindService();

		// 设置版本号
		tv_ver.setText("当前版本: " + DeviceInfoManage.getVersionAndName(this));
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		// Only the title is set; the action bar and button parameters are not used here.
		SetTitle("个人中心");
	}

	@Override
	public void BindService() {
		// Called from onServiceBindSucceed. If the send fails, the loading layout switches to its
		// reload state with a network-error message instead of waiting for a reply that will not
		// come.
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
				}
			}
		};
		// The screen starts in the loading state until the first profile reply.
		m_LoadAnimation.Layout_LoadingAnim();

		m_ServiceManage = new ServiceManage(this) {

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				// Closes the progress dialog before any check, so it closes for every reply,
				// including failed or unrelated ones.
				m_ServiceManage.m_Dialog.Close();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					// A code of 0 marks success and replaces m_PersonalItem; any other code leaves
					// the previous profile shown and raises an error toast.
					if (data.requestType == "GetUserInfo") {
						if (data.GetCode() == 0) {
							m_PersonalItem = new PersonalItem(data.ResultData);
							SetData();
						} else {
							m_Toast.ShowToast(data, "错误");
						}
					}else if (data.requestType == "VersionUpdate") {//获取版本更新
						if (data.GetCode() == 0) {
							VersionUpdateItem versionItem = new VersionUpdateItem(data.ResultData);
							// Only the "already latest" case is reported here; when an update
							// exists this branch does nothing more before the reply goes to the
							// base handler.
							if (!versionItem.IsUpdata()) {
								m_ServiceManage.m_Toast.ShowToast(data,"当前已经是最新版，无需更新！");
							}
						}else{
							m_ServiceManage.m_Toast.ShowToast(data,"获取更新数据异常，请稍后再试！");
						}
					}
				}
				// The base handler runs after the screen-specific handling, for every reply type.
				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first profile request waits until the service is bound and goes through
				// onReload, so a failed send shows the reload layout.
				m_LoadAnimation.onReload();
			}

			@Override
			public void onSystemBoradcastReceiver(Intent intent) {
				super.onSystemBoradcastReceiver(intent);
			}
		};
	}

	@Override
	public void SetupViews() {
		mPersonalInfo_sex = (TextView) findViewById(R.id.personal_sex);
		mPersonalInfo_id = (TextView) findViewById(R.id.personal_id_text);
		mPersonalInfo_nickName = (TextView) findViewById(R.id.personal_nick_textView);
		// Taps on these three text views open the matching edit screen in onClick.
		mPersonalInfo_sex.setOnClickListener(this);
		mPersonalInfo_id.setOnClickListener(this);
		mPersonalInfo_nickName.setOnClickListener(this);

		personal_phone_number = (TextView) findViewById(R.id.personal_phone_number);
		personal_mail = (TextView) findViewById(R.id.personal_mail);
		personal_truename = (TextView) findViewById(R.id.personal_truename);
		
		tv_about = (TextView) findViewById(R.id.tv_about);
		
		ll_ver = (LinearLayout) findViewById(R.id.ll_ver);
		tv_ver = (TextView) findViewById(R.id.tv_ver);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		ll_about.setOnClickListener(this);
		ll_personal_phone_number = (LinearLayout) findViewById(R.id.ll_personal_phone_number);
		ll_personal_truename = (LinearLayout) findViewById(R.id.ll_personal_truename);
		ll_personal_mail = (LinearLayout) findViewById(R.id.ll_personal_mail);
		ll_Chats = (LinearLayout) findViewById(R.id.ll_Chats);
		ll_Feedback = (LinearLayout) findViewById(R.id.ll_Feedback);
		ll_modify_password = (LinearLayout) findViewById(R.id.ll_modify_password);

		ll_Chats.setOnClickListener(this);
		ll_personal_phone_number.setOnClickListener(this);
		ll_personal_truename.setOnClickListener(this);
		ll_personal_mail.setOnClickListener(this);
		ll_ver.setOnClickListener(this);
		ll_modify_password.setOnClickListener(this);
		ll_Feedback.setOnClickListener(this);

		bt_ZhuXiao = (Button) findViewById(R.id.bt_ZhuXiao);
		bt_ZhuXiao.setOnClickListener(this);
	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = DataRequest.GetPersonalInfo();
		SendStateEnum state =  Send(data, true);
		// The dialog opens only after a successful send, so it pairs with the Close call in
		// onReceiveData.
		if (state == SendStateEnum.SendSucceed) {
			m_ServiceManage.m_Dialog.Show("通讯", "加载中......");
		}
		return state;
	}

	/**
	 * 设置数据
	 */
	private void SetData() {
		if (m_PersonalItem != null) {
			// The UID comes from the stored login config, not from the fetched profile.
			mPersonalInfo_id.setText("UID： "+ m_MainConfig.userInfo.getUserID());
			// Each field is written only when non-empty, so an empty value leaves the text from
			// the layout or an earlier call in place.
			if (!m_PersonalItem.get_NickName().equals("")) {
				mPersonalInfo_nickName.setText("昵称: " + m_PersonalItem.get_NickName());
			}
			if (!m_PersonalItem.get_Email().equals("")) {
				personal_mail.setText(m_PersonalItem.get_Email());
			}
			if (!m_PersonalItem.get_PhoneNumber().equals("")) {
				personal_phone_number.setText(m_PersonalItem.get_PhoneNumber().getPhone());
			}
			if (!m_PersonalItem.get_TrueName().equals("")) {
				personal_truename.setText(m_PersonalItem.get_TrueName());
			}
			if (!m_PersonalItem.get_Sex().equals("")) {
				mPersonalInfo_sex.setText("性别: "+ m_PersonalItem.get_Sex());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_modify_password://修改密码
			GoTo.ModifyPassword(this);
			break;
		case R.id.bt_ZhuXiao://注销
			// The confirm button logs out and returns to login; the cancel button only dismisses
			// the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle("注销").setMessage("是否注销当前账户？")
					.setPositiveButton("注销",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									// Logout is sent before switching to the login screen.
									m_ServiceManage.bindService.m_Transfer.Logout();
									m_ServiceManage.bindService.gotoLogin();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});
			AlertDialog ad = builder.create();
			// A tap outside the dialog does not dismiss it, so the user must pick one of the two
			// buttons.
			ad.setCanceledOnTouchOutside(false);
			ad.show();
			break;
		case R.id.ll_about://关于我们
			GoTo.About(this);
			break;
		case R.id.ll_Chats://社区
			GoTo.Community(this);
			break;
		case R.id.ll_Feedback://意见反馈
			GoTo.Feedback(this);
			break;
		case R.id.ll_ver://获取最新版本号
			// Sends the installed version name without opening a progress dialog; the reply is
			// handled in the VersionUpdate branch of onReceiveData.
			SocketTransferData data = DataRequest.VersionUpdate(DeviceInfoManage.getVersionName(this));
			Send(data,false);
			break;
		case R.id.personal_id_text:
			// Each edit row is ignored until a profile has loaded, because the current value comes
			// from m_PersonalItem.
			if (m_PersonalItem != null) GoTo.ModifyPersonalInfo(this, "ID", m_PersonalItem.get_ID(),true,0);
			break;
		case R.id.personal_nick_textView:
			if (m_PersonalItem != null) GoTo.ModifyPersonalInfo(this, "Nickname",m_PersonalItem.get_NickName(),true,0);
			break;
		case R.id.personal_sex:
			if (m_PersonalItem != null) GoTo.ModifyPersonalInfo(this, "Sex", m_PersonalItem.get_Sex(),true,0);
			break;
		case R.id.ll_personal_truename:
			if (m_PersonalItem != null) GoTo.ModifyPersonalInfo(this, "Truename",m_PersonalItem.get_TrueName(),true,0);
			break;
		case R.id.ll_personal_mail:
			if (m_PersonalItem != null) GoTo.ModifyPersonalInfo(this, "Email", m_PersonalItem.get_Email(),true,0);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no intent changes nothing; otherwise "Type" picks the field that receives
		// "Value", and an unknown type only redraws the current data.
		if (data!=null) {
			String _type = data.getStringExtra("Type");
			String _value = data.getStringExtra("Value");
			if (_type.equals("Email")) {
				m_PersonalItem.set_Email(_value);
			}else if(_type.equals("PhoneNum")){
				m_PersonalItem.set_PhoneNumber(new PhoneItem(_value));
			}else if(_type.equals("Nickname")){
				m_PersonalItem.set_NickName(_value);
			}else if(_type.equals("Sex")){
				m_PersonalItem.set_Sex(_value);
			}else if(_type.equals("Truename")){
				m_PersonalItem.set_TrueName(_value);
			}
			SetData();
		}
		// The base class sees the result after the profile has been updated.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
