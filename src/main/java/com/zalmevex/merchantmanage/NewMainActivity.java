/*
 * Main merchant screen: it works out which garage is selected, loads that garage's orders, and
 * then reports whether there are help orders nearby. The requests run as a chain. Binding the
 * service triggers onReload and LoadNewData (permission query). The permission reply chooses a
 * garage and calls LoadData (order infos). The order reply fills the list and calls LoadHelpOrder,
 * whose reply sets the status text. m_SelectGarageID is shared by every request and every
 * navigation call. m_BaseItem_NewMainItems backs both the adapter and the item clicks.
 * Pull-to-refresh repeats only the order step, while onStart repeats the whole chain once the
 * service is bound.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.OrderTypeEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;

import DataClass.BaseItem;
import DataClass.GaragePermissionItem;
import DataClass.NewOrderBaseItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import myAdapter.NewMainAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class NewMainActivity extends BaseActivity implements BaseClass {

	/**
	 * Stays empty until a permission reply picks a garage. While it is empty, LoadData and
	 * LoadHelpOrder pass null to Send.
	 */
	private String m_SelectGarageID = "";
	/**
	 * The permission entry for the currently chosen garage. It is rebuilt on every permission
	 * reply.
	 */
	private GaragePermissionItem m_item = null;

	private LinearLayout ll_order_help;// 救急

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_main);
		// The views are looked up before BindService because its callbacks use main_listview,
		// tv_nodata and tv_finish_car directly.
		SetupViews();
		BindService();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		if (title != null)
			title.setText("车行管理");
		if (leftbutton != null) {
			leftbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the current garage ID, which is still empty if no permission reply
					// has arrived.
					GoTo.More(NewMainActivity.this, m_SelectGarageID);
				}
			});
			leftbutton.setImageResource(R.drawable.new_more);
			leftbutton.setVisibility(View.VISIBLE);
		}
		if (rightbutton != null) {
			rightbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GoTo.SelectGarage(NewMainActivity.this);
				}
			});
			rightbutton.setImageResource(R.drawable.icon_2);
			rightbutton.setVisibility(View.VISIBLE);
		}
	}

	private TextView tv_nodata;

	// 通信
	@Override
	public void BindService() {
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				super.onReload();
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					main_listview.onRefreshComplete();
					m_ServiceManage.m_Dialog.Close();
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();
		m_ServiceManage = new ServiceManage(NewMainActivity.this) {
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first load starts only once the service is bound.
				m_LoadAnimation.onReload();
			}

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
				main_listview.onRefreshComplete();
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				// The dialog and refresh indicator are cleared for every reply, whatever its type
				// or dispose state.
				m_ServiceManage.m_Dialog.Close();
				main_listview.onRefreshComplete();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType
							.equals("CarWash.QueryGaragePermission")) {// 获取车行权限
						if (data.GetCode() == 0) {
							List<BSONObject> list = data.getItemList();
							if (list.size() != 0) {
								// The reset ensures the loop finds only the ID saved in appInfo.
								// If none matches, including when the saved ID is empty, the first
								// garage is used. The choice is then saved back, so the next
								// launch reselects it.
								m_item = null;
								for (int n = 0; n < list.size(); n++) {
									GaragePermissionItem _item = new GaragePermissionItem(
											list.get(n));
									if (m_MainConfig.appInfo
											.SelectGaragetID()
											.equals(_item.getID())) {
										m_item = _item;
										break;
									}
								}
								if (m_item == null) {
									m_item = new GaragePermissionItem(
											list.get(0));
								}
								m_MainConfig.appInfo.SetSelectGaragetID(m_item
										.getID());
								m_SelectGarageID = m_item.getID();
								SetTitle(m_item.getName());
								// Orders are requested only after a garage is chosen, which chains
								// the second request onto this reply.
								LoadData();
							} else {
								m_LoadAnimation
										.Layout_Reload("对不起!您还没有可以管理的车行！");
							}
						} else {
							if (data.GetMessage() != null
									&& !data.GetMessage().equals("")) {
								m_Toast.ShowToast(data.GetMessage());
							}
						}
					} else if (data.requestType.equals("CarWash.GetOrderInfos")) { // 获取订单信息
						if (data.GetCode() == 0) {
							// The shared list is cleared and refilled, and a new adapter is built
							// over it on every successful reply.
							m_BaseItem_NewMainItems.clear();
							List<BSONObject> list = data.getItemList();
							if (list.size() != 0) {
								tv_nodata.setVisibility(View.GONE);
								main_listview.setVisibility(View.VISIBLE);
								for (int i = 0; i < list.size(); i++) {
									NewOrderBaseItem newOrderBaseItem = new NewOrderBaseItem(
											list.get(i));
									// Order type is chosen by precedence. A non-empty Wait gives
									// WashOrder. Otherwise a non-empty DiscussionedOrder gives
									// DiscussionedOrder, and anything else is RepairOrder. An item
									// with both fields set counts as a WashOrder.
									if (newOrderBaseItem.get_Wait() != null
											&& !newOrderBaseItem.get_Wait()
													.equals("")) {
										newOrderBaseItem
												.set_OrderType(OrderTypeEnum.WashOrder);
									} else if (newOrderBaseItem
											.get_DiscussionedOrder() != null
											&& !newOrderBaseItem
													.get_DiscussionedOrder()
													.equals("")) {
										newOrderBaseItem
												.set_OrderType(OrderTypeEnum.DiscussionedOrder);
									} else {
										newOrderBaseItem
												.set_OrderType(OrderTypeEnum.RepairOrder);
									}
									m_BaseItem_NewMainItems
											.add(newOrderBaseItem);
								}
								newMainAdapter = new NewMainAdapter(
										NewMainActivity.this,
										m_BaseItem_NewMainItems);
								main_listview.setAdapter(newMainAdapter);
							} else {
								m_LoadAnimation.Layout_Reload("对不起!您没有任何订单");
								tv_nodata.setVisibility(View.VISIBLE);
								main_listview.setVisibility(View.GONE);
							}
							// The help order request follows every successful order reply, whether
							// or not it was empty, but not a reply with a non-zero code.
							LoadHelpOrder();
						} else {
							if (data.GetMessage() != null
									&& !data.GetMessage().equals("")) {
								m_Toast.ShowToast(data.GetMessage());
							}
						}
					} else if (data.requestType
							.equals("CarWash.GetHelpOrders")) {// 获取救急单
						if (data.GetCode() == 0) {
							// Only the message is checked. A non-empty message selects the "no
							// help orders nearby" text, and a null or empty one selects the text
							// saying a help order was posted.
							if (data.GetMessage() != null
									&& !"".equals(data.GetMessage())) {
								tv_finish_car.setText("您车行附近暂无求救单！");
							} else {
								tv_finish_car
										.setText("您车行附近有人发布求救单！请等待安途客服人员与您取得联系");
							}
						}
					}
				}
				super.onReceiveData(data);
			}
		};
	}

	/**
	 * With no selected garage, the loading animation is not started and null is passed to Send.
	 */
	protected SendStateEnum LoadHelpOrder() {
		SocketTransferData data = null;
		if (!m_SelectGarageID.equals("")) {
			data = DataRequest.GetHelpOrder(m_SelectGarageID);
			m_LoadAnimation.Layout_LoadingAnim();
		}
		return Send(data, true);
	}

	private SendStateEnum LoadData() {
		SocketTransferData data = null;
		if (!m_SelectGarageID.equals("")) {
			data = DataRequest.GetOrderInfos(m_SelectGarageID);
			m_LoadAnimation.Layout_LoadingAnim();
		}
		return Send(data, true);
	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = DataRequest.QueryGaragePermission();
		m_LoadAnimation.Layout_LoadingAnim();
		return Send(data, true);
	}

	private TextView tv_finish_car;

	private List<BaseItem> m_BaseItem_NewMainItems = new ArrayList<>();
	private MyDropListView main_listview;
	private NewMainAdapter newMainAdapter;

	@Override
	public void SetupViews() {
		tv_finish_car = (TextView) findViewById(R.id.tv_finish_car);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		ll_order_help = (LinearLayout) findViewById(R.id.ll_order_help);
		ll_order_help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoTo.HelpOrderList(NewMainActivity.this, m_SelectGarageID);
			}
		});
		main_listview = (MyDropListView) findViewById(R.id.main_listview);
		main_listview.setOnDropRefreshListener(new OnDropRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull-to-refresh reloads only the current garage's orders, not the garage
				// permissions.
				LoadData();
			}
		});
		main_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The list position is reduced by one before indexing. The order type set in
				// onReceiveData decides the destination: repair orders open repair-time selection,
				// discussed orders open the discussion screen, and wash orders open garage
				// management.
				NewOrderBaseItem item = (NewOrderBaseItem) m_BaseItem_NewMainItems
						.get(arg2 - 1);
				if (item.get_OrderType() == OrderTypeEnum.RepairOrder) {
					GoTo.SelectRepairTime(NewMainActivity.this,
							m_SelectGarageID);
				} else if (item.get_OrderType() == OrderTypeEnum.DiscussionedOrder) {
					GoTo.DiscussionOrder(NewMainActivity.this, m_SelectGarageID);
				} else {
					GoTo.GarageManage(NewMainActivity.this);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		// The whole chain is rerun on start only when bindService is non-null. Otherwise the first
		// load comes from onServiceBindSucceed.
		if (m_ServiceManage.bindService != null) {
			m_LoadAnimation.onReload();
		}
		super.onStart();
	}

}
