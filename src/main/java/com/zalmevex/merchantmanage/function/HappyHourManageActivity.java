/*
 * Shows the happy-hour price entries of the selected garage in a pull-to-refresh list and lets the
 * user delete one or open the add screen. onCreate wires the views, then the service, then an
 * empty adapter. Every load goes through m_LoadAnimation.onReload, which sends a GetHappyHours
 * request. The reply arrives in onReceiveData, which rebuilds m_HappyHourItems and replaces the
 * adapter. A successful delete reply, a pull-down and result code 9 each call onReload again, so
 * the list is always refetched rather than edited locally.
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

import DataClass.BaseItem;
import DataClass.HappyHourItem;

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

import myAdapter.HappyHourAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class HappyHourManageActivity extends BaseActivity implements BaseClass {
	MyDropListView m_DropListView = null;
	private HappyHourAdapter m_Adapter = null;
	/**
	 * Read once in onCreate. While it is empty, LoadNewData and DeleteHappyHour build no request.
	 */
	String m_SelectGarageID = "";
	/**
	 * Items parsed from the last GetHappyHours reply. Child clicks index this list by position, so
	 * its order must match the adapter's list.
	 */
	List<HappyHourItem> m_HappyHourItems = new ArrayList<HappyHourItem>();
	/**
	 * BaseItem-typed copy handed to HappyHourAdapter. setAdapter rebuilds it in the same order
	 * from m_HappyHourItems on every refresh.
	 */
	List<BaseItem> m_BaseItem_HappyHourItems = new ArrayList<BaseItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_happy_hour_manage);
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		// Views come first, then the service. setAdapter uses both m_DropListView and
		// m_LoadAnimation, so it must run last. Here the list is still empty, so Layout_NoData
		// receives true.
		SetupViews();
		BindService();
		setAdapter();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {

		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		title.setText("调价信息管理");
		if (rightbutton != null) {
			rightbutton.setVisibility(View.VISIBLE);
			rightbutton.setImageResource(R.drawable.icon_7);
			// Opens the add screen; a return with result code 9 reloads the list in
			// onActivityResult.
			rightbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					GoTo.HappyHourAdd(HappyHourManageActivity.this);
				}
			});
		}
	}

	@Override
	public void BindService() {
		// onReload is the single refresh path. If the send fails, no reply will arrive, so it
		// shows the reload layout and ends the pull-down indicator itself.
		this.m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				SendStateEnum sendstate = LoadNewData();
				if (sendstate != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_DropListView.onRefreshComplete();
				}
			}
		};
		this.m_LoadAnimation.Layout_LoadingAnim();

		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
				// A connection change ends any running pull-down, since a reply may no longer
				// come.
				m_DropListView.onRefreshComplete();
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				// The dialog is closed first for every reply, including request types not handled
				// below.
				m_ServiceManage.m_Dialog.Close();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.GetHappyHours")) {
						if (data.GetCode() == 0) {
							m_LoadAnimation.Layout_Original();
							// Clearing before refilling makes the list mirror the reply exactly.
							// For example, 3 BSON items become 3 HappyHourItems and an adapter of
							// 3 rows.
							m_HappyHourItems.clear();
							List<BSONObject> list = data.getItemList();
							for (int n = 0; n < list.size(); n++) {
								HappyHourItem item = new HappyHourItem(list.get(n));
								m_HappyHourItems.add(item);
							}
							setAdapter();
						} else {
							m_Toast.ShowToast(data);
						}
						// Ends the pull-down whether the code was 0 or an error.
						m_DropListView.onRefreshComplete();
					} else if (data.requestType.equals("CarWash.DeleteHappyHour")) {
						if (data.GetCode() == 0) {
							m_Toast.ShowToast(data, "删除成功");
							// After a delete the whole list is fetched again instead of removing
							// the row locally.
							m_LoadAnimation.onReload();
						} else {
							m_Toast.ShowToast(data, "删除失败");
						}
					}
				}
				// The base handler runs for every reply, after the handling above.
				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first GetHappyHours request is sent here, once the service is bound, not in
				// onCreate.
				m_LoadAnimation.onReload();
			}
		};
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
				// Position indexes m_HappyHourItems. Only the delete child view acts; other child
				// views fall through the switch.
				HappyHourItem item = m_HappyHourItems.get(position);
				switch (view.getId()) {
					case R.id.item_happy_hour_quxiao:
						DeleteHappyHour(item.get_ID());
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
		SocketTransferData data = null;
		SendStateEnum sendstate;

		// With no garage selected, data stays null and that null is what reaches Send.
		if (!m_SelectGarageID.equals("")) {
			data = DataRequest.GetHappyHours(m_SelectGarageID);
		}
		sendstate = Send(data, false);
		return sendstate;
	}

	/**
	 * Requests deletion of one entry under the selected garage. The success toast and the reload
	 * happen in onReceiveData.
	 */
	public void DeleteHappyHour(String ID) {
		SocketTransferData data = null;
		SendStateEnum sendstate;

		if (!m_SelectGarageID.equals("")) {
			data = DataRequest.DeleteHappyHour(m_SelectGarageID, ID);
		}
		sendstate = Send(data, false);

		// The dialog opens before the send result is checked; a failed send closes it here,
		// otherwise the received reply closes it.
		this.m_ServiceManage.m_Dialog.Show("通讯", "正在请求,请稍后...");
		if (sendstate != SendStateEnum.SendSucceed) {
			this.m_ServiceManage.m_Dialog.Close();
			m_LoadAnimation.Layout_Reload("网络通讯异常");
			m_DropListView.onRefreshComplete();
		}
	}

	private void setAdapter() {
		// A fresh adapter is built on each call instead of notifying the existing one.
		m_BaseItem_HappyHourItems.clear();
		for (int i = 0; i < m_HappyHourItems.size(); i++) {
			m_BaseItem_HappyHourItems.add(m_HappyHourItems.get(i));
		}

		m_Adapter = new HappyHourAdapter(this, m_BaseItem_HappyHourItems);
		// Passes true exactly when the list has no items.
		m_LoadAnimation.Layout_NoData(m_BaseItem_HappyHourItems.size() <= 0);
		m_DropListView.setAdapter(m_Adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 9 triggers a reload; any other code keeps the current list.
		if (resultCode == 9) {
			this.m_LoadAnimation.onReload();
		}
	}
}
