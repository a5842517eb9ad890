/*
 * Shows two switchable pull-to-refresh lists for the selected garage: its packages and its package
 * sales records. Requests go out through Send when the service binds, when the top radio group
 * changes, or when a list is pulled. Replies arrive in onReceiveData, which closes the loading
 * dialog, ends both lists' refresh and dispatches on requestType. A package reply replaces
 * wareitems, and bindData shows only the items whose official flag matches the second radio group.
 * A sales reply replaces saleItems and gets a fresh SaleAdapter.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;

import CustomControls.MyDropListView;

import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;

import DataClass.SaleItem;
import DataClass.WareItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import myAdapter.SaleAdapter;
import myAdapter.WareAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class WareGroupManagerActivity extends BaseActivity implements View.OnClickListener,BaseClass {

	/**
	 * 状态
	 */
	private RadioGroup rgp_state;
	private RadioButton rbt_state_ware;
	private RadioButton rbt_state_sale;
	
	
	/**
	 * 内容
	 */
	private MyDropListView lv_ware_list;
	private MyDropListView lv_sale_list;
	private LinearLayout ll_ware_list;
	private Button bt_add_ware;
	
	private WareAdapter wareAdapter;
	private SaleAdapter saleAdapter;
	
	//销售列表
	private ArrayList<SaleItem> saleItems = new ArrayList<SaleItem>();
	private RadioGroup rgp_ware;
	private RadioButton rbt_state_garage;
	private RadioButton rbt_state_extension;
	private ArrayList<WareItem> wareitems = new ArrayList<WareItem>();
	
	/**
	 * The filter used by bindData. Checking rbt_state_garage sets false; any other check in that
	 * group sets true.
	 */
	private boolean _Official = false;
	
	void setOfficial(boolean official){
		_Official = official;
		bindData();
	}
	
	/**
	 * Read from the app config in onCreate. Both load methods refuse with SendFailureDataException
	 * when it is null.
	 */
	String m_SelectGarageID = ""; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ware_group);

		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		SetTitle("套餐管理");
		
		BindService();
		initView();
		
	}

	private void initView() {
		rgp_state = (RadioGroup) findViewById(R.id.rgp_state);
		rbt_state_ware = (RadioButton) findViewById(R.id.rbt_state_ware);
		rbt_state_sale = (RadioButton) findViewById(R.id.rbt_state_sale);
		rgp_ware = (RadioGroup) findViewById(R.id.rgp_ware);
		rbt_state_garage = (RadioButton) findViewById(R.id.rbt_state_garage);
		rbt_state_extension = (RadioButton) findViewById(R.id.rbt_state_extension);
		
		lv_ware_list = (MyDropListView) findViewById(R.id.lv_ware_list);
		lv_sale_list = (MyDropListView) findViewById(R.id.lv_sale_list);
		ll_ware_list = (LinearLayout) findViewById(R.id.ll_ware_list);
		bt_add_ware = (Button) findViewById(R.id.bt_add_ware);
		bt_add_ware.setOnClickListener(this);
		
		// The first adapter shows the unfiltered wareitems. The first package reply replaces it
		// through bindData.
		wareAdapter = new WareAdapter(this, wareitems);
		lv_ware_list.setAdapter(wareAdapter);
		
		lv_ware_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The click position is shifted down by one before the lookup, so list position 1
				// maps to adapter item 0.
				WareItem item = (WareItem)wareAdapter.getItem(arg2 - 1);
				GoTo.PackageQRcode(WareGroupManagerActivity.this,item);
			}
		});
		
		lv_ware_list.setOnDropRefreshListener(new OnDropRefreshListener() {

			@Override
			public void onRefresh() {
				// On a successful send, the loading dialog is shown; onReceiveData closes it.
				// Otherwise the send state is shown as a toast and no dialog appears.
				SendStateEnum stateEnum;
				stateEnum = LoadWareGroupData();
				if (stateEnum != SendStateEnum.SendSucceed)
				{
					m_Toast.ShowToast(stateEnum);
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
				}
			}
		});
		
		lv_sale_list.setOnDropRefreshListener(new OnDropRefreshListener() {
			
			@Override
			public void onRefresh() {
				SendStateEnum stateEnum;
				stateEnum = LoadSaleRecordData();
				if (stateEnum != SendStateEnum.SendSucceed)
				{
					m_Toast.ShowToast(stateEnum);
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
				}
			}
		});
		
		rgp_state.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each switch shows one list, hides the other, and reloads that list's data from
				// the server instead of reusing the last reply.
				if (checkedId == R.id.rbt_state_ware) {
					lv_sale_list.setVisibility(View.GONE);
					ll_ware_list.setVisibility(View.VISIBLE);
					SendStateEnum stateEnum;
					stateEnum = LoadWareGroupData();
					if (stateEnum != SendStateEnum.SendSucceed)
					{
						m_Toast.ShowToast(stateEnum);
					} else {
						m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
					}
				}
				else
				{
					lv_sale_list.setVisibility(View.VISIBLE);
					ll_ware_list.setVisibility(View.GONE);
					SendStateEnum stateEnum;
					stateEnum = LoadSaleRecordData();
					if (stateEnum != SendStateEnum.SendSucceed) {
						m_Toast.ShowToast(stateEnum);
					} else {
						m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
					}
				}
			}
		});
		
		rgp_ware.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rbt_state_garage) {
					setOfficial(false);
				}
				else
				{
					setOfficial(true);
				}
			}
		});
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_add_ware:
			GoTo.AddWarePakcage(this);
			break;

		default:
			break;
		}
	}
	
	

	//字段绑定数据
	private ArrayList<WareItem> bindWareitems = new ArrayList<WareItem>();
	/**
	 * Rebuilds the shown list from wareitems on every call. For example, with official flags true,
	 * false, true and _Official true, the first and third items are kept. A new adapter is set
	 * each time, so the earlier one is dropped.
	 */
	private void bindData(){
		bindWareitems.clear();
		for (int i = 0; i < wareitems.size(); i++) {
			WareItem item = wareitems.get(i);
			if (item.get_Official() == _Official) {
				bindWareitems.add(item);
			}
		}
		wareAdapter = new WareAdapter(this, bindWareitems);
		lv_ware_list.setAdapter(wareAdapter);
	}
	
	@Override
	public void SetupViews() {
		
	}

	@Override
	public void BindService() {
		this.m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onServiceBindSucceed(MainService mainService) {
				super.onServiceBindSucceed(mainService);
				
				SendStateEnum stateEnum;
				stateEnum = LoadWareGroupData();
				if (stateEnum != SendStateEnum.SendSucceed)
				{
					m_Toast.ShowToast(stateEnum);
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
				}
			}
			
			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				
				// Any reply, whatever its type or state, closes the dialog and ends the refresh on
				// both lists.
				m_Dialog.Close();
				lv_ware_list.onRefreshComplete();
				lv_sale_list.onRefreshComplete();
				
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.GetGarageOfficialWareList"))
					{
						// Only code 0 replaces the data. Any other code leaves the current list as
						// it was.
						if (data.GetCode() == 0) {
							List<BSONObject> list = data.getItemList();
							wareitems.clear();
							for (int i = 0; i < list.size(); i++) {
								wareitems.add(new WareItem(list.get(i)));
							}
							
							bindData();
						}
					}
					else if(data.requestType.equals("CarWash.GetPackageSalesRecords"))
					{
						if (data.GetCode() == 0) {
							List<BSONObject> list = data.getItemList();
							saleItems.clear();
							for (int i = 0; i < list.size(); i++) {
								saleItems.add(new SaleItem(list.get(i)));
							}
							saleAdapter = new SaleAdapter(WareGroupManagerActivity.this, saleItems);
							lv_sale_list.setAdapter(saleAdapter );
						}
					}
				}
			}
		};
	}

	@Override
	public SendStateEnum LoadNewData() {
		return null;
	}
	
	/**
	 * 获得套餐
	 */
	protected SendStateEnum LoadWareGroupData() {
		// Returns the state of the send, not the reply. The package list itself comes back later
		// through onReceiveData.
		SendStateEnum sse;
		if (m_SelectGarageID != null) {
			SocketTransferData data = DataRequest.GetGarageOfficialWareList(m_SelectGarageID);
			sse = Send(data, true);
		} else {
			sse = SendStateEnum.SendFailureDataException;
		}
		return sse;
	}
	
	 /**
	 * 销售列表
	 */
	protected SendStateEnum LoadSaleRecordData() {
		// Works like LoadWareGroupData. The reply is matched in onReceiveData by the
		// "CarWash.GetPackageSalesRecords" request type.
		SendStateEnum sse;
		if (m_SelectGarageID != null) {
			SocketTransferData data = DataRequest.GetPackageSalesRecords(m_SelectGarageID);
			sse = Send(data, true);
		} else {
			sse = SendStateEnum.SendFailureDataException;
		}
		return sse;
	}
}
