/*
 * Lists the staff permissions of the selected garage and lets the user add, edit or revoke them.
 * Every load goes through m_LoadAnimation.onReload, which calls LoadNewData to send a
 * QueryGarageStaffs request. The reply rebuilds m_GaragePermissionItems and the adapter. A reload
 * is triggered by a successful service bind, pull-to-refresh, any revoke reply or failed revoke
 * send, and a non-null result from a child screen. Revoking clears an item's permissions and sends
 * it as a GarageAuthorize request.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;
import CustomEvent.OnItemChildClickListener;

import DataClass.BaseItem;
import DataClass.GaragePermissionItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

import myAdapter.GaragePermissionAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

/**
 * 授权界面
 */
public class AuthorizationActivity extends BaseActivity implements BaseClass{
	
	/* ListView */
	MyDropListView m_DropListView = null;
	/**
	 * A new adapter is created on every setAdapter call rather than updated in place.
	 */
	private GaragePermissionAdapter m_Adapter = null;
	
	/**
	 * Empty until onCreate reads it from config; while empty, LoadNewData builds no request.
	 */
	String m_SelectGarageID = "";
	/* 该对象的生命周期伴随Activity */
	List<GaragePermissionItem> m_GaragePermissionItems = new ArrayList<GaragePermissionItem>();
	/**
	 * Holds the same item objects as m_GaragePermissionItems, retyped as BaseItem for the adapter.
	 */
	List<BaseItem> m_BaseItem_GaragePermissionItems = new ArrayList<BaseItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order below matters. SetupViews creates m_DropListView before the service callbacks
		// use it. BindService creates m_LoadAnimation before setAdapter calls Layout_NoData on it.
		// With the list still empty, this first setAdapter shows the empty state.
		setContentView(R.layout.activity_authorization);
		// 获取 当前选择停车店
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		// 界面初始化
		SetupViews();
		// 绑定服务
		BindService();
		// 数据 初始化
		setAdapter();
	}
	
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		title.setText("授权管理");
		// Only wires the add button when the base class supplied one.
		if(rightbutton != null){
		rightbutton.setImageResource(R.drawable.icon_5);
		rightbutton.setVisibility(View.VISIBLE);
		rightbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				GoTo.AddAuthorization( AuthorizationActivity.this );
			} });
		}
	}

	@Override
	public void BindService() {
		// A failed send shows the reload layout and stops the refresh header at once; a successful
		// send leaves both to the reply handler.
		m_LoadAnimation = new LoadAnimation( this ){ @Override
			public void onReload() {
				if(LoadNewData() != SendStateEnum.SendSucceed){
			    	m_LoadAnimation.Layout_Reload("网络通讯异常");
			    	m_DropListView.onRefreshComplete();
			    }
			} };
		// The loading animation shows until onServiceBindSucceed starts the first load.
		m_LoadAnimation.Layout_LoadingAnim();
		m_ServiceManage = new ServiceManage( this ){
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,Object object) {
				super.onChangeConnedState(ConnedState,object);
				// Stops a pending pull-to-refresh on any connection change, so the header does not
				// spin while no reply can arrive.
				m_DropListView.onRefreshComplete();
			} 
			@Override
			public void onReceiveData(SocketTransferData data) {
				m_Dialog.Close();
				if(data.DisposeState == DisposeStateEnum.ReceiveSuccessful){
					if(data.requestType.equals("CarWash.QueryGarageStaffs")){
						if(data.GetCode() == 0){
							m_LoadAnimation.Layout_Original();
							// Cleared before rebuilding so that repeated loads replace the list
							// instead of appending duplicates.
							m_GaragePermissionItems.clear();
							List<BSONObject> list = data.getItemList();
							for(int n=0;n<list.size();n++){
								GaragePermissionItem item = new GaragePermissionItem(list.get(n));
								m_GaragePermissionItems.add(item);
							}
							setAdapter();
						}else{
							m_Toast.ShowToast(data);
						}
						// Runs for both success and error codes so the refresh header always stops
						// after a query reply.
						m_DropListView.onRefreshComplete();
					}else if(data.requestType.equals("CarWash.GarageAuthorize")){
						if(data.GetCode() == 0){
							m_Toast.ShowToast(data, "删除成功！");
						}else{
							m_Toast.ShowToast(data, "删除失败！");
						}
						// After either reply the list is queried again rather than edited locally.
						m_LoadAnimation.onReload();
					}
					
				} 
				super.onReceiveData(data);
			}
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first load happens here, once the service is bound and Send can be used.
				m_LoadAnimation.onReload();
			}
		};
	}
	
	@Override
	public void SetupViews() {
		SetupView_ListView();
	}
	
	/**
	 * 初始化列表视图
	 */
	private void SetupView_ListView() {
		m_DropListView = (MyDropListView) findViewById(R.id.listview);
		/* 指定下拉刷新监听器 */
		m_DropListView.setOnDropRefreshListener(new OnDropRefreshListener(){
			@Override
			public void onRefresh() {
				m_LoadAnimation.onReload();
			} } );
		/* 设置项按钮事件 */
		m_DropListView.setOnItemChildClickListener(new OnItemChildClickListener(){
			@Override
			public void OnChildClick(View view, int position) {} 
			@Override
			public void OnChildClick(View view, int position, Object obj) {
				try{
					// A cast failure or any send exception is swallowed by the empty catch, so
					// nothing is shown and no reload happens.
					GaragePermissionItem item = (GaragePermissionItem)obj;
					// Clearing the permissions turns the authorize request into a revoke. This
					// changes the item held in the list itself, so the list is queried again
					// after any reply or a failed send.
					item.getPermission().Clear();
					SocketTransferData data = DataRequest.GarageAuthorize(m_SelectGarageID,item);
					SendStateEnum sendstate = Send( data,false );
					if(sendstate != SendStateEnum.SendSucceed){
						m_ServiceManage.m_Toast.ShowToast(sendstate);
						m_LoadAnimation.onReload();
					}else{
						m_ServiceManage.m_Dialog.Show("通讯","正在提交请求，请稍后...");
					}
				}catch(Exception e){
					
				}
			} } );
		/* 设置项点击事件 */
		m_DropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The click position is one ahead of the list index; position 0 would give index
				// -1 and throw.
				GaragePermissionItem item = m_GaragePermissionItems.get(position-1);
				// Admin entries open no edit screen.
				if(!item.getPermission().getIsAdmian()){
					GoTo.EditAuthorization(AuthorizationActivity.this,item.getUID(),item.getName(),item.getJobName(), item.getPermission().getPermissionlist() );
				}
			} });
	}
	
	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = null;
		// With no garage selected, no request is built and null is handed to Send.
		if(!m_SelectGarageID.equals("")){
			data = DataRequest.QueryGaragePersonnelPermission(m_SelectGarageID);
		}
		return Send(data,false);
	}
	
	/**
	 * 回调函数
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for any returned Intent, whatever the request or result code; a child closed
		// without a result Intent causes no reload.
		if(data != null){
			m_LoadAnimation.onReload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 设置列表适配器
	 */
	private void setAdapter(){
		// The BaseItem copy is rebuilt from scratch each time, keeping it the same length and
		// order as m_GaragePermissionItems.
		m_BaseItem_GaragePermissionItems.clear();
		for(int n=0;n<m_GaragePermissionItems.size();n++){
			m_BaseItem_GaragePermissionItems.add( m_GaragePermissionItems.get(n) );
		}
		m_Adapter = new GaragePermissionAdapter( this,m_BaseItem_GaragePermissionItems );
		// Switches to the no-data layout when the rebuilt list is empty, and back when it has
		// items.
		m_LoadAnimation.Layout_NoData(m_BaseItem_GaragePermissionItems.size()<=0);
		m_DropListView.setAdapter(m_Adapter);
	}
}
