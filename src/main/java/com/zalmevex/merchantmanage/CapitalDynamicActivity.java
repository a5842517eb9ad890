/*
 * Shows a garage's account transactions for a chosen date range: today, this week, this month or a
 * custom start and end picked from two date dialogs. A radio group or the custom query button sets
 * m_QueyType, SetQueryDate turns it into StartDate and EndDate, and GetGarageAccountDetailed sends
 * the request through the bound service. Replies come back asynchronously in the ServiceManage
 * callback, which refills the shared items list and resets the adapter. The first load runs once
 * the service binds, using the default Today range.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.MyDatePickerDialog;
import CustomControls.MyDropListView;

import CustomEnum.DisposeStateEnum;
import CustomEnum.QueryTypeEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;

import DataClass.CapitalDynamicItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import myAdapter.CapitalDynamicAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class CapitalDynamicActivity extends BaseActivity implements BaseClass, RadioGroup.OnCheckedChangeListener {

	private MyDropListView lv_capital;
	private ArrayList<CapitalDynamicItem> items = new ArrayList<CapitalDynamicItem>();
	private CapitalDynamicAdapter adapter;
	/**
	 * Set from the app config in onCreate; when it is null, no request is ever sent.
	 */
	String m_SelectGarageID="";
	QueryTypeEnum m_QueyType = QueryTypeEnum.Today;

	Date m_nowDate = new Date(System.currentTimeMillis());
	
	/**
	 * The range actually sent to the server; it is rebuilt by SetQueryDate before every request.
	 */
	Date StartDate = null;
	Date EndDate = null;

	LinearLayout ll_selectTime;
	TextView tv_selectTime_start;
	TextView tv_selectTime_end;
	TextView tv_selectTime_chaxun;

	RadioGroup rg_selecttype;
	RadioButton rb_Today;
	RadioButton rb_ThisWeek;
	RadioButton rb_ThisMonth;
	RadioButton rb_Custom;

	/**
	 * Dates picked in the custom dialogs; onDateSet fills them and the query button reparses them
	 * from the text views.
	 */
	Date SelectStartDate = null;
	Date SelectEndDate = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capital_dynamic);
		
		// This must run before BindService, because the bind callback immediately issues a query
		// that uses this ID.
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		
		SetTitle("资金流水");
		BindService();
		initView();
	}

	/**
	 * Reassigned to a fresh Calendar each time a picker dialog is built, so the dialog opens on
	 * the current date.
	 */
	private  Calendar  c  =  null;

	private void initView() {
		lv_capital = (MyDropListView) findViewById(R.id.lv_capital);
		adapter = new CapitalDynamicAdapter(CapitalDynamicActivity.this, items);
		lv_capital.setAdapter(adapter);

		ll_selectTime = (LinearLayout) findViewById(R.id.ll_selectTime);

		tv_selectTime_start = (TextView) findViewById(R.id.tv_selectTime_start);
		tv_selectTime_start.setOnClickListener(this);

		tv_selectTime_end = (TextView) findViewById(R.id.tv_selectTime_end);
		tv_selectTime_end.setOnClickListener(this);

		tv_selectTime_chaxun = (TextView) findViewById(R.id.tv_selectTime_chaxun);
		tv_selectTime_chaxun.setOnClickListener(this);

		rg_selecttype = (RadioGroup) findViewById(R.id.rg_selecttype);
		rb_Today = (RadioButton) findViewById(R.id.rb_Today);
		rb_ThisWeek = (RadioButton) findViewById(R.id.rb_ThisWeek);
		rb_ThisMonth = (RadioButton) findViewById(R.id.rb_ThisMonth);
		rb_Custom = (RadioButton) findViewById(R.id.rb_Custom);

		rg_selecttype.setOnCheckedChangeListener(this);
		
		lv_capital.setOnDropRefreshListener(new OnDropRefreshListener(){

			@Override
			public void onRefresh() {
				// A custom range with a missing end cannot be queried, so the pull-refresh spinner
				// is closed here; otherwise only onReceiveData would close it.
				if (m_QueyType == QueryTypeEnum.Custom
						&& (SelectStartDate == null || SelectEndDate == null)) {
					m_ServiceManage.m_Toast.ShowToast(SelectStartDate == null ? "请选择开始日期！" : "请选择截止日期！");
					lv_capital.onRefreshComplete();
					return;
				}
				SendStateEnum stateEnum=GetGarageAccountDetailed();

				if (stateEnum != SendStateEnum.SendSucceed) {
					m_Toast.ShowToast(stateEnum);
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
				}
			}});
	}

	/**
	 * Switches the preset range and queries at once; onCheckedChanged uses it for the three fixed
	 * presets.
	 */
	public void setQueyType(QueryTypeEnum QueryType) {
		m_QueyType = QueryType;
		SetQueryDate();
		GetGarageAccountDetailed();
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The date-entry row is hidden first, so only the Custom choice leaves it visible; Custom
		// also sends nothing until the query button is pressed.
		ll_selectTime.setVisibility(View.GONE);
		switch (checkedId) {
		case R.id.rb_Today:
			setQueyType(QueryTypeEnum.Today);
			break;
		case R.id.rb_ThisWeek:
			setQueyType(QueryTypeEnum.ThisWeek);
			break;
		case R.id.rb_ThisMonth:
			setQueyType(QueryTypeEnum.ThisMonth);
			break;
		case R.id.rb_Custom:
			ll_selectTime.setVisibility(View.VISIBLE);
			m_QueyType = QueryTypeEnum.Custom;
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_selectTime_start:
			// The ids 0 and 1 select which picker onCreateDialog builds; Android caches the dialog
			// per id after its first creation.
			showDialog(0);
			break;
		case R.id.tv_selectTime_end:
			showDialog(1);
			break;
		case R.id.tv_selectTime_chaxun:
			// The dates are read back from the displayed text in the same pattern onDateSet
			// writes, so a label never filled by a picker yields null and stops the query.
			SelectStartDate = Utils.DateTimeConversion.StringToDate(
					tv_selectTime_start.getText().toString(), "yyyy年MM月dd日");
			if (SelectStartDate == null) {
				m_ServiceManage.m_Toast.ShowToast("请选择开始日期！");
				return;
			}
			SelectEndDate = Utils.DateTimeConversion.StringToDate(
					tv_selectTime_end.getText().toString(), "yyyy年MM月dd日");
			if (SelectEndDate == null) {
				m_ServiceManage.m_Toast.ShowToast("请选择截止日期！");
				return;
			}
			// A positive Difference is refused, matching the message that the end cannot precede
			// the start.
			if (Utils.DateTimeConversion.Difference(SelectStartDate,
					SelectEndDate) > 0) {
				m_ServiceManage.m_Toast.ShowToast("截止日期不能小于开始日期！");
				return;
			}
			m_QueyType = QueryTypeEnum.Custom;
			SetQueryDate();
			GetGarageAccountDetailed();
			break;
		}
		// The early returns above skip this call, so a rejected query never reaches the base
		// handler.
		super.onClick(view);
	}

	public void SetQueryDate() {
		switch (m_QueyType) {
		// For Custom, StartDate and EndDate share the selected Date objects, so ReviseDate below
		// also changes SelectStartDate and SelectEndDate.
		case Custom:
			StartDate = SelectStartDate;
			EndDate = SelectEndDate;
			ReviseDate();
			break;

		case Today:
			StartDate = new Date(System.currentTimeMillis());
			EndDate = new Date(System.currentTimeMillis());
			ReviseDate();
			break;
		case ThisWeek:
			StartDate = Utils.DateTimeConversion.GetThisWeekStart();
			EndDate = Utils.DateTimeConversion.GetThisWeekEnd();
			ReviseDate();
			break;
		case ThisMonth:

			StartDate = Utils.DateTimeConversion.GetThisMonthStart();
			EndDate = Utils.DateTimeConversion.GetThisMonthEnd();
			ReviseDate();
			break;
		}

	}

	/**
	 * Widens the range to whole days by changing the Date objects themselves: a start and end
	 * taken at 14:30:10 become 00:00:00 and 23:59:59 on the same day. Milliseconds are left as
	 * they are.
	 */
	public void ReviseDate() {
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
		switch (id) {
		case 0:
			c = Calendar.getInstance();
			dialog = new MyDatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int month, int dayOfMonth) {
							tv_selectTime_start.setText(new StringBuilder().append(year)
									.append("年").append(month + 1).append("月")
									.append(dayOfMonth).append("日").toString());

							// The new Date keeps the current time of day; ReviseDate resets hours,
							// minutes and seconds before sending.
							SelectStartDate = new Date();
							// Date.setYear counts from 1900 and the picker's month is zero-based,
							// which is why the label above shows month + 1.
							SelectStartDate.setYear(year - 1900);
							SelectStartDate.setMonth(month);
							SelectStartDate.setDate(dayOfMonth);
						}
					}, c.get(Calendar.YEAR), // 传入年份
					c.get(Calendar.MONTH), // 传入月份
					c.get(Calendar.DAY_OF_MONTH) // 传入天数
					);
			break;
		case 1:
			c = Calendar.getInstance();
			dialog = new MyDatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int month, int dayOfMonth) {
							tv_selectTime_end.setText(new StringBuilder().append(year)
									.append("年").append(month + 1).append("月")
									.append(dayOfMonth).append("日").toString());

							SelectEndDate = new Date();
							SelectEndDate.setYear(year - 1900);
							SelectEndDate.setMonth(month);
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
	 * Rebuilds the range from m_QueyType, sends the request, and reports the result with a toast
	 * on failure or a loading dialog on success. The returned state lets callers react again.
	 */
	protected SendStateEnum GetGarageAccountDetailed() {
		SendStateEnum sse;
		if (m_SelectGarageID != null) {
			this.SetQueryDate();
			SocketTransferData data = DataRequest
					.GetGarageAccountDetailed(m_SelectGarageID,StartDate,EndDate);
			sse = this.Send(data, true);
			if (sse != SendStateEnum.SendSucceed) {
				m_Toast.ShowToast(sse);
			} else {
				m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
			}
		} else {
			// Nothing is sent without a garage ID.
			sse = SendStateEnum.SendFailureDataException;
		}
		return sse;
	}
	
	

	@Override
	public void SetupViews() {

	}

	@Override
	public void BindService() {
		// The reload override only delegates to the base class.
		m_LoadAnimation=new LoadAnimation(this) {
			@Override
			public void onReload() {
				super.onReload();
			}

		};
		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// The first load is sent here rather than in onCreate, because a request needs the
				// bound service.
				GetGarageAccountDetailed();
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				// The dialog and the pull-refresh spinner are closed for every reply, including
				// failures, so neither stays stuck.
				m_Dialog.Close();
				lv_capital.onRefreshComplete();
				// The list is replaced only when the reply is successful, is for this request type
				// and has code 0; otherwise the previous rows remain.
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType
							.equals("CarWash.GetGarageAccountDetailed")) {
						if (data.GetCode() == 0) {
							List<BSONObject> list = data.getItemList();
							items.clear();
							for (int i = 0; i < list.size(); i++) {
								items.add(new CapitalDynamicItem(
										list.get(i)));
							}
							// A new adapter is built over the same items list instead of notifying
							// the existing one.
							adapter = new CapitalDynamicAdapter(
									CapitalDynamicActivity.this,
									items);
							lv_capital.setAdapter(adapter);
						}
					}
				}
			}
		};
	}

	public SendStateEnum LoadNewData() {
		return null;
	}

}
