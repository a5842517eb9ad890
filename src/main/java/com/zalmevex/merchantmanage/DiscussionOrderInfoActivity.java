/*
 * Shows the details of one discussion order for the garage chosen in the app config, and opens the
 * order's group chat from a button. The order ID comes from the OrderID intent extra. After
 * binding, m_LoadAnimation.onReload calls LoadNewData to send GetDiscussionOrder. onReceiveData
 * then builds item from the result, and SetData fills the text views. The chat button reads item,
 * so it has an effect only after that reply.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.DiscussionItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import services.MainService;
import services.ServiceManage;

public class DiscussionOrderInfoActivity extends BaseActivity implements BaseClass {
	private TextView tv_car_num;
	private TextView tv_car_model;
	private TextView tv_service_item;
	private TextView tv_car_miles;
	private Button bt_discussion_order;
	private String m_SelectGarageID = "";
	private String m_SelectOrderID = "";
	private DiscussionItem item = null;
	private TextView tv_order_CreateTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discussion_order_info);
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		// Null if the intent carries no OrderID; the value is sent as is by LoadNewData and passed
		// on to the group chat.
		m_SelectOrderID = getIntent().getStringExtra("OrderID");
		// BindService shows the loading layout at once; SetupViews then looks up the views that
		// SetData writes to.
		BindService();
		SetupViews();
	}

	@Override
	public void BindService() {
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				super.onReload();
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					// A failed send swaps to a reload layout with a message and closes the dialog.
					// A successful one shows the dialog until onReceiveData closes it.
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_ServiceManage.m_Dialog.Close();
				}else
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();

		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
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
				// The dialog is closed for every reply, including failed ones.
				m_ServiceManage.m_Dialog.Close();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.GetCode() == 0) {
						if (data.requestType.equals("CarWash.GetDiscussionOrder")) {
								// The order is read from ResultData as a single object, not from
								// an item list, and kept in item for the chat button.
								item = new DiscussionItem(data.ResultData);
								SetData(item);
						}
					} else {
						if (data.GetMessage() != null
								&& !data.GetMessage().equals(""))
							m_Toast.ShowToast(data.GetMessage());
					}
				}
			}
		};
	}
	
	protected void SetData(DiscussionItem discussionItem) {
		// Reads the field item, which onReceiveData has just set to the same object it passes in.
		String timeString = DateTimeConversion.DateToString(item.get_Time(), "yyyy-MM-dd HH:mm:ss");
		tv_order_CreateTime.setText(timeString);
		tv_car_num.setText(item.get_Car().get_PlateNumber());
		tv_car_model.setText(item.get_Car().get_Model());
		// A null or empty description shows a placeholder text instead.
		if (item.get_Description() != null && !item.get_Description().equals(""))
			tv_service_item.setText(item.get_Description());
		else
			tv_service_item.setText("未填写");
		// Zero miles shows a not-set text; any other value is shown as a plain number, so 12000
		// becomes "12000".
		if (item.get_Car().getMiles() == 0)
			tv_car_miles.setText("公里数未设置");
		else
			tv_car_miles.setText(item.get_Car().getMiles() + "");
	}

	@Override
	public void SetupViews() {
		// 加载界面所有控件
		bt_discussion_order = (Button) findViewById(R.id.bt_discussion_order);
		tv_car_num = (TextView) findViewById(R.id.tv_car_num);
		tv_car_model = (TextView) findViewById(R.id.tv_car_model);
		tv_service_item = (TextView) findViewById(R.id.tv_service_item);
		tv_car_miles = (TextView) findViewById(R.id.tv_car_miles);
		bt_discussion_order.setOnClickListener(this);
		tv_order_CreateTime = (TextView) findViewById(R.id.tv_order_create);
	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = DataRequest.GetDiscussionOrder(m_SelectGarageID,m_SelectOrderID);
		m_LoadAnimation.Layout_LoadingAnim();
		// Unlike the order list screen, this method does not show the dialog; onReload does that
		// after a successful send.
		return Send(data, true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_discussion_order:
			// item is only set by a successful reply, so a click before the order has loaded is
			// ignored.
			if (item != null)
				GoTo.GroupChat(DiscussionOrderInfoActivity.this, m_SelectGarageID,m_SelectOrderID,item.get_Car().get_PlateNumber());
			break;
		}
	}
	
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		if (title != null)
			title.setText("讨论订单详情");
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
	}
}
