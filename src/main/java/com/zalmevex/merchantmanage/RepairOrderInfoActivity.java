/*
 * Shows one repair order's details for the selected garage and moves the order through its service
 * steps by sending socket requests. onCreate reads the garage id from config and the order id from
 * the launching intent, then BindService creates a LoadAnimation and a ServiceManage. The
 * LoadAnimation's onReload sends the GetRepairOrder request, and the ServiceManage's bind callback
 * fires the first reload. Replies reach onReceiveData and are routed by requestType: the order
 * reply builds a RepairItem, and SetData fills the views and picks which buttons are visible; the
 * other replies show a toast and then reload or finish. The fields item, PhoneNum and str are
 * shared between these reply handlers and the click handlers.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDatePickerDialog;
import CustomControls.MyTimePickerDialog;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.RepairItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

import services.MainService;
import services.ServiceManage;

/**
 * 修车订单详情
 */
public class RepairOrderInfoActivity extends BaseActivity implements BaseClass {

	/**  当前所选的门店id */
	private String m_SelectGarageID = "";

	/**  当前所选的订单id */
	private String m_SelectOrderID = "";  

	/**  客户电话  */
	private String PhoneNum = "";

	/** 联系聊天  */
	private TextView bt_chat;

	/** 联系客户*/
	private TextView bt_call;
 
	/** 服务开始*/
	private Button bt_service_start;

	/** 服务完成*/
	private Button bt_service_finish;

	/** 车辆取车 */
	private Button bt_take_away;

	/** 维修服务项目  */
	private TextView tv_service_item;

	/**客户取车  */
	private Button bt_User_Take_Away;

	/** 填写完工时间 */
	private Button bt_time;

	/** 车型  */
	private TextView tv_car_model;

	/** 服务车牌号 */
	private TextView tv_car_num;

	/**  预约时间 */
	private TextView tv_reservation_time;

	/**车辆里程  */
	private TextView tv_car_miles;

	/** 拼接选择的时间  */
	StringBuilder str = new StringBuilder("");
 
	/** 车辆预计取走时间(修配完成时间) */
	private TextView tv_take_away_time;

	/** 操作的包装布局  */
	private LinearLayout ll_bt;

