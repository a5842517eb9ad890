/*
 * Lists one garage's help orders under two tabs picked by radio buttons: m_ShowType 0 for the
 * waiting tab and 1 for the already-handled tab. LoadNewData shows a dialog, builds a GarageIsGoTo
 * request whose flag is m_ShowType != 0, and sends it. A successful reply with code 0 and the
 * matching request type rebuilds the current tab's list, and setAdapter hands that list to the
 * shared adapter. Binding the service triggers the first load through m_LoadAnimation.onReload,
 * and pull-down refresh uses the same path.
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

import DataClass.HelpOrderItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import myAdapter.HelpOrdersAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class HelpOrderLIstActivity extends BaseActivity implements BaseClass{

	private RadioButton rb_already_order;
	private RadioButton rb_wait_order;
	private MyDropListView help_orders_listview;
	/**
	 * Empty until onCreate reads the selected garage from config.
	 */
	private String m_SelectGarageID = "";
	/**
	 * orderOkItemList holds tab 1 items and orderCancleItemList holds tab 0 items. Each reply
	 * clears both lists and fills only one.
	 */
	private ArrayList<HelpOrderItem> orderOkItemList = new ArrayList<HelpOrderItem>();
	private ArrayList<HelpOrderItem> orderCancleItemList = new ArrayList<HelpOrderItem>();
	/**
	 * A single adapter serves both tabs; setAdapter swaps which list it shows.
	 */
	HelpOrdersAdapter adapter = new HelpOrdersAdapter(HelpOrderLIstActivity.this);
	private TextView txt_message;
	private int m_ShowType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_order_list);
		// The garage ID is read before binding, so the first request already uses it.
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		SetupViews();
		// BindService comes after SetupViews because its callbacks use help_orders_listview and
		// txt_message.
		BindService();
	}
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton, ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		if(title != null){
			title.setText("求救订单列表");
		}
	}

	@Override
	public void BindService() {
		m_LoadAnimation = new LoadAnimation(HelpOrderLIstActivity.this) {
			@Override
			public void onReload() {
				super.onReload();
				// If the send fails, the reload layout is shown, the refresh is ended and the
				// dialog is closed. Otherwise the dialog is shown again while the reply is
				// awaited.
				if(LoadNewData() != SendStateEnum.SendSucceed){
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					help_orders_listview.onRefreshComplete();
					m_ServiceManage.m_Dialog.Close();
				}
				else{
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				}
			}				
		};
		// The loading animation is shown before the service exists, so progress is visible until
		// binding finishes.
		m_LoadAnimation.Layout_LoadingAnim();
		m_ServiceManage = new ServiceManage(this){
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first data load starts only once the service is bound.
				m_LoadAnimation.onReload();
			}

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState, Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				// Every reply ends the pull-down refresh and closes the loading dialog, whatever
				// its result.
				help_orders_listview.onRefreshComplete();
				m_ServiceManage.m_Dialog.Close();
				// Only a successful receive with code 0 for this request type rebuilds the lists.
				// Any other reply just ends the refresh and closes the dialog.
				if(data.DisposeState == DisposeStateEnum.ReceiveSuccessful){
					if (data.GetCode() == 0) {
						if(data.requestType.equals("CarWash.GarageIsGoTo")){
							ArrayList<BSONObject> arrayList = (ArrayList<BSONObject>) data.getItemList();
							// Both lists are cleared. For example, a tab 1 reply with 3 items
							// leaves orderOkItemList with 3 items and orderCancleItemList empty.
							orderCancleItemList.clear();
							orderOkItemList.clear();
							for(int i = 0; i< arrayList.size(); i++){
								HelpOrderItem helpOrderItem = new HelpOrderItem(arrayList.get(i));
								// The tab is read when the reply arrives, not when the request was
								// sent.
								if(m_ShowType == 0){
									orderCancleItemList.add(helpOrderItem);
								}
								else if(m_ShowType == 1){
									orderOkItemList.add(helpOrderItem);
								}
							}
							setAdapter();
						}
					}
				}
			}	
		};
	}

	@Override
	public void SetupViews() {
		rb_wait_order = (RadioButton) findViewById(R.id.rb_wait_order);
		rb_wait_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type is set before loading, so the request flag and the reply routing both
				// follow the tapped tab.
				m_ShowType = 0;
				LoadNewData();
			}
		});
		rb_already_order = (RadioButton) findViewById(R.id.rb_already_order);
		rb_already_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_ShowType = 1;
				LoadNewData();
			}
		});
		help_orders_listview = (MyDropListView) findViewById(R.id.discussion_orders_listview); 
		help_orders_listview.setAdapter(adapter);
		// Pull-down refresh goes through onReload, so it shares the same failure handling as the
		// first load.
		help_orders_listview.setOnDropRefreshListener(new OnDropRefreshListener() {
			@Override
			public void onRefresh() {
				m_LoadAnimation.onReload();
			}
		});
		help_orders_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				// position counts the pull-to-refresh header, hence the offset
				if(m_ShowType == 0){
					// The waiting tab opens the order with true and the handled tab with false.
					// For example, position 1 maps to list index 0.
					GoTo.HelpOrder(HelpOrderLIstActivity.this, orderCancleItemList.get(position-1).getOrderId(), true);
					
				}
				else{
					GoTo.HelpOrder(HelpOrderLIstActivity.this, orderOkItemList.get(position-1).getOrderId(), false);
				}
            }
        });
		txt_message = (TextView) findViewById(R.id.txt_message);
	}

	@Override
	public SendStateEnum LoadNewData() {
		// The dialog is shown before sending. The Send result is returned so onReload can detect a
		// failure; the radio-button clicks ignore it.
		m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
		// The flag is false for tab 0 and true for tab 1.
		SocketTransferData data = DataRequest.getGarageIsGoTo(m_SelectGarageID, m_ShowType != 0);
		m_LoadAnimation.Layout_LoadingAnim();
		return Send(data, true);
	}
	/**
	 * Picks the list for the current tab, pushes it to the adapter, and shows txt_message only
	 * when that list is empty. For example, 0 items makes it VISIBLE and 2 items hides it.
	 */
	private void setAdapter(){
		if(m_ShowType == 0){
			adapter.notifyData(orderCancleItemList);
			if(orderCancleItemList.size() > 0){
				txt_message.setVisibility(View.GONE);
			}
			else{
				txt_message.setVisibility(View.VISIBLE);
			}
		}
		else{
			adapter.notifyData(orderOkItemList);
			if(orderOkItemList.size() > 0){
				txt_message.setVisibility(View.GONE);
			}
			else{
				txt_message.setVisibility(View.VISIBLE);
			}
		}
	}
}
