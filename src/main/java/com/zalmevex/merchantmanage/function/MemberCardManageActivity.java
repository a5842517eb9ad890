/*
 * Lists the member cards of the member whose ID arrives in the "MemberID" extra, with
 * pull-to-refresh. From each card the user can open the recharge screen or the usage-record
 * screen. The action-bar button opens a new card for the same member. Loading goes through
 * m_LoadAnimation.onReload, which sends GetMemberCards; onReceiveData refills m_MemberCards and
 * replaces the adapter. Any returned result intent triggers another load.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;
import CustomEvent.OnItemChildClickListener;

import DataClass.BaseItem;
import DataClass.MemberCardItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

import myAdapter.MemberCardAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class MemberCardManageActivity extends BaseActivity implements
		BaseClass {
	MyDropListView m_DropListView = null;
	String m_SelectGarageID = "";
	/**
	 * Drives both LoadNewData and the open-card button. When it is empty, LoadNewData reports a
	 * failure without sending.
	 */
	String m_SelectMemberID = "";
	private MemberCardAdapter m_Adapter = null;
	/**
	 * Holds only MemberCardItem objects typed as BaseItem. The child-click handler casts them
	 * back.
	 */
	List<BaseItem> m_MemberCards = new ArrayList<BaseItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_card_manage);
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		m_SelectMemberID = this.getIntent().getStringExtra("MemberID");
		SetupViews();
		BindService();
		// Runs after BindService because setAdapter uses m_LoadAnimation. With the list still
		// empty, Layout_NoData receives true.
		setAdapter();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		SetTitle("会员卡管理");

		if (rightbutton != null) {
			rightbutton.setImageResource(R.drawable.icon_6);
			rightbutton.setVisibility(View.VISIBLE);
			rightbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opens card creation for this member. A result coming back through
					// onActivityResult reloads the list.
					GoTo.MemberOpenCard(MemberCardManageActivity.this,
							m_SelectMemberID);
				}
			});
		}
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
	}

	@Override
	public void BindService() {
		// Single refresh path for bind, pull-down and returned results. A failed send shows the
		// reload layout and ends the pull-down, since no reply will follow.
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				SendStateEnum sendstate = LoadNewData();
				if (sendstate != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_DropListView.onRefreshComplete();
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
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.GetMemberCards")) {
						// The pull-down ends before the code is checked, so error replies also
						// stop it.
						m_DropListView.onRefreshComplete();
						if (data.GetCode() == 0) {
							m_LoadAnimation.Layout_Original();
							// Cleared and refilled, so the list mirrors the reply. For example, 2
							// BSON items give 2 rows.
							m_MemberCards.clear();
							List<BSONObject> list = data.getItemList();
							for (int n = 0; n < list.size(); n++) {
								MemberCardItem item = new MemberCardItem(
										list.get(n));
								m_MemberCards.add(item);
							}
							setAdapter();
						} else {
							m_Toast.ShowToast(data);
						}
					}
				}
				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first card request is sent once the service is bound.
				m_LoadAnimation.onReload();
			}

			@Override
			public void onSystemBoradcastReceiver(Intent intent) {
				super.onSystemBoradcastReceiver(intent);
			}
		};
	}

	private void setAdapter() {
		// Each call builds a new adapter over the same m_MemberCards list object.
		m_Adapter = new MemberCardAdapter(this, m_MemberCards);
		m_LoadAnimation.Layout_NoData(m_MemberCards.size() <= 0);
		m_DropListView.setAdapter(m_Adapter);
	}

	@Override
	public void SetupViews() {
		SetupView_ListView();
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
			public void OnChildClick(View view, int position) {
				// The cast holds because only MemberCardItem objects are added to m_MemberCards.
				// The two buttons pass the clicked card to GoTo.MemberCardRecharge or
				// GoTo.MemberCardRecord.
				MemberCardItem item = (MemberCardItem) m_MemberCards
						.get(position);
				switch (view.getId()) {
					case R.id.bt_member_xufei:
						GoTo.MemberCardRecharge(MemberCardManageActivity.this,
								item);
						break;
					case R.id.bt_member_shiyongjilu:
						GoTo.MemberCardRecord(MemberCardManageActivity.this,
								item);
						break;
				}

			}

			@Override
			public void OnChildClick(View view, int position, Object obj) {
			}
		});

		m_DropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			}
		});
	}

	@Override
	public SendStateEnum LoadNewData() {
		SendStateEnum sse;
		// An empty member ID skips sending and returns SendFailureDataException. onReload then
		// treats this as a failed send and shows the reload layout.
		if (!m_SelectMemberID.equals("")) {
			SocketTransferData data = DataRequest.GetMemberCards(m_SelectMemberID);
			sse = Send(data, true);
		} else
			sse = SendStateEnum.SendFailureDataException;
		return sse;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null result intent reloads the list, whatever the request and result codes are.
		if (data != null) {
			m_LoadAnimation.onReload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
