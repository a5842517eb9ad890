/*
 * Shows the selected garage's account: available and unavailable balances, the bound bank card,
 * any pending bank-card change, and the withdrawal history in a pull-to-refresh list. Loading goes
 * through m_LoadAnimation.onReload, which calls LoadNewData to send three requests in turn.
 * Replies arrive in the ServiceManage's onReceiveData, which dispatches on requestType to SetData,
 * setAdapter or SetEditData. The first load starts when the service binds, and a pull-down refresh
 * or a returned result intent repeats it.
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

import DataClass.BankAccountCRItem;
import DataClass.BaseItem;
import DataClass.DrawMoneyItem;
import DataClass.GarageAccountItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import myAdapter.DrawMoneyAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class GarageAccountActivity extends BaseActivity implements BaseClass {

	String m_SelectGarageID="";
	
	Button garage_account_bt_tixian;
	
	TextView garage_account_bt_edit;
	LinearLayout garage_account_ll_xiugai;

	TextView garage_account_tv_Balances;
	TextView garage_account_tv_UnavailableBalances;
	TextView garage_account_tv_zhanghao;
	
	TextView garage_account_tv_zhanghao_xiugai; 
	TextView garage_account_tv_zhuangtai_xiugai; 
	TextView garage_account_tv_time_xiugai;
	
	MyDropListView m_DropListView = null;
	private DrawMoneyAdapter m_Adapter = null;
	
	/**
	 * Latest account data, replaced on each successful GetGarageAcconts reply and passed to the
	 * edit screen; it starts as an empty item, not null.
	 */
	GarageAccountItem item=new GarageAccountItem();
	
	List<DrawMoneyItem> m_DrawMoneyItems=new ArrayList<DrawMoneyItem>();
	/**
	 * The same history entries typed as BaseItem, the list type the adapter takes; rebuilt on
	 * every setAdapter call.
	 */
	List<BaseItem> m_BaseItem_DrawMoneyItems=new ArrayList<BaseItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_garage_account);
		m_SelectGarageID=m_MainConfig.appInfo.SelectGaragetID();
		
		// Order matters: the views must exist before SetData writes to them, and BindService
		// creates m_LoadAnimation, which setAdapter calls.
		SetupViews();
		SetData(null);
		BindService();
		setAdapter();
	}
	
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		title.setText("店铺账户");
	}

	@Override
	public void BindService() {
		this.m_LoadAnimation = new LoadAnimation(this) {

			@Override
			public void onReload() {
				// After a failed send no reply will arrive to close the dialog or end the refresh,
				// so both are done here and the reload layout is shown with an error text.
				if (LoadNewData()!=SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_ServiceManage.m_Dialog.Close();
					m_DropListView.onRefreshComplete();
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();
		
		this.m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState, Object object) {
				super.onChangeConnedState(ConnedState, object);
				// Any connection change ends a pending load, so the dialog and the refresh
				// indicator are cleared.
				m_Dialog.Close();
				m_DropListView.onRefreshComplete();
			}
			
			@Override
			public void onReceiveData(SocketTransferData data) {
				// The dialog and the refresh indicator are cleared for every reply, before
				// dispatching on requestType.
				m_Dialog.Close();
				m_DropListView.onRefreshComplete();
				if (data.DisposeState==DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.GetGarageAcconts")) {
						if (data.GetCode()==0) {
							GarageAccountActivity.this.item=new GarageAccountItem(data.ResultData);
							SetData(item);
						}else{
							SetData(null);
							m_Toast.ShowToast(data);
						}
					}else if (data.requestType.equals("CarWash.GetDrawMoneyHistory")) {
						// History is replaced, not appended: the list is cleared, rebuilt from the
						// reply's item list, and a new adapter is installed.
						m_DrawMoneyItems.clear();
						List<BSONObject> list=data.getItemList();
						for (int n = 0; n < list.size(); n++) {
							DrawMoneyItem item = new DrawMoneyItem(list.get(n));
							m_DrawMoneyItems.add(item);
						}
						setAdapter();
					}else if (data.requestType.equals("CarWash.GetEditBankInfo")) {
						List<BSONObject> list=data.getItemList();
						List<BankAccountCRItem> BankAccountCRItems=new ArrayList<BankAccountCRItem>();
						for (int n = 0; n < list.size(); n++) {
							BankAccountCRItem item = new BankAccountCRItem(list.get(n));
							BankAccountCRItems.add(item);
						}
						// Only the first change record is shown; an empty list yields null, which
						// hides the change panel.
						BankAccountCRItem item=null;
						if (BankAccountCRItems.size()>0) {
							item=BankAccountCRItems.get(0);
						}
						SetEditData(item);
					}
				}
				
				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first load runs only after binding succeeds, under a progress dialog that
				// the reply or a failed send closes.
				m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				m_LoadAnimation.onReload();
			}

		};
	}

	@Override
	public void SetupViews() {
		SetupView_ListView();
		
		garage_account_tv_Balances=(TextView) findViewById(R.id.garage_account_tv_Balances);
		garage_account_tv_UnavailableBalances=(TextView) findViewById(R.id.garage_account_tv_UnavailableBalances);
		garage_account_tv_zhanghao=(TextView) findViewById(R.id.garage_account_tv_zhanghao);
		
		garage_account_bt_tixian=(Button) findViewById(R.id.garage_account_bt_tixian);
		garage_account_bt_tixian.setOnClickListener(this);
		
		garage_account_bt_edit=(TextView) findViewById(R.id.garage_account_bt_edit);
		garage_account_bt_edit.setOnClickListener(this);
		garage_account_ll_xiugai=(LinearLayout) findViewById(R.id.garage_account_ll_xiugai);
		garage_account_tv_zhanghao_xiugai=(TextView) findViewById(R.id.garage_account_tv_zhanghao_xiugai);
		garage_account_tv_zhuangtai_xiugai=(TextView) findViewById(R.id.garage_account_tv_zhuangtai_xiugai);
		garage_account_tv_time_xiugai=(TextView) findViewById(R.id.garage_account_tv_time_xiugai);
	}
	
	private void SetupView_ListView() {
		m_DropListView = (MyDropListView) findViewById(R.id.listview);
		m_DropListView.setOnDropRefreshListener(new OnDropRefreshListener() {
			@Override
			public void onRefresh() {
				m_LoadAnimation.onReload();
			}
		});

		m_DropListView.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void OnChildClick(View childView, int index) {
				
			}
			@Override
			public void OnChildClick(View childView, int index, Object object) {
				
			}
		});

		m_DropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

			}
		});
	}
	
	@Override
	public SendStateEnum LoadNewData() {
		// Sends three requests in order: account, withdrawal history, then bank-change info. Each
		// later request goes out only if the previous send succeeded, and the last send state is
		// returned so onReload can report a failure.
		SocketTransferData data=null;
		if (!m_SelectGarageID.equals("")) {
			data=DataRequest.GetGarageAcconts(m_SelectGarageID);
		}
		SendStateEnum sendstate=Send(data, false);
		if (sendstate==SendStateEnum.SendSucceed) {
			data=DataRequest.GetDrawMoneyHistory(m_SelectGarageID);
			sendstate=Send(data, false);
		}
		if (sendstate==SendStateEnum.SendSucceed) {
			data=DataRequest.GetEditBankInfo(m_SelectGarageID, null, new Date());
			sendstate=Send(data, false);
		}
		return sendstate;
	}

	public void SetData(GarageAccountItem item){
		// Amounts are divided by 100.0, so a stored 12345 shows as 123.45元; a null item puts 无数据
		// in all three fields.
		garage_account_tv_Balances.setText((item!=null?(item.get_Balances()/100.0)+"元":"无数据"));
		garage_account_tv_UnavailableBalances.setText((item!=null?(item.get_UnavailableBalances()/100.0)+"元":"无数据"));
		garage_account_tv_zhanghao.setText((item!=null?item.get_BankAccount().getBankAccountString():"无数据"));
	}
	
	public void SetEditData(BankAccountCRItem item){
		// The change panel is visible only for a record with a non-empty ID whose GetStateIsTrue
		// is false, and is hidden in every other case.
		if (item==null||item.get_ID().equals("")) {
			garage_account_ll_xiugai.setVisibility(View.GONE);
		}else{
			if (item.GetStateIsTrue()) {
				garage_account_ll_xiugai.setVisibility(View.GONE);
			}else{
				garage_account_ll_xiugai.setVisibility(View.VISIBLE);
				
				garage_account_tv_zhanghao_xiugai.setText((item!=null?item.get_BankAccount().getBankAccountString():"无数据"));
				garage_account_tv_zhuangtai_xiugai.setText("修改状态："+(item!=null?item.GetStateString():""));
				garage_account_tv_time_xiugai.setText("提交时间:"+DateTimeConversion.DateToString(item.get_CreateTime()));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.garage_account_bt_edit:
			if (item!=null) {
				// Passes the current account's bank card to the edit screen, which prefills its
				// form from it.
				GoTo.EditBankInfo(this,item.get_BankAccount());
			}else{
				this.m_ServiceManage.m_Toast.ShowToast("数据异常，不能进行该操作！");
			}
			break;
		case R.id.garage_account_bt_tixian:
			GoTo.DrawMoney(GarageAccountActivity.this);
			break;

		default:
			break;
		}
	}
	
	private void setAdapter() {
		m_BaseItem_DrawMoneyItems.clear();
		// Copies each history entry into the BaseItem list and builds a new adapter; the no-data
		// layout is shown when the list is empty.
		for (int n = 0; n < this.m_DrawMoneyItems.size(); n++)
		{
			m_BaseItem_DrawMoneyItems.add(m_DrawMoneyItems.get(n));
		}
		m_Adapter = new DrawMoneyAdapter(this, m_BaseItem_DrawMoneyItems);
		m_LoadAnimation.Layout_NoData((m_BaseItem_DrawMoneyItems.size() <= 0));
		m_DropListView.setAdapter(m_Adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned result intent triggers a full reload; the edit screen returns one after a
		// successful submit.
		if (data!=null) {
			m_LoadAnimation.onReload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
