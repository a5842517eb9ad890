/*
 * Lists repair orders for the garage selected in the app config, and opens an order's detail when
 * it is tapped. onCreate reads the garage ID, wires the list, then creates the load animation and
 * the service manager. Once the service binds, onReload calls LoadNewData to send a
 * GetRepairOrders request. Replies arrive in onReceiveData, which closes the dialog, ends any
 * pull-to-refresh and rebuilds the shared m_BaseItem_RepairItems list. Pull-to-refresh and onStart
 * go back through onReload.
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
import java.util.List;

import myAdapter.RepairOrdersAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class RepairActivity extends BaseActivity implements BaseClass{
	
	private MyDropListView repair_orders_listview;
	
	private String m_SelectGarageID="";
	
	private List<BaseItem> m_BaseItem_RepairItems=new ArrayList<>();
	private RepairOrdersAdapter repairOrdersAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair);
		
		// The ID is read once at creation; every request and every detail navigation uses it.
		m_SelectGarageID=m_MainConfig.appInfo.SelectGaragetID();
		
		SetupViews();
		// This must follow SetupViews, because the callbacks created here use
		// repair_orders_listview.
		BindService();
	}
	
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		if(title!=null)
			title.setText("修车管理");
	}

	public void BindService() {
		//加载事件
		m_LoadAnimation=new LoadAnimation(this){
			@Override
			public void onReload() {
				super.onReload();
				SendStateEnum state = LoadNewData();
				// If the send fails, the reload layout shows a network error and the refresh and
				// dialog are cleared; otherwise the dialog stays up until onReceiveData closes it.
				if (state != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					repair_orders_listview.onRefreshComplete();
					m_ServiceManage.m_Dialog.Close();
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();
		
		m_ServiceManage=new ServiceManage(this){
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// No data is requested until the service is bound.
				m_LoadAnimation.onReload();
			}

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);

				repair_orders_listview.onRefreshComplete();
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);

				m_ServiceManage.m_Dialog.Close();
				repair_orders_listview.onRefreshComplete();
				
				// The list changes only on a successful receipt with code 0 for the repair-orders
				// request type; a nonzero code shows the server message as a toast if it is
				// non-empty.
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					int Success = data.GetCode();

					if (Success == 0) {
						if(data.requestType.equals("CarWash.GetRepairOrders")){
							// The list is cleared before refilling so repeated reloads don't
							// duplicate orders. On an empty result, any existing adapter is told
							// the list is now empty.
							m_BaseItem_RepairItems.clear();
							List<BSONObject> list=data.getItemList();
							if(list.size()==0){
								m_LoadAnimation.Layout_Reload("对不起!您管理的车行暂无修车订单");
								if(repairOrdersAdapter!=null)
									repairOrdersAdapter.notifyDataSetChanged();
							}else{
								for (int i=0;i<list.size();i++) {
									RepairItem test=new RepairItem(list.get(i));
									m_BaseItem_RepairItems.add(test);
								}
								// A new adapter is built on every non-empty reply, wrapping the
								// same list object the click handler reads.
								repairOrdersAdapter=new RepairOrdersAdapter(RepairActivity.this, m_BaseItem_RepairItems);
								repair_orders_listview.setAdapter(repairOrdersAdapter);
							}
						}
					} else {// 失败，返回错误消息
						if(data.GetMessage()!=null && !data.GetMessage().equals("")){
							m_Toast.ShowToast(data.GetMessage());
						}
					}
				}
				
			}
		};
	}

	@Override
	public void SetupViews() {
		
		repair_orders_listview=(MyDropListView)findViewById(R.id.repair_orders_listview);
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
				
				// The click position is reduced by one before indexing, so position 1 maps to the
				// first order at index 0.
				RepairItem item= (RepairItem) m_BaseItem_RepairItems.get(position-1);
				GoTo.RepairOrder(RepairActivity.this, m_SelectGarageID, item.get_ID());
			}
		});
	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = DataRequest.GetRepairOrders(m_SelectGarageID);
		 // The loading layout and dialog are shown before sending; Send's result tells onReload
		 // whether the request went out.
		 m_LoadAnimation.Layout_LoadingAnim();
		 m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
		return Send(data, true);
	}
	
	@Override
	protected void onStart() {
		// The reload runs only when bindService is set; otherwise the first load is left to
		// onServiceBindSucceed.
		if(m_ServiceManage.bindService != null)
			m_LoadAnimation.onReload();
		super.onStart();
	}
}
