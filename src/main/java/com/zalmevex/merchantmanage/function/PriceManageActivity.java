/*
 * Shows the service prices of the selected store in a pull-to-refresh list. The load animation's
 * reload requests the store's info; a successful CarWash.GetGarageInfo reply replaces the price
 * list with the store's service prices and rebuilds the adapter. Refresh is ended whenever a
 * garage-info reply arrives, the send fails or the connection state changes. EditData sends a
 * single named setting with an integer value for the store.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;
import CustomEvent.OnItemChildClickListener;

import DataClass.BaseItem;
import DataClass.GarageItem;
import DataClass.ServicePriceItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

import myAdapter.ServicePriceAdapter;

import services.MainService;
import services.ServiceManage;

public class PriceManageActivity extends BaseActivity implements BaseClass{
	
	MyDropListView m_DropListView = null;
	private ServicePriceAdapter m_Adapter = null;
	
	String m_SelectGarageID = ""; // 当前选中的门店id
	GarageItem m_GarageItem = null; // 当前门店对象
	/**
	 * Holds the price list from the latest garage-info reply; m_BaseItem_ServicePriceItems holds
	 * the same items typed as BaseItem for the adapter.
	 */
	List<ServicePriceItem> m_ServicePriceItems = new ArrayList<ServicePriceItem>();
	List<BaseItem> m_BaseItem_ServicePriceItems = new ArrayList<BaseItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_manage);
		
		// 获得选中的门店
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		
		SetupViews(); // 加载界面
		BindService();
		// Runs after SetupViews and BindService because it uses both m_DropListView and
		// m_LoadAnimation; with no data yet it turns on the no-data layout.
		setAdapter();
		
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		
		title.setText("价格");
		
	}
	
	@Override
	public void BindService() {
		
		// 装载列表动画
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {

				// 加载网络的最新数据
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					// A failed send also ends the pull-to-refresh state, which the reply handler
					// ends in the normal case.
					m_DropListView.onRefreshComplete();
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				}
			}

		};
		m_LoadAnimation.Layout_LoadingAnim();

		m_ServiceManage = new ServiceManage(this) {

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {

				super.onChangeConnedState(ConnedState, object);

				m_DropListView.onRefreshComplete();

			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				// Closed for every reply, which also covers replies to the SetGarageInfo request
				// sent by EditData.
				m_ServiceManage.m_Dialog.Close();

				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {

					if (data.requestType.equals("CarWash.GetGarageInfo")) {

						if (data.GetCode() == 0) {

							m_LoadAnimation.Layout_Original();

							// 清空ServicePrices
							m_ServicePriceItems.clear();

							// 获得数据
							m_GarageItem = new GarageItem(data.ResultData);

							// 加载数据
							for (int n = 0; n < m_GarageItem.get_ServicePrices()
									.size(); n++) {
								// Each element of get_ServicePrices is cast to ServicePriceItem;
								// an element of another type throws ClassCastException.
								m_ServicePriceItems.add((ServicePriceItem) m_GarageItem.get_ServicePrices()
										.get(n));
							}

							// 刷新价格列表
							setAdapter();

						} else {
							m_Toast.ShowToast(data);
						}

						// Refresh ends for success and error codes alike.
						m_DropListView.onRefreshComplete();

					}

				}
				
				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				
				// 加载信息
				m_LoadAnimation.onReload();
				
			}

		};

	}
	
	private void setAdapter() {
		// 删除整个列表
		m_BaseItem_ServicePriceItems.clear();

		// 加载价格列表
		for (int n = 0; n < m_ServicePriceItems.size(); n++) {
			m_BaseItem_ServicePriceItems.add(m_ServicePriceItems.get(n));
		}

		// A new adapter is built each time over the rebuilt BaseItem list; a size of 0 turns on
		// the no-data layout.
		m_Adapter = new ServicePriceAdapter(this, m_BaseItem_ServicePriceItems);
		m_LoadAnimation.Layout_NoData(m_BaseItem_ServicePriceItems.size() <= 0);
		m_DropListView.setAdapter(m_Adapter);
	}
	
	@Override
	public void SetupViews() {
		
		// 加载列表
		SetupView_ListView();
		
	}
	
	private void SetupView_ListView() {
		
		// 获取控件
		m_DropListView = (MyDropListView) findViewById(R.id.listview);

		// 设置列表刷新事件
		m_DropListView.setOnDropRefreshListener(new OnDropRefreshListener() {

			@Override
			public void onRefresh() {
				// 加载网络的最新数据
				m_LoadAnimation.onReload();
			}

		});

		// 自定义列表控件按钮接口
		m_DropListView.setOnItemChildClickListener(new OnItemChildClickListener() {

			@Override
			public void OnChildClick(View view, int position) {
			}

			@Override
			public void OnChildClick(View view, int position, Object obj) {
			}

		});

		// 设置价格列表监听事件
		m_DropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 定位点具体数据
				ServicePriceItem item = m_ServicePriceItems.get(position - 1);
			}

		});

	}
	
	@Override
	public SendStateEnum LoadNewData() {

		SocketTransferData data = null;

		// Without a selected store, a null request is passed to Send.
		if (!m_SelectGarageID.equals("")) {
			data = DataRequest.GetGarageInfo(m_SelectGarageID);
		}
		
		return Send(data, false);
	}
	
	/**
	 * 编辑
	 */
	public void EditData(String Request, int value) {

		SocketTransferData data = null;

		// Request names the store setting and value gives its new integer; on a failed send the
		// retry layout replaces the list, otherwise a progress dialog waits for the reply.
		if (!m_SelectGarageID.equals("")) {
			data = DataRequest.SetGarageInfo(m_SelectGarageID,
					Request, value);
		}

		SendStateEnum sendstate = Send(data, false);

		if (sendstate != SendStateEnum.SendSucceed) {
			m_LoadAnimation.Layout_Reload("网络通讯异常");
		} else {
			m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
		}

	}
	
}
