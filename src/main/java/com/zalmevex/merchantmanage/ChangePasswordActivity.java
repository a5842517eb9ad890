/*
 * Android screen for changing the account password. The new-password field is checked against a
 * shared Password rule set on every edit. The submit button validates the three fields and sends a
 * ChangePassword request through the bound service manager. The manager's receive callback closes
 * the progress dialog, then finishes the screen on success or shows a failure toast.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import BravoMex.Password;
import BravoMex.Regex;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.MD5;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import services.MainService;
import services.ServiceManage;

public class ChangePasswordActivity extends BaseActivity implements BaseClass {

	EditText et_old_password;//旧密码
	EditText et_password;//新密码
	EditText et_double_password;//重复密码
	TextView changePassword_tv_message;
	Button bt_ok;//提交
	/**
	 * One rule object serves both the live feedback and the submit check, so the two always apply
	 * the same password rules.
	 */
	Password password = Regex.Password();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		SetTitle("修改密码");
		SetupViews();
		// The click listener reads m_ServiceManage only when pressed, after this call has assigned
		// it.
		BindService();
	}
	@Override
	public void BindService() {
		m_ServiceManage =new ServiceManage(this){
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
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
			}
			@Override
			public void onReceiveData(SocketTransferData data) {
				
				// Only successful replies to a ChangePassword request are handled here; every
				// reply, handled or not, still reaches super at the end.
				if(data.DisposeState==DisposeStateEnum.ReceiveSuccessful&&data.requestType.equals("ChangePassword")){
				m_Dialog.Close();
				int Success=(Integer)data.ResultData.get("Code");
					// Code 0 means the change succeeded and the screen closes; any other code
					// shows the failure toast and leaves the fields for another try.
					if(Success==0){
					m_Toast.ShowToast(data, "密码修改成功");
					ChangePasswordActivity.this.finish();
					}else{
						m_Toast.ShowToast(data,"密码修改失败");
					}
				}
				super.onReceiveData(data);
			}
			@Override
			public void onSystemBoradcastReceiver(Intent intent) {
				super.onSystemBoradcastReceiver(intent);
			}
		};
	}
	@Override
	public void SetupViews() {
		changePassword_tv_message=(TextView)findViewById(R.id.changePassword_tv_message);
		et_old_password=(EditText)findViewById(R.id.changePassword_et_Old_Password);
		//检测密码
		et_password=(EditText)findViewById(R.id.changePassword_et_Password);
		et_password.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// For empty text the rule's general error message is shown instead of the per-text
				// comparison message.
				if(s.toString().equals("")){
					changePassword_tv_message.setText(password.getM_ErrorMessage());
				}else{
					changePassword_tv_message.setText(password.ContrastMessage(s.toString()));
				}
				
				// Colour is set from Contrast for empty text too, so the message is red unless the
				// rules accept the current text.
				if(password.Contrast(s.toString())){
					changePassword_tv_message.setTextColor(Color.GREEN);
				}else{
					changePassword_tv_message.setTextColor(Color.RED);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		
		//验证重复密码
		et_double_password=(EditText)findViewById(R.id.changePassword_et_double_Password);
		bt_ok=(Button)findViewById(R.id.changePassword_bt_ok);
		// Checks run in order and stop at the first failure: empty old password, rule failure,
		// empty new password, then a mismatch with the repeat field.
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断原始密码是否为空
				if(et_old_password.getText().toString().equals("")){
					m_ServiceManage.m_Toast.ShowToast("修改密码", "原始密码不能为空");
					return;
				}
				//判断密码是否符合要求
				if(!password.Contrast(et_password.getText().toString())){
					m_ServiceManage.m_Toast.ShowToast(password.ContrastMessage(et_password.getText().toString()));
					return;
				}
				//判断新密码是否为空
				if(et_password.getText().toString().equals("")){
					m_ServiceManage.m_Toast.ShowToast("修改密码", "新密码不能为空");
					return;
				}
				//判断二次密码是否正确
				if(!et_password.getText().toString().equals(et_double_password.getText().toString())){
					m_ServiceManage.m_Toast.ShowToast("修改密码", "两次密码不相同");
				}else{
					// The dialog stays open until onReceiveData gets the ChangePassword reply and
					// closes it.
					m_ServiceManage.m_Dialog.Show("提示", "正在通讯...");
					// The old password is sent as its MD5 hash, while the new password is passed
					// to the request as typed.
					String Password=MD5.getMD5(et_old_password.getText().toString());
					SocketTransferData data =DataRequest.ChangePassword(Password,
							et_password.getText().toString());
					Send(data,true);
				}
				return;
			}
		});
	}
	@Override
	public SendStateEnum LoadNewData() {
		// No data is loaded for this screen, so null is returned.
		return null;
	}
}
