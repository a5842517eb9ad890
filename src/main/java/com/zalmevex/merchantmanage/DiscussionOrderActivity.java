/*
 * Lists repair discussion orders for the garage chosen in the app config, filtered by three radio
 * buttons, and opens a discussion for a tapped order. LoadNewData sends GetDiscussionOrders with
 * m_SelectGarageID and m_ShowType, and onReceiveData rebuilds discussionItems and the list adapter
 * from the reply. m_LoadAnimation.onReload is the shared entry for binding, pull-down refresh and
 * onStart, and shows a reload layout with a message when the send fails. onReload uses
 * m_ServiceManage, so it may only run after BindService has assigned it.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;

import DataClass.DiscussionItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import myAdapter.DiscussionOrdersAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class DiscussionOrderActivity extends BaseActivity implements BaseClass {
	private MyDropListView discussion_orders_listview;
	private String m_SelectGarageID = "";
	private ArrayList<DiscussionItem> discussionItems = new ArrayList<DiscussionItem>();
	private RadioGroup rg_order_state;
	private DiscussionOrdersAdapter adapter;
	/**
	 * Filter sent with every order request; onClick sets 1, 2 or 3 from the tapped radio button,
	 * and it starts at 1.
	 */
	private int m_ShowType = 1;
	private RadioButton rb_wait_order;
	private RadioButton rb_ing_order;
	private RadioButton rb_already_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discussion_order);
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		SetupViews();
		BindService();
	}

	@Override
	public void BindService() {
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				super.onReload();
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_ServiceManage.m_Dialog.Close();
				}else
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
			}
		};
		// Shows the loading layout right away, before the service has bound or any request has
		// gone out.
		m_LoadAnimation.Layout_LoadingAnim();

		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first load happens once the service is bound, through the same onReload path
				// that refresh uses.
				m_LoadAnimation.onReload();
			}

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				m_ServiceManage.m_Dialog.Close();
				// Every reply ends the pull-down refresh, even one for another request type or one
				// that failed.
				discussion_orders_listview.onRefreshComplete();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.GetCode() == 0) {
						if (data.requestType.equals("CarWash.GetDiscussionOrders")) {
							// Clearing and notifying first empties the list before the new rows
							// are added. When the reply has no rows, the list stays empty and the
							// reload layout shows a message instead.
							discussionItems.clear();
							adapter.notifyDataSetChanged();
							List<BSONObject> list = data.getItemList();
							if(list.size() !=0){
								for (int i = 0; i < list.size(); i++) {
									DiscussionItem discussionItem = new DiscussionItem(
											list.get(i));
									discussionItems.add(discussionItem);
								}
								adapter = new DiscussionOrdersAdapter(
										DiscussionOrderActivity.this,
										discussionItems);
								discussion_orders_listview.setAdapter(adapter);
							}else
								m_LoadAnimation.Layout_Reload("对不起!您管理的车行暂无修车订单");
						}
					} else {
						// A non-zero code from any request type shows the server message, unless
						// it is null or empty.
						if (data.GetMessage() != null
								&& !data.GetMessage().equals(""))
							m_Toast.ShowToast(data.GetMessage());
					}
				}
			}
		};
	}

	@Override
	public void SetupViews() {
		rg_order_state = (RadioGroup) findViewById(R.id.rg_order_state);
		rb_wait_order = (RadioButton) findViewById(R.id.rb_wait_order);
		// The radio buttons report to this activity's onClick rather than to a RadioGroup
		// listener.
		rb_wait_order.setOnClickListener(this);
		rb_already_order = (RadioButton) findViewById(R.id.rb_already_order);
		rb_already_order.setOnClickListener(this);
		rb_ing_order = (RadioButton) findViewById(R.id.rb_ing_order);
		rb_ing_order.setOnClickListener(this);
		discussion_orders_listview = (MyDropListView) findViewById(R.id.discussion_orders_listview);
		// Not attached to the list here; onReceiveData attaches a new adapter when rows arrive.
		adapter = new DiscussionOrdersAdapter(this, discussionItems);
		discussion_orders_listview
				.setOnDropRefreshListener(new OnDropRefreshListener() {
					@Override
					public void onRefresh() {
						m_LoadAnimation.onReload();
					}
				});
		discussion_orders_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position is shifted down by one before indexing discussionItems, so
				// position 1 opens the first order.
				DiscussionItem item = discussionItems.get(position - 1);
				GoTo.RepairDiscussion(DiscussionOrderActivity.this, m_SelectGarageID,item.get_ID());
			}
		});
	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = DataRequest.GetDiscussionOrders(m_SelectGarageID,m_ShowType);
		// Every call shows the loading layout and dialog itself, whether it comes from onReload or
		// a tab click; onReload closes the dialog again if the send fails.
		m_LoadAnimation.Layout_LoadingAnim();
		m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
		return Send(data, true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rb_wait_order:
			// m_ShowType must be set before LoadNewData, since the request is built from it.
			m_ShowType = 1;
			LoadNewData();
			break;
		case R.id.rb_already_order:
			m_ShowType = 2;
			LoadNewData();
			break;
		case R.id.rb_ing_order:
			m_ShowType = 3;
			LoadNewData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		if (title != null)
			title.setText("讨论订单");
	}

	@Override
	protected void onStart() {
		// Reloads only once bindService is set; before that, the first load comes from
		// onServiceBindSucceed.
		if (m_ServiceManage.bindService != null) {
			m_LoadAnimation.onReload();
		}
		super.onStart();
	}
}
