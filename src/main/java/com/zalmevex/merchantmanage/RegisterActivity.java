/*
 * Drives a phone-number registration screen where the user enters a country code, phone number,
 * verification code and the password twice, then ticks an agreement box before submitting. Text
 * and checkbox listeners copy each input into fields and call check(), which enables the submit
 * button only when every rule passes. The code request and the registration both go out through
 * Send as SocketTransferData. Their replies arrive in the ServiceManage subclass built in
 * BindService. After a code is issued it starts a 60-second resend countdown, and after a
 * successful registration it returns the country code, account and password to the caller and
 * finishes the screen.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import BravoMex.Password;
import BravoMex.Regex;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DeviceInfoManage;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import services.MainService;
import services.ServiceManage;

public class RegisterActivity extends BaseActivity implements BaseClass {

	EditText et_phone_number, et_security_code, et_password, et_double_password,
			tv_country_code;
	Button bt_security_code, btn_ok,btn_reback;
	TextView register_tv_xieyi, register_tv_message;
	CheckBox register_ck_xieyi;

	/**
	 * Defaults to 86; UserRegister overwrites it with the country code field's text, and that
	 * value is what a successful registration hands back to the caller.
	 */
	String m_Country_Code = "86";
	/**
	 * Password rule shared by the password watcher, which shows its messages, and by check(),
	 * which gates the submit button on it.
	 */
	Password password = Regex.Password();
	Boolean IsCheck = false;
	/**
	 * Holds the IdentifyCode from the last successful GetIdentifyCode reply; cleared after a
	 * failed code request or a failed registration, and placed before the typed code in the
	 * registration request.
	 */
	String Number = "";
	/**
	 * Copies of the inputs, kept current by the text watchers so check() can validate without
	 * reading the views.
	 */
	String PhoneNumber = "", Password = "", DoublePassword = "",codeString="";

	// 倒计时
	private int daojishi = 60; // 初始化为60秒
	Handler handler = new Handler();
	/**
	 * Each run lowers daojishi by one and reschedules itself one second later until it reaches 0,
	 * so starting from 60 the button shows 剩余59秒 down to 剩余1秒 and is enabled again on the sixtieth
	 * run.
	 */
	Runnable runnable = new Runnable() { // 在Runnable中设定倒计时
		public void run() {
			daojishi = daojishi - 1;
			if (daojishi == 0) {
				bt_security_code.setEnabled(true);
				bt_security_code.setText("获取验证码");
			} else {
				bt_security_code.setEnabled(false);
				bt_security_code.setText("剩余" + daojishi + "秒");
				handler.postDelayed(this, 1000); // postDelayed(this, 1000)
													// 方法安排一个
													// Runnable对象到主线程队列中
													// 在1秒后运行
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		// m_ServiceManage is created before SetupViews, whose click handlers use its dialog and
		// toast.
		BindService();
		SetupViews();
	}
	
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);

		title.setText("手机注册");
	}

	public void BindService() {
		m_ServiceManage = new ServiceManage(this) {

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onSystemBoradcastReceiver(Intent intent) {
				super.onSystemBoradcastReceiver(intent);
			}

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
				// The progress dialog is closed for every reply, whatever its type or state.
				m_Dialog.Close();

				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("GetIdentifyCode")) {

						// A GetCode result of 0 means success for both request types handled here.
						int Success = data.GetCode();

						if (Success == 0) {
							m_Toast.ShowToast(data, "获取验证码成功");
							
							// Starts the resend countdown, which keeps the code button disabled
							// until it ends.
							huoquyanzhengma();
							Number = (String) data.ResultData.get("IdentifyCode");
							check();
						} else {
							m_Toast.ShowToast(data,"获取验证失败");
							
							Number = "";
							check();
						}
					}else if(data.requestType.equals("UserRegister")){
						int Success = data.GetCode();

						if(Success==0){
							m_Toast.ShowToast(data, "注册成功");
							String countrycodeString=m_Country_Code;
							String PhoneNumber = et_phone_number.getText().toString();
							String PassWord =et_password.getText().toString();
							// The caller receives the credentials with RESULT_OK under the keys
							// CountryCode, UserAccount and UserPassword, so it can fill in its own
							// login fields.
							Intent intent=new Intent();
							intent.putExtra("CountryCode",countrycodeString);
							intent.putExtra("UserAccount", PhoneNumber);
							intent.putExtra("UserPassword", PassWord);
							RegisterActivity.this.setResult(RESULT_OK,intent);
							RegisterActivity.this.finish();
						}else{
							m_Toast.ShowToast(data, "注册失败");
							// Re-enabled because the submit click disabled it; Number is cleared
							// so a later request no longer carries the old issued code.
							btn_ok.setEnabled(true);
							Number = "";
						}
					}
				}
				// Base handling runs after this screen's own handling, for every reply.
				super.onReceiveData(data);
			}

			@Override
			public void onReceiveWebServiceData(String data, int RequestID) {
				super.onReceiveWebServiceData(data, RequestID);
			}
		};
	}

	@Override
	public void SetupViews() {

		bt_security_code = (Button) findViewById(R.id.register_bt_security_code);
		bt_security_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getVerificationCode();
			}
		});
		
		// The country code typed here is read directly by both the code request and the
		// registration.
		tv_country_code = (EditText) findViewById(R.id.register_tv_country_code);
		
		btn_ok = (Button) findViewById(R.id.register_btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				m_ServiceManage.m_Dialog.Show("注册", "正在连接服务器，请稍后...");
				// The button stays disabled until a failed send or a failed registration reply
				// re-enables it, which stops repeated submits while a request is pending.
				btn_ok.setEnabled(false);// 按钮不可点击
				UserRegister();
			}
		});

		register_tv_message = (TextView) findViewById(R.id.register_tv_message);

		et_phone_number = (EditText) findViewById(R.id.register_et_phone_number);
		// btn_ok is already bound above, which check() needs since every watcher calls it on each
		// change.
		et_phone_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				PhoneNumber = s.toString();
				check();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_security_code = (EditText) findViewById(R.id.register_et_security_code);
		et_security_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				codeString=s.toString();
				check();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_password = (EditText) findViewById(R.id.register_et_password);
		et_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Password = s.toString();

				// An empty password shows the rule's general error message; otherwise the rule's
				// message for the typed text is shown, green when the text passes the rule and red
				// when it fails.
				if (s.toString().equals(""))
					register_tv_message
							.setText(password.getM_ErrorMessage());
				else
					register_tv_message.setText(password.ContrastMessage(s
							.toString()));

				if (password.Contrast(s.toString())) {
					register_tv_message.setTextColor(0xff00ff00);

				} else
					register_tv_message.setTextColor(0xffff0000);

				check();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_double_password = (EditText) findViewById(R.id.register_et_double_password);
		et_double_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				DoublePassword = s.toString();

				// Only equality with the stored Password is checked here; a match clears the
				// message, a mismatch shows it in red.
				if (s.toString().equals(Password))
					register_tv_message.setText("");
				else {
					register_tv_message.setText("确认密码不正确");
					register_tv_message.setTextColor(0xffff0000);
				}
				check();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		register_tv_xieyi = (TextView) findViewById(R.id.register_tv_xieyi);
		// Underlines the agreement text so it reads as a link; clicking it opens the agreement
		// screen.
		register_tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		register_tv_xieyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoTo.RegisterAgreement(RegisterActivity.this);
			}
		});

		register_ck_xieyi = (CheckBox) findViewById(R.id.register_ck_xieyi);
		register_ck_xieyi
				.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						// Mirrors the checkbox so check() can require the agreement to be
						// accepted.
						IsCheck = arg1;
						check();
					}

				});

	}

	@Override
	public SendStateEnum LoadNewData() {
		
		return null;
	}

	// 获取验证码
	private void getVerificationCode() {
		
		// The phone number is validated before any request is sent; a failing number shows the
		// regex's message as a toast and sends nothing.
		String countrycodeString=tv_country_code.getText().toString();
		
		String PhoneNumber = et_phone_number.getText().toString();
		if (Regex.MobileNumber().Contrast(PhoneNumber)) {
			m_ServiceManage.m_Dialog.Show("获取验证码", "正在连接服务器，请稍后...");

			SocketTransferData data = DataRequest.GetIdentifyCode(countrycodeString, PhoneNumber);
			Send(data, false);
		} else {
			String Message = Regex.MobileNumber().ContrastMessage(PhoneNumber);
			m_ServiceManage.m_Toast.ShowToast(Message);
		}
	}

	// 发送注册请求
	private void UserRegister() {

		// Fields are reloaded from the views before sending, including the country code, which is
		// kept for the success reply.
		m_Country_Code = tv_country_code.getText().toString();
		PhoneNumber = et_phone_number.getText().toString();
		codeString=et_security_code.getText().toString();
		Password=et_password.getText().toString();

		if (Regex.MobileNumber().Contrast(PhoneNumber)) {
			m_ServiceManage.m_Dialog.Show("注册", "正在通讯中，请稍后...");

			// The identify code sent is Number followed by the typed code, together with the fixed
			// client name CarWash, the app version name and the device info.
			SocketTransferData data = DataRequest.UserRegister(
							m_Country_Code, 
							PhoneNumber, 
							Number + codeString, 
							Password, 
							"CarWash",
							DeviceInfoManage.getVersionName(this),
							DeviceInfoManage.getDeviceInfo(this)
							);
			// No reply comes for a failed send, so the button is enabled again here.
			if (Send(data, false) != SendStateEnum.SendSucceed) {
				btn_ok.setEnabled(true);
			}
		} else {
			String Message = Regex.MobileNumber().ContrastMessage(PhoneNumber);
			m_ServiceManage.m_Toast.ShowToast(Message);
		}
	}

	// 重置倒计时 开始倒计时
	public void huoquyanzhengma() {
		// Resets to 60 and schedules the first tick one second later.
		daojishi = 60;
		handler.postDelayed(runnable, 1000);
	}

	// 检查填写情况，是否可以做下一步
	public void check() {
		
		// Rules are tried in order and any failure disables the button; for example, with the
		// agreement ticked, a valid phone and matching valid passwords, a 5-character code still
		// leaves it disabled and exactly 6 characters enables it.
		if (!IsCheck)
			btn_ok.setEnabled(false);
		else if (!Regex.MobileNumber().Contrast(PhoneNumber))
			btn_ok.setEnabled(false);
		else if (!password.Contrast(Password))
			btn_ok.setEnabled(false);
		else if (!Password.equals(DoublePassword))
			btn_ok.setEnabled(false);
		else if(!(codeString.length()==6))
			btn_ok.setEnabled(false);
		else
			btn_ok.setEnabled(true);

	}

}
