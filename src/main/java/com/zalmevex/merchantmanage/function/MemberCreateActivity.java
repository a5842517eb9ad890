/*
 * Opens a membership at the selected garage. It first loads the garage's service prices into a
 * selectable list, then sends a create request with the entered name, phone, member number and
 * chosen service. BindService's load animation calls LoadNewData when the service binds or the
 * list is pulled. The GetGarageInfo reply fills m_ServicePriceItems and rebuilds the adapter
 * through setAdapter. Tapping a row stores servicePriceItem, and the button's onClick validates
 * the inputs, sends MemberCreate and shows a wait dialog that onReceiveData closes. A zero result
 * code for the create request returns RESULT_OK and finishes the activity.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;

import BravoMex.Regex;

import DataClass.BaseItem;
import DataClass.GarageItem;
import DataClass.ServicePriceItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.Activity;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

import myAdapter.MemberCardServiceAdapter;

import services.MainService;
import services.ServiceManage;

public class MemberCreateActivity extends BaseActivity implements BaseClass {

	/** 选择的店铺 */
	String m_SelectGarageID = "";

	/** 服务项适配器 */
	private MemberCardServiceAdapter m_Adapter = null;

	/*******************************************************/
	/*** 设置界面 控件 */
	/*******************************************************/
	// Item 列表
	private MyDropListView listview;
	// 顾客姓名
	private EditText txt_Name;
	// 手机号
	private EditText txt_PhoneNum;
	// 持卡会员号
	private EditText txt_MemberNumber;
	// 添加按钮
	private Button bt_binding;

	/*******************************************************/
	/*** 数据源 */
	/*******************************************************/
	// 服务项数据
	private List<ServicePriceItem> m_ServicePriceItems = new ArrayList<ServicePriceItem>();
	// 店铺数据
	private GarageItem m_GarageItem = null;
	// 选择的服务项
	private ServicePriceItem servicePriceItem = null;

	/*******************************************************/
	/*** Activity方法 */
	/*******************************************************/
	/*******************************************************/
	/** onCreate */
	/*******************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_create);

		// The garage ID keys both the info request in LoadNewData and the create request in
		// onClick.
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();

		SetupViews();
		BindService();

		// The list gets an adapter with the no-data flag set before any garage reply; this needs
		// listview from SetupViews and m_LoadAnimation from BindService.
		setAdapter();
	}

	/*******************************************************/
	/*** onLoadActionBar */
	/*******************************************************/
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		title.setText("开通本店会员");
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
	}

	/*******************************************************/
	/*** BindService */
	/*******************************************************/
	@Override
	public void BindService() {
		// ****************************************************
		// * 等待框*/
		// ****************************************************/
		m_LoadAnimation = new LoadAnimation(MemberCreateActivity.this) {
			@Override
			public void onReload() {
				// A failed send shows the reload layout and ends the pull-to-refresh. A successful
				// one opens a wait dialog, which onReceiveData closes on the next reply.
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					listview.onRefreshComplete();
					// 如果执行成功显示等待框
				} else {
					m_ServiceManage.m_Dialog.Show("通讯",
							"正在加载数据,请稍后...");
				}
			}
		};
		// 初始化
		m_LoadAnimation.Layout_LoadingAnim();
		// ****************************************************
		// * 服务*/
		// ****************************************************/
		m_ServiceManage = new ServiceManage(MemberCreateActivity.this) {

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
				// Any change of connection state also ends a pending pull-to-refresh.
				listview.onRefreshComplete();
			}

			// 收到数据
			public void onReceiveData(SocketTransferData data) {
				// Every reply closes the wait dialog, whichever request it answers.
				m_ServiceManage.m_Dialog.Close();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {

					if (data.requestType.equals("CarWash.MemberCreate")) {
						// 开通会员返回
						if (data.GetCode() == 0) {
							// 返回成功
							m_Toast.ShowToast(data, "开通成功");
							// 返回刷新数据
							Intent intent = new Intent();
							setResult(Activity.RESULT_OK, intent);
							// 关闭
							finish();
						} else {
							// 开通会员失败
							m_Toast.ShowToast(data, "开通失败");
						}
					} else if (data.requestType.equals("CarWash.GetGarageInfo")) {
						if (data.GetCode() == 0) {
							// 成功获取店铺信息
							m_LoadAnimation.Layout_Original();
							// The list is cleared before copying, so a reload replaces the
							// services rather than appending to them.
							m_ServicePriceItems.clear();

							// GarageItem is built from the reply's result data, and its service
							// prices are copied one by one in their order.
							m_GarageItem = new GarageItem(data.ResultData);

							for (int n = 0; n < m_GarageItem.get_ServicePrices()
									.size(); n++) {
								m_ServicePriceItems.add(m_GarageItem
										.get_ServicePrices().get(n));
							}

							setAdapter();

						} else {
							// 获取店铺信息失败
							m_Toast.ShowToast(data);
						}

						// The pull-to-refresh ends after any garage reply, success or failure.
						listview.onRefreshComplete();
					}
				}
				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService mainService) {
				super.onServiceBindSucceed(mainService);
				// The first garage load starts from the bind callback.
				m_LoadAnimation.onReload();
			}
		};
	}

	// DropListView数据适配器
	List<BaseItem> m_BaseItem_ServicePriceItems = new ArrayList<BaseItem>();

	/** 刷新listView */
	private void setAdapter() {

		// The adapter takes BaseItem rows, so on every refresh the service prices are copied into
		// this separate list and a new adapter is created.
		m_BaseItem_ServicePriceItems.clear();
		for (int n = 0; n < m_ServicePriceItems.size(); n++) {
			m_BaseItem_ServicePriceItems.add(m_ServicePriceItems.get(n));
		}

		m_Adapter = new MemberCardServiceAdapter(MemberCreateActivity.this,
				m_BaseItem_ServicePriceItems);
		// The no-data flag is true while no service prices have been loaded.
		m_LoadAnimation.Layout_NoData(m_BaseItem_ServicePriceItems.size() <= 0);
		listview.setAdapter(m_Adapter);
	}

	/*******************************************************/
	/*** 设置UI控件 */
	/*******************************************************/
	@Override
	public void SetupViews() {
		// 姓名
		txt_Name = (EditText) findViewById(R.id.txt_Name);
		// 手机号
		txt_PhoneNum = (EditText) findViewById(R.id.txt_PhoneNum);
		// 会员卡号
		txt_MemberNumber = (EditText) findViewById(R.id.txt_MemberNumber);
		// 注册按钮
		bt_binding = (Button) findViewById(R.id.bt_binding);
		// The button is the only view here wired to this activity's onClick, which validates and
		// sends.
		bt_binding.setOnClickListener(this);

		// listView
		listview = (MyDropListView) findViewById(R.id.listview);
		listview.setOnDropRefreshListener(new OnDropRefreshListener() {
			// 下拉刷新数据
			public void onRefresh() {
				m_LoadAnimation.onReload();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The adapter index marks the tapped row, and the same position picks the service
				// to send; row 0 of the list is its pull-to-refresh header, hence the -1.
				m_Adapter.index = arg2 - 1;
				// Redrawing the rows lets the adapter show the newly marked row.
				m_Adapter.notifyDataSetChanged();

				servicePriceItem = m_ServicePriceItems.get(arg2 - 1);
			}
		});
	}

	/*******************************************************/
	/*** LoadNewData */
	/*******************************************************/
	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData sendData = null;
		// Only a non-empty garage ID produces request data for the info load.
		if (!m_SelectGarageID.equals("")) {
			sendData = DataRequest.GetGarageInfo(m_SelectGarageID);
		}
		return Send(sendData, false);
	}

	/*******************************************************/
	/*** onClick 在包含类里面的方法 */
	/*******************************************************/
	@Override
	public void onClick(View v) {
		// 姓名
		String Name = txt_Name.getText().toString().trim();
		// 手机
		String PhoneNum = txt_PhoneNum.getText().toString().trim();
		// 会员卡号
		String MemberNumber = txt_MemberNumber.getText().toString().trim();

		// 判断输入名称
		if (Name.trim().length() < 2) {
			// The checks run in order and only the first failure is shown: a name under two
			// characters, such as "A", is rejected before the phone and member number are looked
			// at.
			m_ServiceManage.m_Toast.ShowToast("姓名不能小于2个字符");
			// 判断输入手机号 和 会员卡号
		} else if (PhoneNum.equals("") && MemberNumber.equals("")) {
			// At least one of phone and member number must be filled; either one may be left
			// empty.
			m_ServiceManage.m_Toast.ShowToast("会员手机和会员编号必须选择一个");
			// 判断输入手机号
		} else if (!PhoneNum.equals("")
				&& !Regex.MobileNumber().Contrast(PhoneNum)) {
			// A phone number is pattern-checked only when one was entered, so a member number
			// alone passes.
			m_ServiceManage.m_Toast.ShowToast(Regex.MobileNumber()
					.ContrastMessage(PhoneNum));
			// 判断选择服务项
		} else if (servicePriceItem == null || servicePriceItem.equals("")) {
			// servicePriceItem stays null until a list row has been tapped.
			m_ServiceManage.m_Toast.ShowToast("请选择一个服务项目");
		} else {

			// 用户注册
			SocketTransferData data = DataRequest.MemberCreate(m_SelectGarageID,
					Name, PhoneNum, MemberNumber, servicePriceItem.get_ID());
			// Phone and member number are sent trimmed, even when one of them is empty.
			SendStateEnum sendstate = Send(data, true);

			if (sendstate == SendStateEnum.SendSucceed) {
				// The wait dialog is shown only after a successful send, and onReceiveData closes
				// it.
				m_ServiceManage.m_Dialog.Show("通讯", "正在开通会员!");
			} else {
				// 获取失败
				m_ServiceManage.m_Toast.ShowToast(sendstate);
			}
			// The base click handler runs only after a request has been attempted; a failed check
			// skips it.
			super.onClick(v);
		}
	}
}
