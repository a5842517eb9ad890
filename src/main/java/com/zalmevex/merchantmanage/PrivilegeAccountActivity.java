/*
 * Shows the user's account balance, a message and a transaction list; two radio buttons switch
 * between the balance and detail panels, and a button opens the withdrawal screen. BindService
 * starts a loading animation and a ServiceManage. The account request is sent when the service
 * binds and again on each onRestart, so coming back to this screen reloads it. The UserAccount
 * reply builds a PersonAccountItem, converts the balance for display, and either fills the list
 * through PersonDetailedAdapter or shows the empty panel.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.PersonAccountItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import UserConfig.UserInfo;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import myAdapter.PersonDetailedAdapter;

import services.MainService;
import services.ServiceManage;

public class PrivilegeAccountActivity extends BaseActivity implements BaseClass,
		View.OnClickListener {

	private LinearLayout ll_money;
	private LinearLayout ll_nodata;
	private LinearLayout ll_detailed;
	private TextView txt_money;
	private TextView txt_message;
	private RadioButton rb_money;
	private RadioButton rb_detailed;
	private ListView lst_detailed;
	private Button btn_withdrawals;

	/**
	 * Built with this activity at field setup; it supplies the user ID for each account request.
	 */
	private UserInfo info = new UserInfo(this);

	private PersonAccountItem personAccountItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege_account);
		BindService();
		SetupViews();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		// The base setup runs first, then its title text is replaced.
		title.setText("特权账户");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the account when the activity is shown again, e.g. after returning from the
		// withdrawal screen.
		LoadNewData();
	}

	@Override
	public void BindService() {

		// 加载动画
		m_LoadAnimation = new LoadAnimation(this) {

			@Override
			public void onReload() {
				// A failed send switches the loading layout to its reload state with a
				// network-error message.
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
				} else {
					LoadNewData();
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
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("UserAccount")) {
						// A non-zero code leaves the views as they were, with no toast.
						if (data.GetCode() == 0) {
							personAccountItem = new PersonAccountItem(
									data.ResultData);
							// The balance is divided by 100 for display, e.g. 12345 becomes 123.45
							// and is shown as "￥  123.45", while 500 shows as 5.0.
							float moeny = ((float) personAccountItem
									.get_Balances()) / 100;
							txt_money.setText("￥  " + moeny);
							// The message replaces the layout text only when it is non-null and
							// non-empty.
							if (personAccountItem.get_message() != null
									&& !personAccountItem.get_message().equals(
											"")) {
								txt_message
										.setText(personAccountItem.get_message());
							}
							// A non-empty list hides the empty panel and gets a new adapter on
							// each reply; an empty list shows the empty panel and hides the list.
							if (personAccountItem.get_TransactionDetailed()
									.size() > 0) {
								ll_nodata.setVisibility(View.GONE);
								lst_detailed.setVisibility(View.VISIBLE);
								PersonDetailedAdapter adapter = new PersonDetailedAdapter(
										PrivilegeAccountActivity.this,
										personAccountItem
												.get_TransactionDetailed());
								lst_detailed.setAdapter(adapter);
							} else {
								ll_nodata.setVisibility(View.VISIBLE);
								lst_detailed.setVisibility(View.GONE);
							}

						}
					}
				}
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first account request is sent only after the service has bound.
				LoadNewData();
			}

		};

	}

	@Override
	public void SetupViews() {
		ll_money = (LinearLayout) findViewById(R.id.ll_money);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		ll_detailed = (LinearLayout) findViewById(R.id.ll_detailed);
		txt_money = (TextView) findViewById(R.id.txt_money);
		txt_message = (TextView) findViewById(R.id.txt_message);
		rb_money = (RadioButton) findViewById(R.id.rb_money);
		rb_money.setOnClickListener(this);
		rb_detailed = (RadioButton) findViewById(R.id.rb_detailed);
		rb_detailed.setOnClickListener(this);
		lst_detailed = (ListView) findViewById(R.id.lst_detailed);
		btn_withdrawals = (Button) findViewById(R.id.btn_withdrawals);
		btn_withdrawals.setOnClickListener(this);
	}

	@Override
	public SendStateEnum LoadNewData() {
		String _UserID = info.getUserID();
		SocketTransferData data = DataRequest.UserAccount(_UserID);
		// No progress dialog is opened here; callers get the send state to act on.
		SendStateEnum enum1 = Send(data, true);
		return enum1;
	}

	@Override
	public void onClick(View view) {
		// The base click handling runs first; IDs not listed below do nothing further here.
		super.onClick(view);
		switch (view.getId()) {
		// The two panels are mutually exclusive: showing one hides the other.
		case R.id.rb_money:
			ll_money.setVisibility(View.VISIBLE);
			ll_detailed.setVisibility(View.GONE);
			break;
		case R.id.rb_detailed:
			ll_detailed.setVisibility(View.VISIBLE);
			ll_money.setVisibility(View.GONE);
			break;
		case R.id.btn_withdrawals:
			GoTo.withdrawalsActivity(this);
			break;
		}
	}

}
