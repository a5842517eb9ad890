/*
 * Edits the server host and port kept in m_MainConfig.serverInfo. SetupViews loads the stored
 * values into the fields. Pressing OK saves them, disconnects the transfer if either text differs
 * from what was loaded, and closes the screen. The bound service is used only to reach m_Transfer
 * for that disconnect.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;

import CustomEnum.ConnedStateEnum;
import CustomEnum.SendStateEnum;

import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import services.MainService;
import services.ServiceManage;

// 设置服务器地址和端口号
public class SetServerInfoActivity extends BaseActivity implements BaseClass {
	
	Button bt_OK;
	
	EditText txt_Host,txt_Port;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_server_info);
		SetupViews();
		BindService();
	}
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		
	}
	
	@Override
	public void BindService() {
		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
			}

			public void onChangeConnedState(ConnedStateEnum ConnedState,Object object) {
				super.onChangeConnedState(ConnedState, object);
			}
		};
	}
	@Override
	public void SetupViews(){
		SetTitle("设置服务器地址端口");
		txt_Host = (EditText) this.findViewById(R.id.txt_host);
		txt_Port = (EditText) this.findViewById(R.id.txt_port);
		// Kept final as the loaded values, which the OK handler compares against the field text to
		// decide whether to disconnect.
		final String host = m_MainConfig.serverInfo.ServiceIP();
		txt_Host.setText(host);
		
		final int port = m_MainConfig.serverInfo.ServicePort();
		// A stored port of zero or below leaves the field blank.
		if(port > 0)
			txt_Port.setText(String.valueOf(port));
		
		bt_OK = (Button)this.findViewById(R.id.bt_OK);
		
		bt_OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// An empty port field is saved as -1, which shows as blank next time. Non-numeric
				// text saves nothing and keeps the screen open.
				if(!txt_Port.getText().toString().equals("")) {
					try {
						m_MainConfig.serverInfo.SetServicePort(Integer.parseInt(txt_Port.getText().toString()));
					} catch (NumberFormatException e) {
						return;
					}
				}
				else
					m_MainConfig.serverInfo.SetServicePort(-1);
				// The host is saved exactly as typed, even when empty.
				m_MainConfig.serverInfo.SetServiceIP(txt_Host.getText().toString());
				
				// The values are compared as text, so a port retyped with a leading zero, such as
				// 080 for 80, counts as a change.
				if(!txt_Port.getText().toString().equals(String.valueOf(port)) 
						||
						! txt_Host.getText().toString().equals(host)
					){
					//地址或端口有变化时先断开连接
					m_ServiceManage.bindService.m_Transfer.Disconnect();
				}
				//关闭页面
				finish();
			}
		});
	}
	@Override
	public SendStateEnum LoadNewData() {
		// This screen never sends a request, so it returns null rather than a send state.
		return null;
	}
	
}
