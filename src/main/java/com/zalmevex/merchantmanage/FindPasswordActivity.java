/*
 * A password-reset screen in which the user gets a verification code by phone and then submits a
 * new password. Text watchers copy each field into a string field and call check(), which enables
 * the confirm button only when every input passes. Requests go out through Send, and all replies
 * arrive in the ServiceManage subclass's onReceiveData. That method branches on requestType, and a
 * successful GetIdentifyCode reply stores the server's code in Number and starts the countdown. A
 * successful UserRegister reply hands the country code, phone and password back to the caller with
 * RESULT_OK and finishes the activity.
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
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import services.MainService;
import services.ServiceManage;

public class FindPasswordActivity extends BaseActivity implements BaseClass {

	/**
	 * Starts as "86" and is overwritten from the country-code field in UserRegister, while
	 * getVerificationCode reads that field directly instead.
	 */
	String m_Country_Code = "86";
	Button bt_security_code;
	Button btn_ok;
	Button btn_reback;
	EditText et_double_password;
	EditText et_password;
	EditText et_phone_number;
	EditText et_security_code;
	EditText tv_country_code;// 国家码

	Password password = Regex.Password();
	CheckBox register_ck_xieyi;
	TextView register_tv_message;
	TextView register_tv_xieyi;
	Boolean IsCheck = false;

	/**
	 * 服务发送的校验码
	 */
	String Number = "";
	/**
	 * 手机号码
	 */
	String PhoneNumber = "";
	/**
	 * 密码
	 */
	String Password = "";
	/**
	 * 确认密码
	 */
	String DoublePassword = "";
	/**
	 * 填写的验证码
	 */
	String codeString = "";
	/**
	 * 获取验证码提示倒计时
	 */
	private int daojishi = 60;

	/**
	 * Created with no Looper argument during construction, so it binds to the thread that builds
	 * the activity, and the runnable below touches views on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Each run decrements daojishi, shows the seconds left and reposts itself one second later
	 * until the count reaches zero, then restores the button. Starting from 60, the first tick
	 * shows "剩余59秒" and the sixtieth restores "获取验证码".
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			daojishi--;
			if (daojishi == 0) {
				bt_security_code.setEnabled(true);
				bt_security_code.setText("获取验证码");
			} else {
				bt_security_code.setEnabled(false);
				bt_security_code.setText("剩余" + daojishi + "秒");
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		BindService();
		SetupViews();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton, ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		title.setText("找回密码");
	}

	@Override
	public void BindService() {
		m_ServiceManage = new ServiceManage(this) {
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
				// Every reply closes the progress dialog, whatever its request type or state.
				m_Dialog.Close();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("GetIdentifyCode")) {
						int Success = data.GetCode();
						if (Success == 0) {
							m_Toast.ShowToast(data, "获取验证码成功");
							huoquyanzhengma();
							// Kept so UserRegister can prefix it to the code the user types.
							Number = (String) data.ResultData.get("IdentifyCode");
							check();
						} else {
							m_Toast.ShowToast(data, "获取验证失败");
							Number = "";
							check();
						}
					} else if (data.requestType.equals("UserRegister")) {
						int Success = data.GetCode();
						if (Success == 0) {
							m_Toast.ShowToast(data, "密码设置成功");
							// These locals shadow the fields, and the phone and password are
							// re-read from the views at reply time rather than taken from what was
							// sent.
							String countrycodeString = m_Country_Code;
							String PhoneNumber = et_phone_number.getText().toString();
							String Password = et_password.getText().toString();
							Intent intent = new Intent();
							intent.putExtra("CountryCode", countrycodeString);
							intent.putExtra("UserAccount", PhoneNumber);
							intent.putExtra("UserPassword", Password);
							FindPasswordActivity.this.setResult(Activity.RESULT_OK, intent);
							finish();
						} else {
							m_Toast.ShowToast(data, "密码设置失败");
							// Re-enables submission for a retry and clears Number, so a later
							// attempt sends only the typed code unless a new code is fetched.
							btn_ok.setEnabled(true);
							Number = "";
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
			public void onSystemBoradcastReceiver(Intent intent) {
				super.onSystemBoradcastReceiver(intent);
			}
		};
	}

	@Override
	public void SetupViews() {
		bt_security_code = (Button) findViewById(R.id.register_bt_security_code);
		bt_security_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getVerificationCode();
			}
		});
		tv_country_code = (EditText) findViewById(R.id.register_tv_country_code);
		btn_ok = (Button) findViewById(R.id.register_btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button blocks duplicate submits until a reply re-enables it, or
				// until UserRegister sees a failed send.
				m_ServiceManage.m_Dialog.Show("找回密码", "正在连接服务器，请稍后...");
				btn_ok.setEnabled(false);
				UserRegister();
			}
		});
		register_tv_message = (TextView) findViewById(R.id.register_tv_message);
		et_phone_number = (EditText) findViewById(R.id.register_et_phone_number);
		et_phone_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each watcher mirrors its text into a field before calling check(), so the button
				// state follows every keystroke.
				PhoneNumber = s.toString();
				check();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_security_code = (EditText) findViewById(R.id.register_et_security_code);
		et_security_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				codeString = s.toString();
				check();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_password = (EditText) findViewById(R.id.register_et_password);
		et_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Password = s.toString();
				// An empty password shows the validator's general error message, and any other
				// text shows the message for that specific input. The colour is then green only
				// when the password passes.
				if (s.toString().equals("")) {
					register_tv_message.setText(password.getM_ErrorMessage());
				} else {
					register_tv_message.setText(password.ContrastMessage(s.toString()));
				}
				if (password.Contrast(s.toString())) {
					register_tv_message.setTextColor(Color.GREEN);
				} else {
					register_tv_message.setTextColor(Color.RED);
				}
				check();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_double_password = (EditText) findViewById(R.id.register_et_double_password);
		et_double_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				DoublePassword = s.toString();
				// Compares against the cached Password field, so editing the first password later
				// does not refresh this message, though check() still compares both.
				if (s.toString().equals(Password)) {
					register_tv_message.setText("");
				} else {
					register_tv_message.setText("确认密码不正确");
					register_tv_message.setTextColor(Color.RED);
				}
				check();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		register_tv_xieyi = (TextView) findViewById(R.id.register_tv_xieyi);
		// setFlags replaces the paint flags with the underline flag so the agreement text looks
		// like a link.
		register_tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		register_tv_xieyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GoTo.RegisterAgreement(FindPasswordActivity.this);
			}
		});
		register_ck_xieyi = (CheckBox) findViewById(R.id.register_ck_xieyi);
		register_ck_xieyi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				IsCheck = isChecked;
				check();
			}
		});
	}

	@Override
	public SendStateEnum LoadNewData() {
		// This screen has nothing to load, so it returns null.
		return null;
	}

	/**
	 * The phone number must match the mobile pattern before any request goes out, and otherwise
	 * the pattern's message is shown as a toast.
	 */
	private void getVerificationCode() {
		String countrycodeString = tv_country_code.getText().toString();
		String PhoneNumber = et_phone_number.getText().toString();
		if (Regex.MobileNumber().Contrast(PhoneNumber)) {
			m_ServiceManage.m_Dialog.Show("获取验证码", "正在连接服务器，请稍后...");
			SocketTransferData data = DataRequest.GetIdentifyCode(countrycodeString, PhoneNumber);
			// The send result is not checked here, and success or failure is handled when the
			// reply reaches onReceiveData.
			Send(data, false);
		} else {
			String Message = Regex.MobileNumber().ContrastMessage(PhoneNumber);
			m_ServiceManage.m_Toast.ShowToast(Message);
		}
	}

	/**
	 * Re-reads every field from its view instead of relying on the watcher copies.
	 */
	private void UserRegister() {
		m_Country_Code = tv_country_code.getText().toString();
		PhoneNumber = et_phone_number.getText().toString();
		codeString = et_security_code.getText().toString();
		Password = et_password.getText().toString();
		if (Regex.MobileNumber().Contrast(PhoneNumber)) {
			m_ServiceManage.m_Dialog.Show("找回密码", "正在通讯中，请稍后...");
			// The code sent is Number followed by the typed code. For example, a stored "A" and a
			// typed "123456" become "A123456".
			SocketTransferData data = DataRequest.UserRegister(m_Country_Code, PhoneNumber, Number + codeString, Password, "CarWash", DeviceInfoManage.getVersionName(this), DeviceInfoManage.getDeviceInfo(this));
			// No reply comes for a failed send, so the button is enabled again here.
			if (Send(data, false) != SendStateEnum.SendSucceed) {
				btn_ok.setEnabled(true);
			}
		} else {
			String Message = Regex.MobileNumber().ContrastMessage(PhoneNumber);
			m_ServiceManage.m_Toast.ShowToast(Message);
		}
	}

	/**
	 * Resets the count and schedules the first tick one second later. The button stays as it is
	 * until that tick runs.
	 */
	public void huoquyanzhengma() {
		daojishi = 60;
		handler.postDelayed(runnable, 1000);
	}

	/**
	 * Rules are tested in order and the first failure disables the button. For example, a valid
	 * phone, a valid matching password and the code "12345" stay disabled, and typing a sixth
	 * character enables the button.
	 */
	public void check() {
		if (!Regex.MobileNumber().Contrast(PhoneNumber)) {
			btn_ok.setEnabled(false);
		} else if (!password.Contrast(Password)) {
			btn_ok.setEnabled(false);
		} else if (!Password.equals(DoublePassword)) {
			btn_ok.setEnabled(false);
		} else if (codeString.length() != 6) {
			btn_ok.setEnabled(false);
		} else {
			btn_ok.setEnabled(true);
		}
	}
}
