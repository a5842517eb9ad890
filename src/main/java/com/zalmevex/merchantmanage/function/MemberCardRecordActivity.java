/*
 * Shows the usage records of one member card in a pull-to-refresh list; the card ID comes from the
 * MemberCardID intent extra. BindService sets up the loading animation and the service manager.
 * Once the service binds, onReload calls LoadNewData to request the records, and pulling the list
 * repeats that path. A successful reply replaces m_items and rebuilds the adapter, while a failed
 * send switches the animation to its reload layout. SetupViews must run before BindService and
 * setAdapter, because they use m_DropListView and setAdapter also needs m_LoadAnimation.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;

import DataClass.BaseItem;
import DataClass.MemberCardRecordItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

import myAdapter.MemberCardRecordAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class MemberCardRecordActivity extends BaseActivity implements
		BaseClass {

	/** 选择的店铺 */
	String m_SelectGarageID = "";

	/** 会员卡ID */
	String m_SelectCardID = "";

	/** 消费记录集合 */
	List<BaseItem> m_items = new ArrayList<BaseItem>();

	/** 消费记录Adapter */
	private MemberCardRecordAdapter m_Adapter = null;

	/*******************************************************/
	/*** Activity方法 */
	/*******************************************************/
	/*******************************************************/
	/** onCreate */
	/*******************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_card_record);

		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		// The card ID is the only value sent in the record request.
		m_SelectCardID = getIntent().getStringExtra("MemberCardID");

		SetupViews();
		BindService();

		// Binds the still-empty list at once, so the list has an adapter and the no-data flag is
		// set before any reply arrives.
		setAdapter();
	}

	/*******************************************************/
	/*** onLoadActionBar */
	/*******************************************************/
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		SetTitle("会员卡使用记录");
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
	}

	/*******************************************************/
	/*** BindService */
	/*******************************************************/
	@Override
	public void BindService() {
		// ****************************************************
		// * 服务*/
		// ****************************************************/

		m_LoadAnimation = new LoadAnimation(
				MemberCardRecordActivity.this) {
			@Override
			public void onReload() {
				// A failed send shows the reload layout and ends the pull-to-refresh here; after a
				// successful send, the reply handler ends it.
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_DropListView.onRefreshComplete();
				}
			}
		};

		// 初始化
		m_LoadAnimation.Layout_LoadingAnim();

		m_ServiceManage = new ServiceManage(MemberCardRecordActivity.this) {

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
				// Any change of connection state also ends a pending pull-to-refresh.
				m_DropListView.onRefreshComplete();
			}

			@Override
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
			}

			// 收到数据
			public void onReceiveData(SocketTransferData data) {
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.GetMemberCardRecord")) {
						// 成功回调 加载
						m_DropListView.onRefreshComplete();
						if (data.GetCode() == 0) {

							// 成功获取使用记录
							m_LoadAnimation.Layout_Original();
							// Clearing first makes each reply replace the list rather than append
							// to it.
							m_items.clear();

							// 加载数据
							List<BSONObject> list = data.getItemList();
							for (int n = 0; n < list.size(); n++) {
								BSONObject bson = list.get(n);
								MemberCardRecordItem item = new MemberCardRecordItem(
										bson);
								// Inserting at index 0 reverses the server order: records [A, B,
								// C] end up as [C, B, A].
								m_items.add(0, item);
							}
							setAdapter();

						} else {
							// 获取使用记录失败
							m_Toast.ShowToast(data);
						}
					}
				}
				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService mainService) {

				super.onServiceBindSucceed(mainService);
				// 主动获取数据
				m_LoadAnimation.onReload();
			}

			@Override
			public void onSystemBoradcastReceiver(Intent intent) {
				super.onSystemBoradcastReceiver(intent);
			}

		};
	}

	/** 刷新listView */
	private void setAdapter() {
		m_Adapter = new MemberCardRecordAdapter(MemberCardRecordActivity.this,
				m_items);
		// The no-data flag is true whenever the list is empty, including before the first reply.
		m_LoadAnimation.Layout_NoData(m_items.size() <= 0);
		m_DropListView.setAdapter(m_Adapter);
	}

	/*******************************************************/
	/*** 设置UI控件 */
	/*******************************************************/
	@Override
	public void SetupViews() {
		SetupView_ListView();
	}

	/**
	 * 设置 listView
	 */
	MyDropListView m_DropListView = null;

	private void SetupView_ListView() {
		m_DropListView = (MyDropListView) findViewById(R.id.listview);
		m_DropListView.setOnDropRefreshListener(new OnDropRefreshListener() {
			// 下拉刷新数据
			public void onRefresh() {
				m_LoadAnimation.onReload();
			}
		});
	}

	/*******************************************************/
	/*** LoadNewData */
	/*******************************************************/
	@Override
	public SendStateEnum LoadNewData() {
		SendStateEnum sendstate = SendStateEnum.SendFailureDataException;
		// With no selected garage nothing is sent and SendFailureDataException is returned, which
		// onReload turns into the reload layout.
		if (!m_SelectGarageID.equals("")) {
			// 加载会员卡使用记录
			SocketTransferData data = DataRequest
					.GetMemberCardRecord(m_SelectCardID);
			sendstate = Send(data, true);
		}
		return sendstate;
	}
}
