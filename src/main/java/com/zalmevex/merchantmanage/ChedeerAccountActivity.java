/*
 * Shows a selected garage's account data in four lists: service prices, renewal packages, recharge
 * records and use records. Only one list is visible at a time. A tab change, a pull-to-refresh or
 * the service binding sends a request for the garage through one of the Load methods. Replies
 * arrive later in onReceiveData, which picks the branch by requestType, refills the matching item
 * list and gives its list view a new adapter. The garage ID is read in onCreate before the service
 * is bound, so the first load after binding already has it.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;

import CustomControls.MyDropListView;

import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;

import DataClass.GarageItem;
import DataClass.RechargeItem;
import DataClass.RenewItem;
import DataClass.ServicePriceItem;
import DataClass.UseItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import myAdapter.AccountAdapter;
import myAdapter.RechargeAdapter;
import myAdapter.RenewAdapter;
import myAdapter.UseAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class ChedeerAccountActivity extends BaseActivity  implements BaseClass{
	private RadioGroup rgp_state;//账户状态

	private RadioButton rbt_account_info,rbt_renew_ware,rbt_recharge_record,rbt_use_record;

	/**
	 * Each list view has its own adapter and item list; the radio listener hides the three that
	 * are not selected.
	 */
	private MyDropListView lv_service_list,lv_ware_list,lv_recharge,lv_use;

	private AccountAdapter accountAdapter;

	private RenewAdapter renewAdapter;

	private RechargeAdapter rechargeAdapter;

	private UseAdapter useAdapter;

	/**
	 * These four lists are cleared and refilled in place on each successful reply, and each new
	 * adapter is built on the same list object.
	 */
	private ArrayList<ServicePriceItem> accountItems = new ArrayList<ServicePriceItem>();
	
	private ArrayList<RechargeItem> rechargeItems = new ArrayList<RechargeItem>();
	
	private ArrayList<UseItem> useItems = new ArrayList<UseItem>();
	
	private ArrayList<RenewItem> renewItems = new ArrayList<RenewItem>();

	/**
	 * The Load methods only check this for null; an empty string still passes the check and is
	 * sent.
	 */
	String m_SelectGarageID="";//当前选择的车店ID
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chedeer_account);
		// This is read once, so the activity does not see a garage chosen elsewhere after it
		// starts.
		m_SelectGarageID=m_MainConfig.appInfo.SelectGaragetID();
		SetTitle("车嘚儿账户");
		BindService();
		initView();
	}

	private void initView(){
		rgp_state = (RadioGroup)findViewById(R.id.rgp_state);
		rbt_account_info = (RadioButton)findViewById(R.id.rbt_account_info);
		rbt_renew_ware = (RadioButton)findViewById(R.id.rbt_renew_ware);
		rbt_recharge_record = (RadioButton)findViewById(R.id.rbt_recharge_record);
		rbt_use_record = (RadioButton)findViewById(R.id.rbt_use_record);

		lv_service_list = (MyDropListView)findViewById(R.id.lv_service_list);
		lv_ware_list = (MyDropListView)findViewById(R.id.lv_ware_list);
		lv_recharge = (MyDropListView)findViewById(R.id.lv_recharge);
		lv_use = (MyDropListView)findViewById(R.id.lv_use);
		// Only the service list gets an adapter here, so it shows empty until the garage-info
		// reply arrives; the other three get adapters only when their first successful reply
		// arrives.
		accountAdapter = new AccountAdapter(ChedeerAccountActivity.this, accountItems);
		lv_service_list.setAdapter(accountAdapter);
		initListView();
		// Every tab change sends a new request, even if that list already holds data; a failed
		// send shows the returned state as a toast, and a successful one opens a loading dialog
		// that onReceiveData closes.
		rgp_state.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.rbt_account_info){
					lv_service_list.setVisibility(View.VISIBLE);
					lv_ware_list.setVisibility(View.GONE);
					lv_recharge.setVisibility(View.GONE);
					lv_use.setVisibility(View.GONE);
					SendStateEnum sbt=LoadChedeerAccountData();
					if(sbt!=SendStateEnum.SendSucceed)
					{
						m_Toast.ShowToast(sbt);
					}else{
						m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
					}
				}else if(checkedId == R.id.rbt_renew_ware){
					lv_ware_list.setVisibility(View.VISIBLE);
					lv_service_list.setVisibility(View.GONE);
					lv_recharge.setVisibility(View.GONE);
					lv_use.setVisibility(View.GONE);
					SendStateEnum sbt=LoadGarageMemberCardData();
					if(sbt!=SendStateEnum.SendSucceed)
					{
						m_Toast.ShowToast(sbt);
					}else{
						m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
					}
				}else if(checkedId == R.id.rbt_recharge_record){
					lv_recharge.setVisibility(View.VISIBLE);
					lv_service_list.setVisibility(View.GONE);
					lv_ware_list.setVisibility(View.GONE);
					lv_use.setVisibility(View.GONE);
					SendStateEnum sbt=LoadRechargeData();
					if(sbt!=SendStateEnum.SendSucceed)
					{
						m_Toast.ShowToast(sbt);
					}else{
						m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
					}
				}else if(checkedId == R.id.rbt_use_record){
					lv_use.setVisibility(View.VISIBLE);
					lv_service_list.setVisibility(View.GONE);
					lv_ware_list.setVisibility(View.GONE);
					lv_recharge.setVisibility(View.GONE);
					SendStateEnum sbt=LoadUseData();
					if(sbt!=SendStateEnum.SendSucceed)
					{
						m_Toast.ShowToast(sbt);
					}else{
						m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
					}
				}
			}
		});
	}



	private void initListView(){
		// Pull-to-refresh on each list re-sends only that list's request; the refresh indicator is
		// ended in onReceiveData.
		lv_service_list.setOnDropRefreshListener(new OnDropRefreshListener() {

			@Override
			public void onRefresh() {
				SendStateEnum sbt=LoadChedeerAccountData();
				if(sbt!=SendStateEnum.SendSucceed)
				{
					m_Toast.ShowToast(sbt);
				}else{
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
				}

			}
		});
		lv_ware_list.setOnDropRefreshListener(new OnDropRefreshListener() {

			@Override
			public void onRefresh() {
				SendStateEnum sbt=LoadGarageMemberCardData();
				if(sbt!=SendStateEnum.SendSucceed)
				{
					m_Toast.ShowToast(sbt);
				}else{
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
				}
			}
		});
		lv_recharge.setOnDropRefreshListener(new OnDropRefreshListener() {

			@Override
			public void onRefresh() {
				SendStateEnum sbt=LoadRechargeData();
				if(sbt!=SendStateEnum.SendSucceed)
				{
					m_Toast.ShowToast(sbt);
				}else{
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
				}
			}
		});
		lv_use.setOnDropRefreshListener(new OnDropRefreshListener() {

			@Override
			public void onRefresh() {
				SendStateEnum sbt=LoadUseData();
				if(sbt!=SendStateEnum.SendSucceed)
				{
					m_Toast.ShowToast(sbt);
				}else{
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
				}
			}
		});
	}

	@Override
	public void BindService() {
		// Replaces m_ServiceManage with a subclass whose callbacks drive the initial load and
		// handle every reply.
		m_ServiceManage=new ServiceManage(this)
		{
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first request can go out only after the service is bound, so the initial
				// service price load is started here and not in onCreate.
				SendStateEnum sbt=LoadChedeerAccountData();
				if(sbt!=SendStateEnum.SendSucceed)
				{
					m_Toast.ShowToast(sbt);
				}else{
					// Qualified with the activity so that the dialog is reached through the
					// m_ServiceManage field, not through the anonymous instance's own members.
					ChedeerAccountActivity.this.m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
				}
			}
			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				// Every reply, whatever its type or state, closes the dialog and ends refresh on
				// all four lists, because no record is kept of which list started the request.
				m_Dialog.Close();
				lv_use.onRefreshComplete();
				lv_service_list.onRefreshComplete();
				lv_ware_list.onRefreshComplete();
				lv_recharge.onRefreshComplete();
				// If the reply is not ReceiveSuccessful, or its requestType matches no branch,
				// nothing beyond the cleanup above happens. A nonzero GetCode also leaves the
				// previous items on screen.
				if(data.DisposeState==DisposeStateEnum.ReceiveSuccessful){
					if(data.requestType.equals("CarWash.GetGarageMemberCardPackage")){
						if(data.GetCode()==0){
							List<BSONObject> list = data.getItemList();
							// Clearing before the loop keeps a second reply from adding its items
							// after the first reply's items.
							renewItems.clear();
							for (int i = 0; i < list.size(); i++) {
								renewItems.add(new RenewItem(list.get(i)));
							}
							renewAdapter = new RenewAdapter(ChedeerAccountActivity.this, renewItems);
							lv_ware_list.setAdapter(renewAdapter);
						}
						return;
					}
					else if(data.requestType.equals("CarWash.GetMemberCardRechargeRecord")){
						if(data.GetCode()==0){
							List<BSONObject> list = data.getItemList();
							rechargeItems.clear();
							for (int i = 0; i < list.size(); i++) {
								rechargeItems.add(new RechargeItem(list.get(i)));
							}
							rechargeAdapter = new RechargeAdapter(ChedeerAccountActivity.this, rechargeItems);
							lv_recharge.setAdapter(rechargeAdapter);
						}
						return;
					}
					else if(data.requestType.equals("CarWash.GetMemberCardUseRecord")){
						if(data.GetCode()==0){
							List<BSONObject> list = data.getItemList();
							useItems.clear();
							for (int i = 0; i < list.size(); i++) {
								useItems.add(new UseItem(list.get(i)));
							}
							useAdapter = new UseAdapter(ChedeerAccountActivity.this, useItems);
							lv_use.setAdapter(useAdapter);
						}
						return;
					}
					else if(data.requestType.equals("CarWash.GetGarageInfo")){
						if(data.GetCode()==0){
							// The service prices are not a separate list in the reply; they are
							// taken from the GarageItem built from ResultData, and each element is
							// cast to ServicePriceItem as it is copied.
							GarageItem garageItem = new GarageItem(data.ResultData);
							accountItems.clear();
							for (int i = 0; i < garageItem.get_ServicePrices().size(); i++) {
								accountItems.add((ServicePriceItem)garageItem.get_ServicePrices().get(i));
							}
							accountAdapter = new AccountAdapter(ChedeerAccountActivity.this, accountItems);
							lv_service_list.setAdapter(accountAdapter);
						}
						return;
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
	
	/**
	 * Each Load method returns only the result of sending; the data itself arrives later in
	 * onReceiveData. With a null garage ID, nothing is sent and SendFailureDataException is
	 * returned, which the callers show as a toast.
	 */
	protected SendStateEnum LoadChedeerAccountData() {
		SendStateEnum sse;
		SocketTransferData data;
		if (m_SelectGarageID!=null) {
			data =DataRequest.GetGarageInfo(m_SelectGarageID);
			sse=Send(data,true);
		}
		else
		{
			sse=SendStateEnum.SendFailureDataException;
		}
		return sse;
    }
	
	/**
	 * Requests the renewal packages shown in lv_ware_list, following the same null check and send
	 * as above.
	 */
	protected SendStateEnum LoadGarageMemberCardData() {
		SendStateEnum sse;
		SocketTransferData data;
		if (m_SelectGarageID!=null) {
			data =DataRequest.GetGarageMemberCardPackage(m_SelectGarageID);
			sse=Send(data,true);
		}
		else
		{
			sse=SendStateEnum.SendFailureDataException;
		}
		return sse;
    }
	
	/**
	 * Requests the use records shown in lv_use; the request is built from the garage ID alone.
	 */
	protected SendStateEnum LoadUseData() {
		SendStateEnum sse;
		SocketTransferData data;
		if (m_SelectGarageID!=null) {
			data =DataRequest.GetMemberCardUseRecord(m_SelectGarageID);
			sse=Send(data,true);
		}
		else
		{
			sse=SendStateEnum.SendFailureDataException;
		}
		return sse;
    }
	
	/**
	 * Requests the recharge records shown in lv_recharge; the request is built from the garage ID
	 * alone.
	 */
	protected SendStateEnum LoadRechargeData() {
		SendStateEnum sse;
		SocketTransferData data;
		if (m_SelectGarageID!=null) {
			data =DataRequest.GetMemberCardRechargeRecord(m_SelectGarageID);
			sse=Send(data,true);
		}
		else
		{
			sse=SendStateEnum.SendFailureDataException;
		}
		return sse;
    }
}
