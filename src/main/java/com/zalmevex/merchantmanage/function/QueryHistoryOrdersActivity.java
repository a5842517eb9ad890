/*
 * Shows a garage's wash orders for today, this week, this month or a chosen date range in a
 * pull-to-refresh list. After the service binds, the Today range is set, a GetWashOrders request
 * is sent, and the reply rebuilds the order list and its adapter. Radio buttons and the date-range
 * panel change the range through SetQueryDate, which fills StartDate and EndDate. LoadNewData
 * reads those two fields when a request is sent. BindService must run before any reload, because
 * m_LoadAnimation and m_ServiceManage are created there.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDatePickerDialog;
import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.QueryTypeEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;
import CustomEvent.OnItemChildClickListener;

import DataClass.BaseItem;
import DataClass.OrderItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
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
import java.util.List;

import myAdapter.QueryOrderAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class QueryHistoryOrdersActivity extends BaseActivity implements BaseClass,RadioGroup.OnCheckedChangeListener{


	/**
	 * Read from the app config in onCreate; while it stays empty, LoadNewData builds no request.
	 */
	String							m_SelectGarageID="";
	QueryTypeEnum					m_QueyType	 = QueryTypeEnum.Today;	// 当前查询状态,默认是查询今天
	
	Date							m_nowDate	= new Date(System.currentTimeMillis());// 当前日期
	/**
	 * StartDate and EndDate are filled by SetQueryDate and read by LoadNewData to bound the
	 * request.
	 */
	Date							StartDate	= null;						// 起始时间
	Date							EndDate		= null;						// 结束时间
	/**
	 * Written by the date pickers, then replaced by values parsed from the text views when the
	 * query button is pressed.
	 */
	Date							SelectStartDate	= null;						// 起始时间
	Date							SelectEndDate		= null;						// 结束时间


	List<BaseItem> m_OrderItems	= new ArrayList<BaseItem>();			// 订单列表
	private QueryOrderAdapter				m_Adapter	= null;
	MyDropListView m_DropListView						= null;

	
	LinearLayout					ll_selectTime;						// 时间段查询
	TextView				tv_selectTime_start;
	TextView				tv_selectTime_end;
	TextView				tv_selectTime_chaxun;
	RadioGroup						rg_selecttype;
	RadioButton						rb_Today;
	RadioButton						rb_ThisWeek;
	RadioButton						rb_ThisMonth;
	RadioButton						rb_Custom;
	/**
	 * Used only to seed each date picker with the current date.
	 */
	private Calendar				c			= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_history_orders);
		m_SelectGarageID=m_MainConfig.appInfo.SelectGaragetID();
		SetupViews();
		// BindService comes after SetupViews; the first load starts only from
		// onServiceBindSucceed.
		BindService();
	}

	@Override
	public void onLoadActionBar(ActionBar mActionBar, ImageView leftbutton,ImageView rightbutton, TextView title) {
		super.onLoadActionBar(mActionBar, leftbutton, rightbutton, title);

		title.setText("历史订单查询");

		if (rightbutton != null) {
			rightbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoTo.RepairOrder(QueryHistoryOrdersActivity.this,m_SelectGarageID);
				}
			});
			rightbutton.setImageResource(R.drawable.repair_order);
			rightbutton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void BindService() {
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				// A failed send shows the reload layout. On success, a wait dialog stays open
				// until onReceiveData closes it.
				if (LoadNewData()!=SendStateEnum.SendSucceed){
					m_LoadAnimation.Layout_Reload("网络通讯异常");
				}else{
					m_ServiceManage.m_Dialog.Show("通讯","正在加载数据,请稍后...");
				}
			}
		};
		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,Object object) {
				super.onChangeConnedState(ConnedState,object);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				// The wait dialog is closed for every reply, including replies to other requests.
				m_ServiceManage.m_Dialog.Close();
				
				if (data.DisposeState==DisposeStateEnum.ReceiveSuccessful){
					// Only the wash-order reply is handled here; other types go straight to the
					// base handler.
					if (data.requestType.equals("CarWash.GetWashOrders")){
						if (data.GetCode()==0){
							m_LoadAnimation.Layout_Original();// 恢复原始布局
							// The list is cleared and refilled, so each reply replaces the earlier
							// results instead of adding to them.
							m_OrderItems.clear();
							List<BSONObject> items=data.getItemList();
							for(int n=0;n<items.size();n++){
								OrderItem tempItem=new OrderItem(items.get(n));
								m_OrderItems.add(tempItem);
							}							
							setAdapter();
						}else{
							m_Toast.ShowToast(data);
						}
						// Ends the pull-to-refresh state whether the code was 0 or an error toast
						// was shown.
						m_DropListView.onRefreshComplete();
					}
				}
				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// Starting here means the first request is sent only once the service connection
				// exists.
				setQueyType(QueryTypeEnum.Today);	// 给定初始加载状态，即查询今天的订单
			}
		};

	}

	@Override
	public void SetupViews() {
		SetupView_ListView();

		ll_selectTime	= (LinearLayout) findViewById(R.id.ll_selectTime);
		tv_selectTime_start	= (TextView) findViewById(R.id.tv_selectTime_start);
		tv_selectTime_start.setOnClickListener(this);
		tv_selectTime_end	= (TextView) findViewById(R.id.tv_selectTime_end);
		tv_selectTime_end.setOnClickListener(this);
		tv_selectTime_chaxun= (TextView) findViewById(R.id.tv_selectTime_chaxun);
		tv_selectTime_chaxun.setOnClickListener(this);
		rg_selecttype	= (RadioGroup) findViewById(R.id.rg_selecttype);
		rb_Today		= (RadioButton) findViewById(R.id.rb_Today);
		rb_ThisWeek			= (RadioButton) findViewById(R.id.rb_ThisWeek);
		rb_ThisMonth		= (RadioButton) findViewById(R.id.rb_ThisMonth);
		rb_Custom		= (RadioButton) findViewById(R.id.rb_Custom);
		// The activity itself takes the radio-group changes and the three date-panel clicks.
		rg_selecttype.setOnCheckedChangeListener(this);

	}

	private void SetupView_ListView() {
		m_DropListView	= (MyDropListView)findViewById(R.id.listview);
		m_DropListView.setOnDropRefreshListener(new OnDropRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-down reuses the reload path, so it sends with the current StartDate and
				// EndDate.
				m_LoadAnimation.onReload();
			}
		});
		m_DropListView.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void OnChildClick(View view, int ItemIndex) {
				OrderItem tempItem	= (OrderItem)m_OrderItems.get(ItemIndex);
				view.getId();
			}
			@Override
			public void OnChildClick(View view, int ItemIndex, Object obj) {
			}
		});
		m_DropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			}
		});
	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData request	= null;
		if (!m_SelectGarageID.equals("")){
			request	= DataRequest.GetWashOrders(m_SelectGarageID,StartDate,EndDate);
		}
		// Sends without checking whether a request was built; the result drives onReload's error
		// or wait-dialog branch.
		return Send(request,false);
	}

	private void setAdapter() {
		m_Adapter		= new QueryOrderAdapter(this, m_OrderItems);
		// Shows the no-data layout when the reply holds zero orders.
		m_LoadAnimation.Layout_NoData(m_OrderItems.size() <=0);
		m_DropListView.setAdapter(m_Adapter);
	}

	/**
	 * The range is computed before the reload, because LoadNewData reads StartDate and EndDate.
	 */
	public  void setQueyType(QueryTypeEnum QueryType){
		m_QueyType	= QueryType;
		SetQueryDate();
		m_LoadAnimation.onReload();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// The date panel is hidden first; only the Custom case shows it again.
		ll_selectTime.setVisibility(View.GONE);
		switch (arg1) {
		case R.id.rb_Today:
			setQueyType(QueryTypeEnum.Today);
			break;
		case R.id.rb_ThisWeek:
			setQueyType(QueryTypeEnum.ThisWeek);
			break;
		case R.id.rb_ThisMonth:
			setQueyType(QueryTypeEnum.ThisMonth);
			break;
		// Custom sends no request here; it waits until the query button sets both dates and checks
		// them.
		case R.id.rb_Custom:
			ll_selectTime.setVisibility(View.VISIBLE);
			m_QueyType	=QueryTypeEnum.Custom;
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_selectTime_start:
			showDialog(0);
			break;
		case R.id.tv_selectTime_end:
			showDialog(1);
			break;
		case R.id.tv_selectTime_chaxun:
			// Both dates are parsed from the shown text with the same pattern the pickers write,
			// so a blank or unparsed label gives null and stops the query.
			SelectStartDate	=DateTimeConversion.StringToDate(tv_selectTime_start.getText().toString(), "yyyy年MM月dd日");
			if (SelectStartDate==null){
				m_ServiceManage.m_Toast.ShowToast("请选择开始日期！");
				return;
			}
			SelectEndDate	=DateTimeConversion.StringToDate(tv_selectTime_end.getText().toString(), "yyyy年MM月dd日");
			if (SelectEndDate==null){
				m_ServiceManage.m_Toast.ShowToast("请选择截止日期！");
				return;
			}
			// A positive Difference is rejected with the message that the end date is earlier than
			// the start date.
			if (DateTimeConversion.Difference(SelectStartDate, SelectEndDate)>0){
				m_ServiceManage.m_Toast.ShowToast("截止日期不能小于开始日期！");
				return;
			}
			m_QueyType	=QueryTypeEnum.Custom;
			SetQueryDate();
			m_LoadAnimation.onReload();
			break;
		}
		// Reached only when no validation check returned early.
		super.onClick(v);
	}
	
	public void SetQueryDate()
	{
		switch(m_QueyType)
		{
		case Today:
			StartDate	=new Date(System.currentTimeMillis());
			EndDate		=new Date(System.currentTimeMillis());
			ReviseDate();
			break;
		case ThisWeek:
			StartDate	=DateTimeConversion.GetThisWeekStart();
			EndDate		=DateTimeConversion.GetThisWeekEnd();
			ReviseDate();
			break;
		case ThisMonth:
			StartDate	=DateTimeConversion.GetThisMonthStart();
			EndDate		=DateTimeConversion.GetThisMonthEnd();
			ReviseDate();
			break;
		// StartDate and EndDate point to the same Date objects as the selected dates, so
		// ReviseDate also changes SelectStartDate and SelectEndDate.
		case Custom:
			StartDate	=SelectStartDate;
			EndDate	=SelectEndDate;
			ReviseDate();
			break;
		default:
			break;
		}	
	}
	
	/**
	 * Changes the two Date objects in place through Date's deprecated local-time setters. This
	 * widens the range to cover whole days: from 00:00:00 on the start day to 23:59:59 on the end
	 * day.
	 */
	public void ReviseDate()															//修正查询日期，起始为当天零点，结束为当天最后一秒
	{
		StartDate.setHours(0);
		StartDate.setMinutes(0);
		StartDate.setSeconds(0);
		EndDate.setHours(23);
		EndDate.setMinutes(59);
		EndDate.setSeconds(59);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Id 0 builds the start-date picker and id 1 the end-date picker, matching the showDialog
		// calls in onClick. Activity-managed dialogs are built once per id and then reused.
		switch (id) {
		case 0:
			c = Calendar.getInstance();
			dialog = new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
					// The label shows monthOfYear + 1, because the picker counts months from 0;
					// the query button parses this text again later.
					tv_selectTime_start.setText(new StringBuilder().append(year)
							.append("年").append(monthOfYear + 1).append("月").append(dayOfMonth)
							.append("日").toString());
					SelectStartDate	=new Date();
					SelectStartDate.setYear(year);
					SelectStartDate.setMonth(monthOfYear+1);
					SelectStartDate.setDate(dayOfMonth);
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			break;
		case 1:
			c = Calendar.getInstance();
			dialog = new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
					tv_selectTime_end.setText(new StringBuilder().append(year)
							.append("年").append(monthOfYear + 1).append("月").append(dayOfMonth)
							.append("日").toString());
					SelectEndDate	=new Date();
					SelectEndDate.setYear(year);
					SelectEndDate.setMonth(monthOfYear+1);
					SelectEndDate.setDate(dayOfMonth);

				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			break;
		}
		return dialog;
	}
}
