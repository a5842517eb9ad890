/*
 * Shows car-wash statistics for the selected garage over a chosen period. The radio group or the
 * query button sets m_QueyType, SetQueryDate turns it into StartDate and EndDate stretched to
 * whole days by ReviseDate, and m_LoadAnimation.onReload sends the WashStats request through
 * LoadNewData. Replies arrive in the ServiceManage's onReceiveData. On success it fills the
 * summary texts and three grids via setTextData; on a nonzero code it calls SetData(null) and
 * shows a toast. The first load starts only once the service binds, and it writes to views, so
 * SetupViews must run before BindService.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.MyDatePickerDialog;
import CustomControls.MyGridView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.QueryTypeEnum;
import CustomEnum.SendStateEnum;

import DataClass.StatisticsAllItem;
import DataClass.StatisticsItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import services.MainService;
import services.ServiceManage;

public class StatisticsActivity extends BaseActivity implements
		BaseClass, RadioGroup.OnCheckedChangeListener{
	
	/**
	 * Garage whose statistics are requested; it is read from the app config in onCreate, and an
	 * empty value makes LoadNewData build no request.
	 */
	String m_SelectGarageID = "";
	/**
	 * Period kind that SetQueryDate converts into a date range; checking the custom button sets
	 * Custom, but nothing is sent until the query button is pressed.
	 */
	QueryTypeEnum m_QueyType = QueryTypeEnum.Today;// 默认今日	
	
	LinearLayout ll_selectTime;
	TextView tv_selectTime_start;//开始时间
	TextView tv_selectTime_end;//截止时间
	TextView tv_selectTime_chaxun;//选择时间查询
	
	RadioGroup rg_selecttype;
	RadioButton rb_Today;
	RadioButton rb_ThisWeek;
	RadioButton rb_ThisMonth;
	RadioButton rb_Custom;
	
	TextView txt_money_name;
	TextView txt_money_content;
	TextView txt_order_name;
	TextView txt_order_content;
	TextView txt_ware_name;
	TextView txt_ware_content;
	
	Date m_nowDate = new Date(System.currentTimeMillis());
	/**
	 * Range sent by LoadNewData. In the Custom case these are the same objects as SelectStartDate
	 * and SelectEndDate, so ReviseDate's changes apply to those too.
	 */
	Date StartDate = null;
	Date EndDate = null;
	/**
	 * Custom range, parsed again from the two text views each time the query button is pressed.
	 */
	Date SelectStartDate = null;
	Date SelectEndDate = null;
	
	TextView statistics_tv_shouru_title;
	TextView statistics_tv_dingdan_title;
	TextView statistics_tv_TotalRevenue;// 总收入
	TextView statistics_tv_CashRevenue;// 现金收入
	TextView statistics_tv_GarageRevenue;// 门店收入
	TextView statistics_tv_HappyHoursRevenue;// 开心时光收入
	TextView statistics_tv_WashCount;// 洗车数
	TextView statistics_tv_CancelCount;// 取消预约
	TextView statistics_tv_GarageMemberCount;// 门店会员
	TextView statistics_tv_NetMemberCount;// 网络会员
	TextView statistics_tv_NotMemberCount;// 非会员
	TextView statistics_tv_OtherPayCount;// 其他支付
	TextView statistics_tv_PaymentsCount;// 已支付
	
	GridView grv_info;

	ArrayList<StatisticsAllItem> mMoneylist = new ArrayList<StatisticsAllItem>();
	ArrayList<StatisticsAllItem> mOrderNumberlist = new ArrayList<StatisticsAllItem>();
	ArrayList<StatisticsAllItem> mWareNumberlist = new ArrayList<StatisticsAllItem>();
	MyGridView grv_get_money;
	MyGridView grv_order_number;
	MyGridView grv_ware_number;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		// Read before BindService, because the bind callback triggers the first request, which
		// uses this ID.
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		SetupViews();
		BindService();
		
	}
	
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		title.setText("统计");

	}	

	/**
	 * 绑定服务
	 */
	public void BindService()
	{
		// onReload sends the current query; any state other than SendSucceed shows a retry message
		// in the loading layout, otherwise a progress dialog stays open until onReceiveData closes
		// it.
		m_LoadAnimation = new LoadAnimation(this){

			@Override
			public void onReload() {
				SendStateEnum sendState = LoadNewData();
				if (sendState != SendStateEnum.SendSucceed)
				{
					m_LoadAnimation.Layout_Reload("网络通讯异常");				
				}
				else
				{
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				}
			}
			
		};
		
		m_ServiceManage = new ServiceManage(this){

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			/**
			 * 接收到来自服务器的数据
			 * 
			 * @param data
			 *            数据对象
			 */
			public void onReceiveData(SocketTransferData data) {
				// The progress dialog is closed for every reply, whatever its type or state.
				m_ServiceManage.m_Dialog.Close();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					// Only WashStats replies are handled here; every reply, including these, still
					// goes to the base handler below.
					if (data.requestType.equals("CarWash.WashStats")) {
						// Code 0 is success; any other code resets the detail fields to "无数据" and
						// shows a toast built from the reply.
						if (data.GetCode() == 0) {
							mMoneylist.clear();
							mOrderNumberlist.clear();
							mWareNumberlist.clear();
							// StatisticsAllItem is built from the result payload, and setTextData
							// then fills the titles, contents and the three grids from it.
							StatisticsAllItem allItem = new StatisticsAllItem(data.ResultData);
							//创建列表添加适配器
							setTextData(allItem);

						} else {
							SetData(null);
							m_Toast.ShowToast(data);
							}

					}
				}
				super.onReceiveData(data);
			}

			/**
			 * 服务绑定成功
			 */
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// First load defaults to today, only after binding, since onReload needs
				// m_ServiceManage to send.
				setQueyType(QueryTypeEnum.Today);
			}
		};
	}
	
	public void SetupViews() {


		txt_money_name = (TextView) findViewById(R.id.txt_money_name);
		txt_money_content = (TextView) findViewById(R.id.txt_money_content);	
		txt_order_name = (TextView) findViewById(R.id.txt_order_name);
		txt_order_content = (TextView) findViewById(R.id.txt_order_content);	
		txt_ware_name = (TextView) findViewById(R.id.txt_ware_name);
		txt_ware_content = (TextView) findViewById(R.id.txt_ware_content);
		
		grv_get_money = (MyGridView) findViewById(R.id.grv_get_money);
		grv_order_number = (MyGridView) findViewById(R.id.grv_order_number);
		grv_ware_number = (MyGridView) findViewById(R.id.grv_ware_number);
	
		statistics_tv_TotalRevenue = (TextView) findViewById(R.id.statistics_tv_TotalRevenue);
		statistics_tv_CashRevenue = (TextView) findViewById(R.id.statistics_tv_CashRevenue);
		statistics_tv_GarageRevenue = (TextView) findViewById(R.id.statistics_tv_GarageRevenue);
		statistics_tv_HappyHoursRevenue = (TextView) findViewById(R.id.statistics_tv_HappyHoursRevenue);
		statistics_tv_WashCount = (TextView) findViewById(R.id.statistics_tv_WashCount);
		statistics_tv_CancelCount = (TextView) findViewById(R.id.statistics_tv_CancelCount);
		statistics_tv_GarageMemberCount = (TextView) findViewById(R.id.statistics_tv_GarageMemberCount);
		statistics_tv_NetMemberCount = (TextView) findViewById(R.id.statistics_tv_NetMemberCount);
		statistics_tv_NotMemberCount = (TextView) findViewById(R.id.statistics_tv_NotMemberCount);
		statistics_tv_OtherPayCount = (TextView) findViewById(R.id.statistics_tv_OtherPayCount);
		statistics_tv_PaymentsCount = (TextView) findViewById(R.id.statistics_tv_PaymentsCount);
		
		statistics_tv_shouru_title = (TextView) findViewById(R.id.statistics_tv_shouru_title);
		statistics_tv_dingdan_title = (TextView) findViewById(R.id.statistics_tv_dingdan_title);
		
		
		//时间选择查询
		ll_selectTime = (LinearLayout) findViewById(R.id.ll_selectTime);
		tv_selectTime_start = (TextView) findViewById(R.id.tv_selectTime_start);
		// The start, end and query texts all send clicks to this activity's onClick.
		tv_selectTime_start.setOnClickListener(this);
		tv_selectTime_end = (TextView) findViewById(R.id.tv_selectTime_end);
		tv_selectTime_end.setOnClickListener(this);
		tv_selectTime_chaxun = (TextView) findViewById(R.id.tv_selectTime_chaxun);
		tv_selectTime_chaxun.setOnClickListener(this);
		
		//查询类型切换
		rg_selecttype = (RadioGroup) findViewById(R.id.rg_selecttype);
		rb_Today = (RadioButton) findViewById(R.id.rb_Today);
		rb_ThisWeek = (RadioButton) findViewById(R.id.rb_ThisWeek);
		rb_ThisMonth = (RadioButton) findViewById(R.id.rb_ThisMonth);
		rb_Custom = (RadioButton) findViewById(R.id.rb_Custom);
		// Radio changes go to onCheckedChanged, which picks the period and queries.
		rg_selecttype.setOnCheckedChangeListener(this);
		
		return;
	}

	/**
	 * 填充界面控件数据
	 * 
	 * @param item
	 *            统计数据对象
	 */
	public void SetData(StatisticsItem item) {
		// Amounts are divided by 100d for display, e.g. 12345 becomes "123.45元" and 1000 becomes
		// "10.0元"; a null item puts "无数据" in every field.
		statistics_tv_TotalRevenue.setText(item != null ? (item
				.get_TotalRevenue() / 100d) + "元" : "无数据");
		statistics_tv_CashRevenue.setText(item != null ? (item
				.get_CashRevenue() / 100d) + "元" : "无数据");
		statistics_tv_GarageRevenue.setText(item != null ? (item
				.get_GarageRevenue() / 100d) + "元" : "无数据");
		statistics_tv_HappyHoursRevenue.setText(item != null ? (item
				.get_HappyHoursRevenue() / 100d) + "元" : "无数据");
		
		statistics_tv_WashCount.setText(item != null ? item.get_WashCount() + ""
				: "无数据");
		statistics_tv_CancelCount.setText(item != null ? item.get_CancelCount() + ""
				: "无数据");
		
		statistics_tv_GarageMemberCount.setText(item != null ? item.get_GarageMemberCount() + ""
				: "无数据");
		statistics_tv_NetMemberCount.setText(item != null ? item.get_NetMemberCount() + ""
				: "无数据");
		statistics_tv_NotMemberCount.setText(item != null ? item.get_NotMemberCount() + ""
				: "无数据");
		statistics_tv_OtherPayCount.setText(item != null ? item.get_OtherPayCount() + ""
				: "无数据");
		statistics_tv_PaymentsCount.setText(item != null ? item.get_PaymentsCount() + ""
				: "无数据");
	}

	/**
	 * 继承BaseClass接口自动执行发送请求
	 */
	public SendStateEnum LoadNewData() {
		SocketTransferData data = null;
		// With no garage selected, data stays null and is passed to Send as is; the returned state
		// decides which branch onReload takes.
		if (!m_SelectGarageID.equals("")) {
			data = DataRequest.WashStats(m_SelectGarageID,
					StartDate, EndDate);
		}
		return Send(data, false);
	}

	/**
	 * 获取查询日期
	 */
	public void SetQueryDate() {
		// m_QueyType must be set before this runs; every case ends with ReviseDate so the range
		// covers whole days.
		switch (m_QueyType) {
		case Custom:
			StartDate = SelectStartDate;
			EndDate = SelectEndDate;
			ReviseDate();
			break;
		case Today:
			// Two separate Date objects are needed because ReviseDate changes them in place;
			// sharing one would leave the start and end equal. At 14:30 this gives 00:00:00 to
			// 23:59:59 of the same day.
			StartDate = new Date(System.currentTimeMillis());
			EndDate = new Date(System.currentTimeMillis());
			ReviseDate();
			break;
		case ThisWeek:
			StartDate = DateTimeConversion.GetThisWeekStart();
			EndDate = DateTimeConversion.GetThisWeekEnd();
			ReviseDate();
			break;
		case ThisMonth:
			StartDate = DateTimeConversion.GetThisMonthStart();
			EndDate = DateTimeConversion.GetThisMonthEnd();
			ReviseDate();
			break;
		// An unknown type leaves the previous StartDate and EndDate unchanged.
		default:
			break;
		}
	}

	/**
	 * 将开始日期调整为当日零点,截止日期调整为当日最后时刻
	 */
	public void ReviseDate() {
		// The deprecated Date setters work in local time and change the objects in place. Both
		// dates must be non-null; for Custom, onClick ensures this before calling.
		StartDate.setHours(0);
		StartDate.setMinutes(0);
		StartDate.setSeconds(0);
		EndDate.setHours(23);
		EndDate.setMinutes(59);
		EndDate.setSeconds(59);
	}

	/**
	 * 选择类型监听事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The custom-range panel is hidden first, so it stays visible only while Custom is
		// checked.
		ll_selectTime.setVisibility(View.GONE);
		switch (checkedId) {
		case R.id.rb_Today:// 当日
			setQueyType(QueryTypeEnum.Today);
			break;
		case R.id.rb_ThisWeek:// 本周
			setQueyType(QueryTypeEnum.ThisWeek);
			break;
		case R.id.rb_ThisMonth:// 本月
			setQueyType(QueryTypeEnum.ThisMonth);
			break;
		// Custom only records the type and shows the panel; the query button sends the request
		// after it checks the dates.
		case R.id.rb_Custom:// 自定义选择时间段
			ll_selectTime.setVisibility(View.VISIBLE);
			m_QueyType = QueryTypeEnum.Custom;
			break;
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_selectTime_start:
			// Ids 0 and 1 match the cases in onCreateDialog.
			showDialog(0);		
			break;
		case R.id.tv_selectTime_end:
			showDialog(1);
			break;
		case R.id.tv_selectTime_chaxun:
			// The displayed text is parsed with this pattern; a null result blocks the query with
			// a toast.
			SelectStartDate = DateTimeConversion.StringToDate(tv_selectTime_start.getText().toString(),"yyyy年MM月dd日");
			if(SelectStartDate == null){
				m_ServiceManage.m_Toast.ShowToast("请选择开始日期！");
				return;
			}
			SelectEndDate = DateTimeConversion.StringToDate(tv_selectTime_end.getText().toString(),"yyyy年MM月dd日");
			if(SelectEndDate == null){
				m_ServiceManage.m_Toast.ShowToast("请选择截止日期！");
				return;
			}			
			// A positive Difference is treated as the end date lying before the start date, and
			// the query is refused.
			if(DateTimeConversion.Difference(SelectStartDate, SelectEndDate) > 0){
				m_ServiceManage.m_Toast.ShowToast("截止日期不能小于开始日期！");
				return ;
			}
			
			// Custom ranges drop the period-name prefix that setQueyType puts on these titles.
			statistics_tv_shouru_title.setText("总收入");
			statistics_tv_dingdan_title.setText("总订单");			
			m_QueyType = QueryTypeEnum.Custom;
			SetQueryDate();
			m_LoadAnimation.onReload();

			
			break;
		}
		// Reached after a successful query or a dialog click, but not after a validation failure,
		// since those return early.
		super.onClick(v);
	}
		
	/**
	 * Titles get the period name as a prefix, e.g. getName() + "总收入".
	 */
	public void setQueyType(QueryTypeEnum QueryType){		
		statistics_tv_shouru_title.setText(QueryType.getName() + "总收入");
		statistics_tv_dingdan_title.setText(QueryType.getName() + "总订单");
		
		// The type is stored before SetQueryDate, which reads it, and the request is sent last.
		m_QueyType = QueryType;
		SetQueryDate();
		m_LoadAnimation.onReload();

	}
	
	/**
	 * 日期选择框
	 */
	private Calendar c = null;// 当前日期
	/**
	 * Activity.showDialog caches each dialog by id, so each picker is built once and opens on the
	 * date it was first created.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			c = Calendar.getInstance();
			dialog = new MyDatePickerDialog(
					StatisticsActivity.this,// 上下文
					new DatePickerDialog.OnDateSetListener() {		
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {//传回的参数：年、月、日
							// monthOfYear is zero-based, so 1 is added for display, e.g. 2 shows
							// as "3月"; onClick later parses this text.
							tv_selectTime_start
									.setText(year + "年" + (monthOfYear + 1) + "月"
											+ dayOfMonth + "日");
							SelectStartDate = new Date();
							SelectStartDate.setYear(year);
							SelectStartDate.setMonth(monthOfYear+1);
							SelectStartDate.setDate(dayOfMonth);
						}
					}, c.get(Calendar.YEAR), // 传入年份
					c.get(Calendar.MONTH), // 传入月份
					c.get(Calendar.DAY_OF_MONTH) // 传入天数
					);
			break;
		case 1:
			c = Calendar.getInstance();
			dialog = new MyDatePickerDialog(
					StatisticsActivity.this,
					new DatePickerDialog.OnDateSetListener() {					
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Same display rule as the start picker; the text feeds the end date
							// parsed in onClick.
							tv_selectTime_end
									.setText(year + "年" + (monthOfYear + 1) + "月"
											+ dayOfMonth + "日");
							SelectEndDate = new Date();
							SelectEndDate.setYear(year);
							SelectEndDate.setMonth(monthOfYear+1);
							SelectEndDate.setDate(dayOfMonth);
						}
					}, c.get(Calendar.YEAR), // 传入年份
					c.get(Calendar.MONTH), // 传入月份
					c.get(Calendar.DAY_OF_MONTH) // 传入天数
					);
			break;
		}
		return dialog;
	}
	
	
	/**
	 * 创建列表添加适配器
	 * 
	 */
	private void setTextData(StatisticsAllItem allItem) {

		txt_money_name.setText(allItem.getMoneyTile());
		txt_money_content.setText(allItem.getMoneyContent());
		txt_order_name.setText(allItem.getOrderTile());
		txt_order_content.setText(allItem.getOrderContent());
		txt_ware_name.setText(allItem.getWareTile());
		txt_ware_content.setText(allItem.getWareContent());
		
		// A new adapter is set on every successful reply, replacing the previous rows of each
		// grid.
		grv_get_money.setAdapter(new adapter(allItem.getmMoneylist()));
		grv_order_number.setAdapter(new adapter(allItem.getmOrderNumberlist()));
		grv_ware_number.setAdapter(new adapter(allItem.getmWareNumberlist()));
	}
	
	
	/**
	 * Adapts one list of title/content pairs to a grid, keeping the list reference it is given.
	 */
	class adapter extends BaseAdapter {

		ArrayList<StatisticsAllItem> mData;

		public adapter(ArrayList<StatisticsAllItem> mData) {
			this.mData = mData;
		}

		@Override
		public int getCount() {
			// Row count is the list size, so an empty list gives an empty grid.
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Ids are simply positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh statistics_item row is inflated on every call rather than reusing
			// convertView, then its name and content are set from the item at position.
			convertView = LayoutInflater.from(StatisticsActivity.this).inflate(
					R.layout.statistics_item,null);
			TextView name  = (TextView) convertView.findViewById(R.id.txt_name);
			name.setText(mData.get(position).getTitle());
			TextView content  = (TextView) convertView.findViewById(R.id.txt_content);
			content.setText(mData.get(position).getContent());
			
			return convertView;
		}
	}
	
}
