/*
 * Edits one staff member's permissions for the selected garage and submits them as a
 * GarageAuthorize request. onCreate wires the views and switch listeners first, then binds the
 * service, then fills the fields and switches from Intent extras. Each switch keeps m_item's
 * permission set in step as it toggles. The action-bar button copies the text fields into m_item
 * and sends it. The reply handler closes the progress dialog and, on code 0, returns RESULT_OK and
 * finishes. An empty permission set sent for a prefilled UID is reported as a deletion.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.PermissionEnum;
import CustomEnum.SendStateEnum;

import DataClass.GaragePermissionItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import services.MainService;
import services.ServiceManage;

/**
 * 新增授权界面
 */
public class AddAuthorizationActivity  extends BaseActivity implements BaseClass{
	
	/**
	 * Taken from the app config in onCreate; it scopes the authorize request sent from the
	 * action-bar button.
	 */
	String m_SelectGarageID = "";
	// 权限选项
	Switch addAuthorization_switch_paidui;
	Switch addAuthorization_switch_shouyin;
	Switch addAuthorization_switch_tongji;
	Switch addAuthorization_switch_faquan;
	Switch addAuthorization_switch_dianpuhuiyuan;
	Switch addAuthorization_switch_shangxiaban;
	// 界面编辑框
	EditText addAuthorization_et_UID;
	EditText addAuthorization_et_Name;
	EditText addAuthorization_et_JobName;
	
