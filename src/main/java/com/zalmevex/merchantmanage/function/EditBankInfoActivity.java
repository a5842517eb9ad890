/*
 * Lets a merchant edit the withdrawal bank card of the selected garage and submit the change for
 * review. onCreate reads the garage ID from the config and the current card from the launching
 * intent, fills the form, then binds the service. The OK button validates the input and sends an
 * EditBankInfo request. The service's onReceiveData closes the progress dialog and, on code 0,
 * finishes with RESULT_OK. Two pop-up menus can fill the bank name and branch fields.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;

import CustomControls.PopMenu;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.BankAccountItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import services.MainService;
import services.ServiceManage;

public class EditBankInfoActivity extends BaseActivity implements BaseClass {

	/**
	 * Garage the edit request is sent for; read once in onCreate from the app config.
	 */
	String m_SelectGarageID="";
	
	Button edit_bt_ok;
	LinearLayout ll_edit_BankName,ll_edit_OpeningBank;
	TextView tv_edit_BankName,tv_edit_OpeningBank,tv_edit_AccountName,tv_edit_CardNumber,tv_edit_CardNumber_double;
	
	private PopMenu m_BanksMenu ;
	private PopMenu m_BanksSubMenu ;
	/**
	 * Card details as received at launch, replaced in onCreate by BankAccountItem.ReadIntent; used
	 * to prefill the form and to detect a submission that changes nothing.
	 */
	BankAccountItem m_BankAccountItem=new BankAccountItem();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_bank_info);
		m_SelectGarageID=m_MainConfig.appInfo.SelectGaragetID();
		m_BankAccountItem=BankAccountItem.ReadIntent(getIntent());
		
		SetTitle("修改店铺提现银行卡");
		// SetupViews must run before SetData, because SetData writes into the TextViews that
		// SetupViews looks up.
		SetupViews();
		SetData();
		BindService();
	}

	@Override
	public void BindService() {
		this.m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState, Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				// Only successful replies to the EditBankInfo request are handled here; every
				// message, handled or not, is still passed to the base handler afterwards.
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.EditBankInfo")) {
						m_ServiceManage.m_Dialog.Close();
						// Code 0 means the server accepted the change, which then awaits review;
						// the empty result intent returned with RESULT_OK lets the calling screen
						// see a non-null result and reload.
						if (data.GetCode() == 0) {
							m_ServiceManage.m_Toast.ShowToast("提交成功等待审核");
							
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);
							finish();
						
						} else {
							m_Toast.ShowToast(data, "提交失败");
						}
					}
				}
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
		ll_edit_BankName=(LinearLayout) findViewById(R.id.ll_edit_BankName);
		ll_edit_BankName.setOnClickListener(this);
		ll_edit_OpeningBank=(LinearLayout) findViewById(R.id.ll_edit_OpeningBank);
		ll_edit_OpeningBank.setOnClickListener(this);
		edit_bt_ok=(Button) findViewById(R.id.edit_bt_ok);
		edit_bt_ok.setOnClickListener(this);
		
		tv_edit_BankName=(TextView) findViewById(R.id.tv_edit_BankName);
		tv_edit_OpeningBank=(TextView) findViewById(R.id.tv_edit_OpeningBank);
		tv_edit_AccountName=(TextView) findViewById(R.id.tv_edit_AccountName);
		tv_edit_CardNumber=(TextView) findViewById(R.id.tv_edit_CardNumber);
		tv_edit_CardNumber_double=(TextView) findViewById(R.id.tv_edit_CardNumber_double);
	}

	@Override
	public SendStateEnum LoadNewData() {
		return null;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_edit_BankName:
			initBankMenuData();
			m_BanksMenu.showAsDropDown(v);
			break;
			
		case R.id.ll_edit_OpeningBank:
			initBankSubMenuData();
			m_BanksSubMenu.showAsDropDown(v);
			break;
			
		case R.id.edit_bt_ok:
			// Every field is trimmed before validation and sending, so leading or trailing spaces
			// never count toward the length minimums below.
			String _BankName=tv_edit_BankName.getText().toString().trim();
			String _OpeningBank=tv_edit_OpeningBank.getText().toString().trim();
			String _AccountName=tv_edit_AccountName.getText().toString().trim();
			String _CardNumber=tv_edit_CardNumber.getText().toString().trim();
			String _CardNumber_double=tv_edit_CardNumber_double.getText().toString().trim();
			
			// Checks run in order and stop at the first failure with a toast, and the early return
			// also skips super.onClick; for example a 4-character bank name passes and a
			// 3-character one fails.
			if (_BankName.equals("")||_BankName.length()<4) {
				m_ServiceManage.m_Toast.ShowToast("请正确填写银行名称");
				return;
			}
			
			if (_OpeningBank.equals("")) {
				m_ServiceManage.m_Toast.ShowToast("请正确填写开户行支行名称");
				return;
			}
			
			if (_AccountName.equals("")||_AccountName.length()<2) {
				m_ServiceManage.m_Toast.ShowToast("请正确填写银行卡卡主姓名");
				return;
			}
			
			// The card number needs at least 12 characters after trimming, and the second entry
			// must then match it exactly.
			if (_CardNumber.equals("")||_CardNumber.length()<12) {
				m_ServiceManage.m_Toast.ShowToast("请正确填写银行卡卡号");
				return;
			}
			
			if (!_CardNumber_double.equals(_CardNumber)) {
				m_ServiceManage.m_Toast.ShowToast("两次银行卡卡号不相同，请检查");
				return;
			}
			
			BankAccountItem _item=new BankAccountItem();
			_item.set_AccountName(_AccountName);
			_item.set_BankName(_BankName);
			_item.set_CardNumber(_CardNumber);
			_item.set_OpeningBank(_OpeningBank);
			// Submission is refused when the new values equal the launch item under
			// BankAccountItem.equals.
			if (m_BankAccountItem.equals(_item)) {
				m_ServiceManage.m_Toast.ShowToast("银行卡数据没有任何修改，无需提交");
				return;
			}
			
			SocketTransferData data=DataRequest.EditBankInfo(m_SelectGarageID, _item);
			// After a successful send the dialog stays open until the reply handler closes it;
			// only a failed send closes it here.
			this.m_ServiceManage.m_Dialog.Show("通讯", "正在提交，请稍后...");
			if (Send(data, true)!=SendStateEnum.SendSucceed) {
				m_ServiceManage.m_Toast.ShowToast("网络异常！");
				m_ServiceManage.m_Dialog.Close();
			}
			break;

		default:
			break;
		}
		
		super.onClick(v);
	}
	
	void SetData(){
		// With a null item the fields keep their layout text.
		if (m_BankAccountItem!=null) {
			tv_edit_BankName.setText(m_BankAccountItem.get_BankName().trim());
			tv_edit_OpeningBank.setText(m_BankAccountItem.get_OpeningBank().trim());
			tv_edit_AccountName.setText(m_BankAccountItem.get_AccountName().trim());
			tv_edit_CardNumber.setText(m_BankAccountItem.get_CardNumber().trim());
		}
	}
	
	List<String> m_Banks=new ArrayList<String>();
	/**
	 * Builds the bank menu from the banks string array; once m_Banks holds entries, later clicks
	 * skip the rebuild and reuse the same menu.
	 */
	void initBankMenuData(){
		if (m_Banks.size()<=0) {
			String[] list = getResources().getStringArray(R.array.banks); 
			m_Banks = Arrays.asList(list);
			
			m_BanksMenu = new PopMenu(this,ll_edit_BankName);
			m_BanksMenu.setNoDataText("没有可选银行");
			m_BanksMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes m_Banks in the same order the items were added to the menu
					// below.
					tv_edit_BankName.setText(m_Banks.get(position));
					m_BanksMenu.dismiss();
				}
			});
			
			m_BanksMenu.clear();
			if(m_Banks != null)
			{
			   for (int n = 0; n < m_Banks.size(); n++)
			   {
				   String _item = m_Banks.get(n);
			       m_BanksMenu.addItem(_item);
			   }
			}
		}
	}
	
	List<String> m_BankSubs=new ArrayList<String>();
	/**
	 * Builds the branch menu from m_BankSubs; nothing in this class adds to that list, so the menu
	 * shows its no-data text asking the user to type the branch, and it is rebuilt on each click
	 * while the list stays empty.
	 */
	void initBankSubMenuData(){
		if (m_BankSubs.size()<=0) {
			m_BanksSubMenu = new PopMenu(this,ll_edit_OpeningBank);
			m_BanksSubMenu.setNoDataText("没有可选支行，请手动输入");
			m_BanksSubMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					tv_edit_OpeningBank.setText(m_BankSubs.get(position));
					m_BanksSubMenu.dismiss();
				}
			});
			
			m_BanksSubMenu.clear();
			if(m_BankSubs != null)
			{
			   for (int n = 0; n < m_BankSubs.size(); n++)
			   {
				   String _item = m_BankSubs.get(n);
				   m_BanksSubMenu.addItem(_item);
			   }
			}
		}
	}

}