	// 保存当前订单对象
	private RepairItem item = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_order_info); 
		// Both ids must be set before BindService, because the reload started after binding sends
		// them in the GetRepairOrder request.
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		m_SelectOrderID = getIntent().getStringExtra("OrderID");

		// Views are found before the service is bound, so SetData, reached later from a reply, has
		// every view it writes to.
		SetupViews();
		BindService();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {

		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		if (title != null) {
			title.setText("修车订单详情");
		}
	}

	@Override
	public void BindService() {
  
		m_LoadAnimation = new LoadAnimation(this) {

			@Override
			public void onReload() {
				super.onReload();
				// Reload sends the order request again. If Send does not report SendSucceed, the
				// reload layout shows a network error and the dialog is closed; otherwise a
				// loading dialog stays open until onReceiveData closes it.
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_ServiceManage.m_Dialog.Close();
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				}
			}
		};
		// 设置加载窗口
		m_LoadAnimation.Layout_LoadingAnim();

		m_ServiceManage = new ServiceManage(this) {

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first data load starts here, only after the service binding succeeds.
				m_LoadAnimation.onReload();
			}

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
				// Any change in connection state closes the progress dialog, so it is not left
				// open after a drop.
				m_ServiceManage.m_Dialog.Close();
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				m_ServiceManage.m_Dialog.Close();

				// Only replies received successfully with code 0 are routed by requestType. A
				// nonzero code shows the server message as a toast when that message is non-empty.
				// Other dispose states do nothing beyond closing the dialog above.
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.GetCode() == 0) {

						if (data.requestType.equals("CarWash.GetRepairOrder")) {
							// 当前维修信息请求
							item = new RepairItem(data.ResultData);
							SetData(item);
						} else if (data.requestType.equals("CarWash.RepairStartServer")) {
							// 服务开始处理请求
							m_Toast.ShowToast("开始服务");
							// After a state-changing request succeeds, the order is reloaded so
							// SetData redraws the buttons for the new state.
							m_LoadAnimation.onReload();
						} else if (data.requestType
								.equals("CarWash.RepairServerComplate")) {
							// 服务完成处理请求
							m_Toast.ShowToast(data.GetMessage());
							m_LoadAnimation.onReload();
						} else if (data.requestType
								.equals("CarWash.RepairTakeaway")) {
							// 服务完成，客户取走车辆
							m_Toast.ShowToast("客户已取走车辆");
							m_LoadAnimation.onReload();
						}else if(data.requestType.equals("CarWash.SetEstimateTakeAwayTime")){
							//预计取车时间传递成功
							m_Toast.ShowToast("设置成功，已通知客户");
							// A successful estimated take-away time closes this screen instead of
							// reloading it.
							RepairOrderInfoActivity.this.finish();
						}
						
					} else if (data.GetMessage() != null && !data.GetMessage().equals("")) {
						// 请求错误信息
						m_Toast.ShowToast(data.GetMessage());
					}

				}

			}
		};
	}

	@Override
	public void SetupViews() {
 
		bt_chat = (TextView) findViewById(R.id.bt_chat);
		bt_chat.setOnClickListener(this);
		bt_call = (TextView) findViewById(R.id.bt_call);
		bt_call.setOnClickListener(this);
		// 操作按钮
		bt_service_finish = (Button) findViewById(R.id.bt_service_finish);
		bt_service_finish.setOnClickListener(this);
		//客户取车
		bt_User_Take_Away=(Button) findViewById(R.id.bt_User_Take_Away);
		bt_User_Take_Away.setOnClickListener(this);
		bt_service_start = (Button) findViewById(R.id.bt_service_start);
		bt_service_start.setOnClickListener(this);
		bt_take_away = (Button) findViewById(R.id.bt_take_away);
		bt_take_away.setOnClickListener(this);
		//填写完工时间
		bt_time = (Button) findViewById(R.id.bt_time);
		bt_time.setOnClickListener(this);
		//填写的完工时间
		tv_take_away_time=(TextView) findViewById(R.id.tv_take_away_time);
  
		//设置预约时间
		tv_reservation_time=(TextView) findViewById(R.id.tv_reservation_time);
		//设置车牌号
		tv_car_num=(TextView) findViewById(R.id.tv_car_num);
		tv_car_model=(TextView) findViewById(R.id.tv_car_model);
		tv_service_item = (TextView) findViewById(R.id.tv_service_item); 
		//车辆里程
		tv_car_miles = (TextView) findViewById(R.id.tv_car_miles);
		ll_bt = (LinearLayout) findViewById(R.id.ll_bt);

	}

	// 将获取到的数据显示在页面
	private void SetData(RepairItem item) {

		//车辆状况描述
		if (item.get_Description() != null
				&& !item.get_Description().equals("")) {
			// An empty or null description falls back to a fixed notice.
			tv_service_item.setText(item.get_Description());
		} else { 
			tv_service_item.setText("用户未填写车辆状况描述");
		}
 
		// 设置预约车辆型号型号
		tv_car_model.setText(item.get_Car().get_Model());
		//车牌号
		tv_car_num.setText(item.get_Car().get_PlateNumber());
		//设置预约时间
		tv_reservation_time.setText(DateTimeConversion.DateToString(item.get_ExpectTime(),"yyyy-MM-dd HH:mm:ss"));


		// 设置车辆里程数
		if (item.get_Car().getMiles() == 0) {
			// A mileage of 0 is treated as not set; any other value is shown as a plain number.
			tv_car_miles.setText("公里数未设置");
		} else {
			tv_car_miles.setText(item.get_Car().getMiles() + "");
		}
		if (item.get_TakeAwayTime() != null) {
            // The completion-time button is offered only while the order has no take-away time, so
            // once a time is set it cannot be picked again here.
            bt_time.setVisibility(View.GONE);
			tv_take_away_time.setText(DateTimeConversion.DateToString(item.get_TakeAwayTime()));

		} else {
            
			bt_time.setVisibility(View.VISIBLE);
			tv_take_away_time.setText("预计维修时间未设置");

		}

		// The phone value is turned into text for the call action; it stays empty until the first
		// order reply.
		PhoneNum = item.getPhoneNum() + "";

		// 当前订单状态判断，判断按钮是否显示
		
		if (item.hasState(518)) {
			//隐藏所有按钮
			ll_bt.setVisibility(View.GONE);
		} else if (item.hasState(516)) {
			//隐藏服务完成按钮
			bt_service_finish.setVisibility(View.GONE);
			//隐藏服务开始按钮
			bt_service_start.setVisibility(View.GONE);
			//显示客户取走按钮
			bt_User_Take_Away.setVisibility(View.VISIBLE);
			//显示车辆取车按钮
			bt_take_away.setVisibility(View.VISIBLE);
			
		} else if (item.hasState(514)) {
			//显示服务完成按钮
			bt_service_finish.setVisibility(View.VISIBLE);
			//隐藏服务开始
			bt_service_start.setVisibility(View.GONE);
			//隐藏车辆取走按钮
			bt_take_away.setVisibility(View.GONE);
			
		} else if (item.hasState(257)) {
			//隐藏服务完工按钮
			bt_service_finish.setVisibility(View.GONE);
			//显示服务开始按钮
			bt_service_start.setVisibility(View.VISIBLE);
			//隐藏车辆取走按钮
			bt_take_away.setVisibility(View.GONE); 
 
		}

	}

	/**
	 * 
	 * @Title: LoadNewData
	 * @Description: 加载当前维修信息
	 */
	@Override
	public SendStateEnum LoadNewData() {
		// Each request method builds the request, shows the loading layout, and then sends it. The
		// result is returned so that callers such as onReload can check for SendSucceed.
		SocketTransferData data = DataRequest.GetRepairOrder(m_SelectGarageID,
				m_SelectOrderID);
		m_LoadAnimation.Layout_LoadingAnim();
		return Send(data, true);
 
	}

	/**
	 * 
	 * @Title: StartRepairOrder
	 * @Description: 服务开始按钮点击调用
	 */
	private SendStateEnum StartRepairOrder() {
		SocketTransferData data = DataRequest
				.StartRepairOrder(m_SelectOrderID);
		m_LoadAnimation.Layout_LoadingAnim();
		return Send(data, true);
 
	}

	/**
	 * 
	 * @Title: FinishRepairOrder
	 * @Description: 服务完成按钮点击调用
	 */
	private SendStateEnum FinishRepairOrder() {
		// Here the order id comes before the garage id, the reverse of the argument order in
		// GetRepairOrder.
		SocketTransferData data = DataRequest.FinishRepairOrder(m_SelectOrderID,m_SelectGarageID);
		m_LoadAnimation.Layout_LoadingAnim();
		return Send(data, true);
	}

	/**
	 * 
	 * @Title: RepairCarTakeAway
	 * @Description: 服务车辆取车按钮点击调用
	 */
	private SendStateEnum RepairCarTakeAway() {
		// Both the customer take-away button and the car take-away button send this same request.
		SocketTransferData data = DataRequest.RepairCarTakeAway(m_SelectOrderID);
		m_LoadAnimation.Layout_LoadingAnim();
		return Send(data, true);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_call:
			// 呼叫客户
			GoTo.Call(this, PhoneNum);
			break;
		case R.id.bt_chat: 
			// 点击聊天
			if (item != null) {
				GoTo.Chat(RepairOrderInfoActivity.this,m_SelectGarageID,m_SelectOrderID,item.get_Car().get_PlateNumber());
			}
			break;
		case R.id.bt_time:
			//选择维修完工时间
			//显示日期
			Calendar c = Calendar.getInstance();
 
			// Picking a time takes two dialogs. The date callback clears str and writes the date
			// part, then opens a time dialog whose callback appends the time and submits the
			// result.
			Dialog  Datedialog = new MyDatePickerDialog(RepairOrderInfoActivity.this,
					new DatePickerDialog.OnDateSetListener() {	    
						@Override
						public void onDateSet(DatePicker view, int year, int month,
								int dayOfMonth) {
							str.setLength(0);
							// DatePicker months are zero-based, so one is added; for example,
							// month 0 is written as 1. Fields are not zero-padded, and the
							// trailing space separates the date from the time appended later.
							str.append(year + "-" + (month + 1) + "-"
									+ dayOfMonth + " ");
							//日期选择完成后显示时间选择
							Calendar time = Calendar.getInstance();
							//显示时间
							Dialog  Timedialog = new MyTimePickerDialog(RepairOrderInfoActivity.this,
									new TimePickerDialog.OnTimeSetListener() {

										@Override
										public void onTimeSet(
												TimePicker timePicker,int hourOfDay, int minute) {

											// str now holds the date followed by the time. It is
											// parsed with the pattern yyyy-MM-dd HH:mm before
											// being submitted.
											str.append(hourOfDay + ":" + minute);
                                          //拼接结束时间
                                            Date  EndDate= DateTimeConversion.StringToDate(str.toString(), "yyyy-MM-dd HH:mm");
											//将日期时间传递提交服务器
                                            LoadSetTimeData(EndDate);
										}
									}, time.get(Calendar.HOUR_OF_DAY), time
											.get(Calendar.MINUTE), true);
							Timedialog.show();
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			
			Datedialog.show();
			break;

		case R.id.bt_User_Take_Away:
			//点击客户取走车辆
			RepairCarTakeAway();
			
			break;
		case R.id.bt_service_start:
			// 点击开始服务
			StartRepairOrder();
			break;
		case R.id.bt_service_finish:
			// 点击服务完成
			FinishRepairOrder();
			break;
		case R.id.bt_take_away:
			// 点击车辆取走
			RepairCarTakeAway();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * @param EndDate
	 *            预计完工时间
	 * @Title: LoadSetTimeData
	 * @Description: 提交预计取车时间
	 */
	protected SendStateEnum LoadSetTimeData(Date EndDate) {
		//判断时间的正确性
		Date nowDate__ = new Date();
		SendStateEnum sse=null;
		// compareTo is negative only when the picked time is later than now. An equal or earlier
		// time shows a toast and clears str, and the method then returns null rather than a
		// SendStateEnum.
		int  resunt = nowDate__.compareTo(EndDate);
		//如果结束时间大于当前时间则发送数据到服务器，否则弹出提示
		if(resunt< 0){
			SocketTransferData data = DataRequest.SetEstimateTakeAwayTime(m_SelectOrderID,EndDate);
			m_LoadAnimation.Layout_LoadingAnim();
			// Unlike the other send methods, this one also opens the progress dialog itself;
			// onReceiveData closes it when the reply arrives.
			m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");

			sse = Send(data, true);
			
		}else{
            m_Toast.ShowToast("维修时间不能比当前时间小！！");
            str=new StringBuilder("");
		}
		return sse;
	}

	@Override
	protected void onStart() { 
		// 服务已绑定时重新加载数据
		if (m_ServiceManage.bindService != null) {
			// Returning to the screen reloads the order when the service is already bound; while
			// bindService is null, the load is left to onServiceBindSucceed.
			m_LoadAnimation.onReload();

		}
		super.onStart();
	}
 
 
}
