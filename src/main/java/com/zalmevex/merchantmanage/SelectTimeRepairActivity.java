/*
 * Lists the repair orders booked at one time slot of the selected garage; the slot time arrives as
 * the Time intent extra. Binding the service triggers onReload, which sends
 * GetSelectTimeRepairOrders. onReceiveData fills m_BaseItem_RepairItems and sets a new adapter, or
 * shows a no-orders message when the list is empty. Pull-to-refresh and onStart rerun the same
 * reload, and tapping a row opens that order.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;

import DataClass.BaseItem;
import DataClass.RepairItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import myAdapter.RepairOrdersAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

//时间点的订单
public class SelectTimeRepairActivity extends BaseActivity implements BaseClass {
	private MyDropListView repair_orders_listview;
	
	private String m_SelectGarageID = "";
	private List<BaseItem> m_BaseItem_RepairItems = new ArrayList<BaseItem>();//返回的订单数据列
	private RepairOrdersAdapter repairOrdersAdapter ;
	/**
	 * Read once in onCreate, so every reload asks for the same slot time.
	 */
	private Date Time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_time_repair);
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		Time = (Date) getIntent().getSerializableExtra("Time");
		SetupViews();
		BindService();
	}

	@Override
	public void BindService() {
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				super.onReload();
				
				// On a failed send the pull-to-refresh spinner is also stopped, since no reply
				// will come to stop it.
				if(LoadNewData() != SendStateEnum.SendSucceed){
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					repair_orders_listview.onRefreshComplete();
					m_ServiceManage.m_Dialog.Close();
				}else{
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();
		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				
				//发送获取该时间点修车订单请求
				m_LoadAnimation.onReload();
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				
				m_ServiceManage.m_Dialog.Close();
				// Stopped for every reply, whatever its outcome, so a pull-to-refresh does not
				// keep spinning.
				repair_orders_listview.onRefreshComplete();
				
				if(data.DisposeState == DisposeStateEnum.ReceiveSuccessful){
					if(data.GetCode() == 0){
						if(data.requestType.equals("CarWash.GetDayRepairOrders")){
							m_BaseItem_RepairItems.clear();
							
							
							List<BSONObject> list = data.getItemList();
							// An empty list sets no adapter and shows the reload layout with a
							// no-orders message instead.
							if(list.size() != 0){
								for (int i = 0; i < list.size(); i++) {
									RepairItem item = new RepairItem(list.get(i));
									m_BaseItem_RepairItems.add(item);
								}
								repairOrdersAdapter = new RepairOrdersAdapter(SelectTimeRepairActivity.this,
										m_BaseItem_RepairItems);
								repair_orders_listview.setAdapter(repairOrdersAdapter);
							}else{
								m_LoadAnimation.Layout_Reload("对不起!您管理的车行暂无修车订单");
							}
						}
					}else if(data.GetMessage() != null && !data.GetMessage().equals("")){
						m_Toast.ShowToast(data.GetMessage());
					}
				}
			}

			public void onChangeConnedState(ConnedStateEnum ConnedState,Object object) {
				super.onChangeConnedState(ConnedState, object);
				// Also ends any pending refresh, so the spinner does not keep waiting after a
				// connection change.
				repair_orders_listview.onRefreshComplete();
			}
		};
	}

	@Override
	public void SetupViews() {
		repair_orders_listview = (MyDropListView) findViewById(R.id.repair_orders_listview);
		
		repair_orders_listview.setOnDropRefreshListener(new OnDropRefreshListener() {
			@Override
			public void onRefresh() {
				m_LoadAnimation.onReload();
			}
		});
		
		repair_orders_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position is reduced by one before indexing, so row 1 maps to the first
				// order. The cast holds because onReceiveData adds only RepairItem objects.
				RepairItem item = (RepairItem) m_BaseItem_RepairItems.get(position - 1);
				GoTo.RepairOrder(SelectTimeRepairActivity.this, m_SelectGarageID,item.get_ID());
			}
		});
	}
	
	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = DataRequest.GetSelectTimeRepairOrders(
				m_SelectGarageID, Time);
		m_LoadAnimation.Layout_LoadingAnim();
		m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
		return Send(data,true);
		
	}
	
	@Override
	protected void onStart() {
		// Skips the reload while bindService is null, leaving the first load to
		// onServiceBindSucceed; later starts refresh the order list.
		if(m_ServiceManage.bindService != null){
			m_LoadAnimation.onReload();
		}
		super.onStart();
	}
	
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		
		if(title != null){
			title.setText("修车管理");
		}
	}
}
