/*
 * Binds a member, read from the launching intent, to a network user by phone number and user ID. A
 * text watcher enables the bind button only while the phone field passes RegExp.IsPhone. onClick
 * checks the member ID and the user ID, sends the MemberBinding request and shows a dialog.
 * onReceiveData closes the dialog and, on code 0, returns RESULT_OK and finishes the screen.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.MemberItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.RegExp;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import services.ServiceManage;

public class MemberBindingActivity extends BaseActivity implements BaseClass {
	TextView txt_Name;
	EditText txt_PhoneNum;
	EditText txt_UserID;
	Button bt_binding;
	/**
	 * Filled by MemberItem.ReadIntent in onCreate. Its ID is the member ID sent in the request,
	 * and its phone number seeds the phone field.
	 */
	MemberItem m_MemberItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_binding);
		m_MemberItem = MemberItem.ReadIntent(this.getIntent());
		SetupViews();
		BindService();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		title.setText("绑定网络用户");
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
	}

	@Override
	public void BindService() {
		this.m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				m_ServiceManage.m_Dialog.Close();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.MemberBinding")) {
						if (data.GetCode() == 0) {
							m_Toast.ShowToast(data, "绑定成功");
							Intent intent = new Intent();
							// An empty Intent is returned rather than null, so a caller that
							// checks for non-null data sees a result.
							MemberBindingActivity.this.setResult(RESULT_OK, intent);
							MemberBindingActivity.this.finish();
						} else {
							m_Toast.ShowToast(data, "绑定失败");
						}
					}
				} else {
					// Any receive state other than ReceiveSuccessful shows this error toast,
					// whatever the request type.
					m_ServiceManage.m_Toast.ShowToast("系统异常！");
				}
				super.onReceiveData(data);
			}
		};
	}

	@Override
	public void SetupViews() {
		txt_Name = (TextView) findViewById(R.id.txt_Name);
		txt_PhoneNum = (EditText) findViewById(R.id.txt_PhoneNum);
		txt_UserID = (EditText) findViewById(R.id.txt_UserID);
		bt_binding = (Button) findViewById(R.id.bt_binding);
		// The activity itself is the click listener; onClick below handles the button.
		bt_binding.setOnClickListener(this);
		txt_PhoneNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The button is enabled only while the current text passes RegExp.IsPhone.
				// txt_Name is shown while it fails and hidden once it passes.
				if (RegExp.IsPhone(txt_PhoneNum.getText().toString())) {
					txt_Name.setVisibility(View.GONE);
					bt_binding.setEnabled(true);
				} else {
					txt_Name.setVisibility(View.VISIBLE);
					bt_binding.setEnabled(false);
				}
			}
		});
		// Set after the watcher is attached, so afterTextChanged runs once and sets the initial
		// button state from the stored number.
		txt_PhoneNum.setText(m_MemberItem.get_PhoneNum());
	}

	@Override
	public SendStateEnum LoadNewData() {
		// Nothing is fetched for this screen; the only request is sent from onClick.
		return null;
	}

	@Override
	public void onClick(View v) {
		// An empty member ID stops the click before the input fields are read.
		if (m_MemberItem.get_ID().equals("")) {
			m_ServiceManage.m_Toast.ShowToast("系统异常！");
		} else {
			String PhoneNum = txt_PhoneNum.getText().toString();
			String UserID = txt_UserID.getText().toString();
			if (UserID.equals(""))
				m_ServiceManage.m_Toast.ShowToast("请填写网络用户UID！");
			else {
				SocketTransferData data = DataRequest.MemberBinding(PhoneNum,
						m_MemberItem.get_ID(), UserID);
				// The phone number is not re-checked here; it is sent as typed. The dialog opens
				// only when the send succeeded, otherwise the send state is shown as a toast.
				SendStateEnum sendstate = Send(data, true);
				if (sendstate == SendStateEnum.SendSucceed)
					m_ServiceManage.m_Dialog.Show("通讯", "正在绑定网络用户!");
				else
					m_ServiceManage.m_Toast.ShowToast(sendstate);
				// The base click handler is reached only when a send was attempted.
				super.onClick(v);
			}
		}
	}
}
