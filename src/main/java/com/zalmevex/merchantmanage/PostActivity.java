/*
 * Lets the user write a forum post under the item passed in the launching intent, then submits it
 * through the bound service. onCreate reads the ChatsItem from the intent, binds the service and
 * finds the views. The post button trims both fields, rejects an empty one with a toast, and
 * otherwise sends an AddForumPost request, showing a progress dialog only after a successful send.
 * The AddForumPost reply shows the outcome in a toast and closes the screen on code 0.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;

import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.ChatsItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import services.MainService;
import services.ServiceManage;

public class PostActivity extends BaseActivity implements BaseClass {

	private EditText et_theme;
	private EditText et_content;
	
	private Button bt_post;
	
	ChatsItem chatsItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);
		SetTitle("车嘚儿官方社区");
		
		// The ID of this item is sent as the parent of the new post.
		chatsItem = ChatsItem.ReadIntent(getIntent());
		
		BindService();
		
		initView();
	}
	
	private void initView(){
		et_theme = (EditText) findViewById(R.id.et_theme);
		
		// Both fields call checkPost on every text change.
		et_theme.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				checkPost();
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		et_content = (EditText) findViewById(R.id.et_content);
		
		et_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				checkPost();
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		bt_post = (Button) findViewById(R.id.bt_post);
		bt_post.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) { // 发帖
				// Trimming makes input of only spaces count as empty, e.g. "   " becomes "" and
				// triggers the title warning.
				String title  = et_theme.getText().toString().trim();
				String content = et_content.getText().toString().trim();
				
				if (title.equals("")) {
					m_Toast.ShowToast("请正确输入标题！");
				}else if (content.equals("")) {
					m_Toast.ShowToast("请正确输入内容！");
				}else {
					SocketTransferData data = DataRequest.AddForumPost("车嘚用户", chatsItem.get_ID(), title,content);
					SendStateEnum sendStateEnum =  Send(data,true);
					// On a failed send the toast shows the send state and no dialog opens.
					if (sendStateEnum!= SendStateEnum.SendSucceed) {
						m_Toast.ShowToast(sendStateEnum);
					}else {
						m_ServiceManage.m_Dialog.Show("通讯", "正在提交，请稍候...");	
					}
				}
			}
		});
		
	}

	protected void checkPost() {
		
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
				// Base handling runs before the post-specific check.
				super.onReceiveData(data);
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("AddForumPost")) {
						if (data.GetCode() == 0) {
							m_Toast.ShowToast(data,"发帖成功！");
							// The screen closes only on success; on failure the typed text stays
							// so the user can try again.
							PostActivity.this.finish();
						}else {
							m_Toast.ShowToast(data,"发帖失败！");
						}
					}
				}
			}
		};
	}

	@Override
	public void SetupViews() {
		
	}

	@Override
	public SendStateEnum LoadNewData() {
		return null;
	}

}