	/* 该对象的生命周期伴随Activity */
	GaragePermissionItem m_item = new GaragePermissionItem();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_authorization);
		// 获取 当前选择停车店
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		// 界面初始化
		SetupViews();
		// 绑定服务
		BindService();
		// 数据 初始化
		try{
			/* 从Intent 内读取参数 */
			addAuthorization_et_UID.setText(this.getIntent().getStringExtra("GarageID"));
			// A UID passed in by the caller means an existing staff entry is being edited, so the
			// field is locked; an empty UID leaves it editable for a new entry.
			if(!addAuthorization_et_UID.getText().toString().equals("")){
				/* 设置UID输入框为不可编辑 */
				addAuthorization_et_UID.setCursorVisible(false);
				addAuthorization_et_UID.setFocusable(false);
				addAuthorization_et_UID.setFocusableInTouchMode(false);
			}
			addAuthorization_et_Name.setText(this.getIntent().getStringExtra("Name"));
			addAuthorization_et_JobName.setText(this.getIntent().getStringExtra("JobName"));
			
			/* 根据权限信息进行参数化 */
			int[] Permisions = getIntent().getIntArrayExtra("Permission");
			// getIntArrayExtra returns null when no "Permission" extra was given, so length throws
			// here. The empty catch then leaves every switch off and m_item empty.
			for(int n=0;n<Permisions.length;n++){
				// Because SetupViews already attached the switch listeners, each setChecked(true)
				// below also fires a listener that calls AddPermissions with the same value. A
				// value is therefore passed in twice when it matches a switch.
				m_item.getPermission().AddPermissions(Permisions[n]);
				// Values that match none of the six switches are still kept in m_item and sent,
				// but no switch shows them.
				if(Permisions[n] == PermissionEnum.Queue.getValue()){
					addAuthorization_switch_paidui.setChecked(true);
				}else if(Permisions[n] == PermissionEnum.Cashier.getValue()){
					addAuthorization_switch_shouyin.setChecked(true);
				}else if(Permisions[n] == PermissionEnum.Statistics.getValue()){
					addAuthorization_switch_tongji.setChecked(true);
				}else if(Permisions[n] == PermissionEnum.Give.getValue()){
					addAuthorization_switch_faquan.setChecked(true);
				}else if(Permisions[n] == PermissionEnum.MemberManage.getValue()){
					addAuthorization_switch_dianpuhuiyuan.setChecked(true);
				}else if(Permisions[n] == PermissionEnum.RunningManageg.getValue()){
					addAuthorization_switch_shangxiaban.setChecked(true);
				}
			}
			
		}catch(Exception e){
			
		}
		
	}
	
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		// The right button is the submit action; nothing is sent until it is pressed.
		title.setText("用户授权");
		
		rightbutton.setImageResource(R.drawable.icon_1);
		rightbutton.setVisibility(View.VISIBLE);
		rightbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				//发送授权
				m_item.setUID(addAuthorization_et_UID.getText().toString());
				m_item.setName(addAuthorization_et_Name.getText().toString());
				m_item.setJobName(addAuthorization_et_JobName.getText().toString());
				SocketTransferData data = DataRequest.GarageAuthorize(m_SelectGarageID,m_item);
				// A failed send shows the send state as a toast and no dialog; on success the
				// progress dialog stays up until onReceiveData closes it.
				SendStateEnum sendstate = Send( data,false );
				if(sendstate != SendStateEnum.SendSucceed){
					m_ServiceManage.m_Toast.ShowToast(sendstate);
				}else{
					m_ServiceManage.m_Dialog.Show("通讯","正在提交请求，请稍后...");
				}
			}
		});
	}

	@Override
	public void BindService() {
		// The connection-state and bind callbacks only delegate to ServiceManage; the reply
		// handling is the only screen-specific part.
		m_ServiceManage = new ServiceManage( this ){
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,Object object) {
				super.onChangeConnedState(ConnedState,object);
			} 
			@Override
			public void onReceiveData(SocketTransferData data) {
				// The dialog is closed on every reply, before the type is checked, so an unrelated
				// reply also dismisses it.
				m_ServiceManage.m_Dialog.Close();
				if(data.DisposeState == DisposeStateEnum.ReceiveSuccessful){
					if(data.requestType.equals("CarWash.GarageAuthorize")){
						if(data.GetCode() == 0){
							// The toast depends on the permission set sent. Any permission gives
							// "authorized". An empty set with a UID gives "deleted". An empty set
							// with an empty UID shows no toast but still finishes.
							if(m_item.getPermission().getPermissions().size() > 0){
								m_Toast.ShowToast(data, "授权成功！");
							}else{
								if(!addAuthorization_et_UID.getText().toString().equals("")){
									m_Toast.ShowToast(data, "删除成功！");
								}
							}
							
							//如果修改成功，则刷新界面
							Intent intent=new Intent();
							// The result Intent must be non-null:
							// AuthorizationActivity.onActivityResult reloads its list only when
							// the returned Intent is not null.
							AddAuthorizationActivity.this.setResult(RESULT_OK, intent);
							AddAuthorizationActivity.this.finish();
						}else{
							m_Toast.ShowToast(data, "操作失败");
						}
					}
				}
				// The base handler runs after the screen logic, so the dialog and toast calls
				// above happen first.
				super.onReceiveData(data);
			}
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
			}
		};
	}

	@Override
	public void SetupViews() {
		// Must run before the Intent data is applied in onCreate; the lookups below and the
		// listeners they attach are what keep m_item in sync.
		addAuthorization_et_UID = (EditText) findViewById(R.id.addAuthorization_et_UID);
		addAuthorization_et_Name = (EditText) findViewById(R.id.addAuthorization_et_Name);
		addAuthorization_et_JobName = (EditText) findViewById(R.id.addAuthorization_et_JobName);
		
		
		addAuthorization_switch_paidui = (Switch) findViewById(R.id.addAuthorization_switch_paidui);
		// Each switch follows the same rule: checking adds its PermissionEnum value to m_item,
		// unchecking removes it. For example, turning this one off after loading [Queue, Cashier]
		// leaves only Cashier to be sent.
		addAuthorization_switch_paidui.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {  
            @Override  
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {  
            	if(isChecked){
            		m_item.getPermission().AddPermissions(PermissionEnum.Queue.getValue());
            	}else{
            		m_item.getPermission().Remove(PermissionEnum.Queue.getValue());
            	}
          } });
		addAuthorization_switch_shouyin = (Switch) findViewById(R.id.addAuthorization_switch_shouyin);
		addAuthorization_switch_shouyin.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {  
            @Override  
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {  
            	if(isChecked){
            		m_item.getPermission().AddPermissions(PermissionEnum.Cashier.getValue());
            	}else{
            		m_item.getPermission().Remove(PermissionEnum.Cashier.getValue());
            	}
          } });
		addAuthorization_switch_tongji = (Switch) findViewById(R.id.addAuthorization_switch_tongji);
		addAuthorization_switch_tongji.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {  
            @Override  
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {  
            	if(isChecked){
            		m_item.getPermission().AddPermissions(PermissionEnum.Statistics.getValue());
            	}else{
            		m_item.getPermission().Remove(PermissionEnum.Statistics.getValue());
            	}
          } });
		addAuthorization_switch_faquan = (Switch) findViewById(R.id.addAuthorization_switch_faquan);
		addAuthorization_switch_faquan.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {  
            @Override  
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {  
            	if(isChecked){
            		m_item.getPermission().AddPermissions(PermissionEnum.Give.getValue());
            	}else{
            		m_item.getPermission().Remove(PermissionEnum.Give.getValue());
            	}
          } });
		addAuthorization_switch_dianpuhuiyuan = (Switch) findViewById(R.id.addAuthorization_switch_dianpuhuiyuan);
		addAuthorization_switch_dianpuhuiyuan.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {  
            @Override  
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {  
            	if(isChecked){
            		m_item.getPermission().AddPermissions(PermissionEnum.MemberManage.getValue());
            	}else{
            		m_item.getPermission().Remove(PermissionEnum.MemberManage.getValue());
            	}
          } });
		// Last of the six switches; adding a new permission needs a switch here and a matching
		// branch in the Intent loop in onCreate.
		addAuthorization_switch_shangxiaban = (Switch) findViewById(R.id.addAuthorization_switch_shangxiaban);
		addAuthorization_switch_shangxiaban.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {  
            @Override  
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {  
            	if(isChecked){
            		m_item.getPermission().AddPermissions(PermissionEnum.RunningManageg.getValue());
            	}else{
            		m_item.getPermission().Remove(PermissionEnum.RunningManageg.getValue());
            	}
          } });
	}
	
	/**
	 * Returns null because this screen loads nothing from the server; its starting data comes only
	 * from Intent extras.
	 */
	@Override
	public SendStateEnum LoadNewData() {
		return null;
	}
	
}
