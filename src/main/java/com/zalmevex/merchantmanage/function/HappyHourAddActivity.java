/*
 * Collects the fields of a new discount period (title, date, start and end time, description,
 * chosen services) for the garage picked in the app config, and submits it to the server. onCreate
 * reads the garage ID, wires the views, then binds the service; a successful bind triggers the
 * LoadAnimation reload, which asks for the garage info. That reply fills the service-price list
 * and a new adapter with checkboxes. The action-bar right button validates the form and sends an
 * AddHappyHours request. A successful reply to it sets result 9 and closes the screen.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;

import DataClass.BaseItem;
import DataClass.GarageItem;
import DataClass.HappyHourItem;
import DataClass.ServicePriceItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import myAdapter.AddHappyHourAdapter;

import org.bson.BSONObject;
import org.bson.BasicBSONObject;
import org.bson.types.BasicBSONList;
import org.bson.types.ObjectId;

import services.MainService;
import services.ServiceManage;

public class HappyHourAddActivity extends BaseActivity implements BaseClass{
	
	/**
	 * Tapping these rows goes through onClick, which opens dialog 0 (date), 1 (start time) or 2
	 * (end time).
	 */
	LinearLayout happy_hour_add_ll_select_youhuiriqi, happy_hour_add_ll_select_kaishishijian, happy_hour_add_ll_select_jieshushijian;
	TextView happy_hour_add_tv_select_youhuiriqi,happy_hour_add_tv_select_kaishishijian,happy_hour_add_tv_select_jieshushijian;
	
	EditText happy_hour_add_et_select_youhuijine,happy_hour_add_et_select_youhuijianjie;
	EditText happy_hour_add_et_title;
	
	/**
	 * Raw picker output kept for parsing at submit time; an empty string means the user has not
	 * picked that value yet.
	 */
	String SelectDate = "";
	String SelectStatrTime = "";
	String SelectEndTime = "";
	String m_SelectGarageID = "";
	GarageItem m_GarageItem = null;
	
	MyDropListView listView;
	
	/**
	 * Filled from the garage-info reply in the server's order; setAdapter copies it in the same
	 * order, so a checked position in the adapter is also an index into this list.
	 */
	List<ServicePriceItem> m_ServicePriceItems = new ArrayList<>();
	List<BaseItem> m_BaseItem_ServicePriceItems = new ArrayList<>();
	AddHappyHourAdapter m_Adapter;
	/**
	 * Reused between submits and cleared before each one, so positions from an earlier attempt
	 * never leak in.
	 */
	List<Integer> itemid = new ArrayList<>();
	private Calendar c = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_happy_hour_add);
		// Read before BindService, because the load that a successful bind triggers sends this ID.
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		SetupViews();
		BindService();
	}
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton, ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		title.setText("添加调价信息");
		if (rightbutton != null) {
			rightbutton.setImageResource(R.drawable.icon_1);
			rightbutton.setVisibility(View.VISIBLE);
			rightbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Checks run in a fixed order and only the first failing one is shown: title
					// present, title length, date, start, end, description, time order, end not
					// past, at least one service.
					if(happy_hour_add_et_title.getText().toString().equals("")){
						m_ServiceManage.m_Toast.ShowToast("请输入优惠标题");
					}
					else if(happy_hour_add_et_title.getText().toString().length() >= 4 && happy_hour_add_et_title.getText().toString().length() <=24){
						// Both the stored value and the label are checked, so a value counts only
						// once the picker callback has set both.
						if(SelectDate.equals("") || happy_hour_add_tv_select_youhuiriqi.getText().toString().equals("")){
							m_ServiceManage.m_Toast.ShowToast("请选择优惠日期");
						}
						else if(SelectStatrTime.equals("") || happy_hour_add_tv_select_kaishishijian.getText().toString().equals("")){
							m_ServiceManage.m_Toast.ShowToast("请选择优惠开始时间");
						}
						else if(SelectEndTime.equals("") || happy_hour_add_tv_select_jieshushijian.getText().toString().equals("")){
							m_ServiceManage.m_Toast.ShowToast("请选择优惠结束时间");
						}
						else if(happy_hour_add_et_select_youhuijianjie.getText().toString().equals("")){
							m_ServiceManage.m_Toast.ShowToast("请输入优惠内容简介");
						}
						else {
							// The day and the time are joined with a space and parsed as one
							// timestamp; start and end share the same day.
							Date Statedate = DateTimeConversion
									.StringToDate(
											SelectDate + " "
													+ SelectStatrTime,
											"yyyy/MM/dd HH:mm");
							Date Enddate = DateTimeConversion.StringToDate(
									SelectDate + " " + SelectEndTime,
									"yyyy/MM/dd HH:mm");
							// Only a start strictly later than the end is rejected, so equal start
							// and end times pass.
							if(DateTimeConversion.DateToLong(Statedate) > DateTimeConversion.DateToLong(Enddate)){
								m_ServiceManage.m_Toast.ShowToast("优惠开始时间不能大于结束事件");
							}else{
								Date NowDate = new Date();
								// Only the end time is compared with the current clock, so a start
								// time already in the past is still accepted.
								if(DateTimeConversion.DateToLong(NowDate) > DateTimeConversion.DateToLong(Enddate)){
									m_ServiceManage.m_Toast.ShowToast("优惠结束事件不能小于当前时间");
								}
								else {
									HappyHourItem m_item = new HappyHourItem();
									itemid.clear();
									// Before the garage info arrives m_Adapter is null, the loop
									// does not run, and the empty-selection dialog below is shown.
									for (int i = 0; m_Adapter != null && i < m_Adapter.mChecked.size(); i++) {
										if (m_Adapter.mChecked.get(i)) {
											itemid.add(i);
										}
									}
									if (itemid.size() == 0) {
										AlertDialog.Builder builder1 = new AlertDialog.Builder(HappyHourAddActivity.this);
										builder1.setMessage("没有选中任何服务项");
										builder1.show();
										return;
									}
									BasicBSONList list = new BasicBSONList();

									m_item.set_Title(happy_hour_add_et_title.getText().toString());
									m_item.set_StartDate(Statedate);
									m_item.set_EndDate(Enddate);
									m_item.set_Message(happy_hour_add_et_select_youhuijianjie.getText().toString());

									for (int j = 0; j < itemid.size(); j++) {
										// Checked services whose hour price is 0 are left out, so
										// the sent list can be empty even though some items were
										// checked.
										if (m_ServicePriceItems.get(itemid.get(j)).getHourPrice() != 0) {
											BSONObject bsonObject = new BasicBSONObject();
											bsonObject.put("ServicePriceID",
													new ObjectId(m_ServicePriceItems.get(itemid.get(j)).get_ID()));
											// The hour price is multiplied by -100; for example, a
											// price of 5 is sent as -500.
											bsonObject.put("DiscountOff", m_ServicePriceItems.get(itemid.get(j)).getHourPrice()*(-100));
											list.add(bsonObject);
										}
									}
									SocketTransferData send = AddHappyHour(
											m_SelectGarageID, list, m_item);
									// If sending fails, the state is toasted and no progress
									// dialog opens, so the form stays editable.
									SendStateEnum sendstate = Send(send, false);
									if (sendstate != SendStateEnum.SendSucceed) {
										m_ServiceManage.m_Toast
												.ShowToast(sendstate);
										return;
									}
									// This dialog is closed by onReceiveData on any reply, or by
									// onChangeConnedState when the connection state changes.
									m_ServiceManage.m_Dialog.Show("通讯", "正在提交请求，请稍后...");
								}
							}
						}
					}
					else {
						m_ServiceManage.m_Toast.ShowToast("优惠标题长度为4-24个字符");
					}
				}
			});
		}
	}
	/**
	 * Packs the garage ID, both dates, the per-service discount list, the title and the message
	 * into one request; the ObjectId constructor throws IllegalArgumentException if GarageID is
	 * not a valid hex ID.
	 */
	SocketTransferData AddHappyHour(String GarageID,BasicBSONList PriceIDs,HappyHourItem HourItem) {
		SocketTransferData send = new SocketTransferData();
		send.requestType = "CarWash.AddHappyHours";
		send.SendData.put("GarageID", new ObjectId(GarageID));
		send.SendData.put("StartDate", HourItem.get_StartDate());
		send.SendData.put("EndDate", HourItem.get_EndDate());
		send.SendData.put("ItemList",PriceIDs);
		send.SendData.put("Title",HourItem.get_Title());
		send.SendData.put("Message",HourItem.get_Message());
		return send;
	}
	
	@Override
	public void BindService() {
		// A failed send from the reload shows the retry layout and stops the pull-to-refresh
		// indicator; on success the list refreshes when the reply arrives.
		m_LoadAnimation = new LoadAnimation(this) {
			public void onReload() {
				SendStateEnum sendstate = LoadNewData();
				if (sendstate != SendStateEnum.SendSucceed) {
					m_LoadAnimation
							.Layout_Reload("网络通讯异常");
					listView.onRefreshComplete();
					return;
				}
			}
		};
		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
											Object object) {
				super.onChangeConnedState(ConnedState, object);
				// A connection change stops both the progress dialog and the refresh indicator, so
				// neither is left spinning when no reply comes.
				m_ServiceManage.m_Dialog.Close();
				listView.onRefreshComplete();
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				m_ServiceManage.m_Dialog.Close();
				// Replies for two request types are handled here; only AddHappyHours, the type
				// this screen sends, returns result 9 and finishes on code 0.
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType
							.equals("CarWash.AddHappyHour")) {
						if (data.GetCode() == 0) {
							m_Toast.ShowToast(data,
									"添加成功！");
						} else {
							m_Toast.ShowToast(data,
									"添加失败");
						}
					}

					if (data.requestType
							.equals("CarWash.AddHappyHours")) {
						if (data.GetCode() == 0) {
							m_Toast.ShowToast(data,
									"添加成功！");
							setResult(9);
							finish();
						} else {
							m_Toast.ShowToast(data,
									"添加失败");
						}
					}
				}
				
				// On a garage-info success the normal layout comes back and the price list is
				// rebuilt from the reply; each entry is cast to ServicePriceItem.
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful && data.requestType
						.equals("CarWash.GetGarageInfo")) {
					if (data.GetCode() == 0) {
						m_LoadAnimation.Layout_Original();
						m_ServicePriceItems.clear();
						m_GarageItem = new GarageItem(data.ResultData);
						for(int n = 0;n < m_GarageItem.get_ServicePrices().size();n++){
							m_ServicePriceItems.add((ServicePriceItem) m_GarageItem.get_ServicePrices().get(n));
						}
						setAdapter();
						listView.onRefreshComplete();
					}
				}
				// The base handler runs after this screen's own handling of every reply.
				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// This is where the first garage-info load starts once the service is bound.
				m_LoadAnimation.onReload();
			}
		};
	}
	


	@Override
	public void SetupViews() {
		happy_hour_add_ll_select_youhuiriqi = (LinearLayout)findViewById(R.id.happy_hour_add_ll_select_youhuiriqi);
		happy_hour_add_ll_select_youhuiriqi.setOnClickListener(this);
		happy_hour_add_ll_select_kaishishijian = (LinearLayout)findViewById(R.id.happy_hour_add_ll_select_kaishishijian);
		happy_hour_add_ll_select_kaishishijian.setOnClickListener(this);
		happy_hour_add_ll_select_jieshushijian = (LinearLayout)findViewById(R.id.happy_hour_add_ll_select_jieshushijian);
		happy_hour_add_ll_select_jieshushijian.setOnClickListener(this);
		happy_hour_add_tv_select_youhuiriqi = (TextView)findViewById(R.id.happy_hour_add_tv_select_youhuiriqi);
		happy_hour_add_tv_select_kaishishijian = (TextView)findViewById(R.id.happy_hour_add_tv_select_kaishishijian);
		happy_hour_add_tv_select_jieshushijian = (TextView)findViewById(R.id.happy_hour_add_tv_select_jieshushijian);

		listView = (MyDropListView) findViewById(R.id.listview_hour);
		// Pull-to-refresh takes the same path as the first load.
		listView.setOnDropRefreshListener(new OnDropRefreshListener() {
			@Override
			public void onRefresh() {
				m_LoadAnimation.onReload();
			}
		});
		happy_hour_add_et_select_youhuijianjie = (EditText)findViewById(R.id.happy_hour_add_et_select_youhuijianjie);
		happy_hour_add_et_title = (EditText)findViewById(R.id.happy_hour_add_et_title);
	}
	private void setAdapter() {
		// A new adapter is built on every load, so earlier checkbox choices are reset after each
		// refresh.
		m_BaseItem_ServicePriceItems.clear();
		for(int n = 0;n < m_ServicePriceItems.size();n++){
			m_BaseItem_ServicePriceItems.add(m_ServicePriceItems.get(n));
		}
		m_Adapter = new AddHappyHourAdapter(HappyHourAddActivity.this, m_BaseItem_ServicePriceItems);
		listView.setAdapter(m_Adapter);
		m_Adapter.notifyDataSetChanged();
	}
	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData SendSocketObject = null;
		// A request is built only when a garage ID is set; otherwise null is passed to Send.
		if (m_SelectGarageID.equals("") == false) {
			SendSocketObject = DataRequest.GetGarageInfo(m_SelectGarageID);
		}
		return Send(SendSocketObject, false);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// Each row maps to a fixed dialog ID that onCreateDialog uses.
		case R.id.happy_hour_add_ll_select_youhuiriqi:
			showDialog(0);
			break;
		case R.id.happy_hour_add_ll_select_kaishishijian:
			showDialog(1);
			break;
		case R.id.happy_hour_add_ll_select_jieshushijian:
			showDialog(2);
			break;
		default:
			break;
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:

			DatePickerDialog d1 = null;
			c = Calendar.getInstance();
			d1 = new DatePickerDialog(HappyHourAddActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view,
								int year, int monthOfYear,
								int dayOfMonth) {
							// The label shows a readable form, while SelectDate holds
							// year/month/day with "/" to fit the parse pattern; monthOfYear is
							// zero-based, hence the +1, and numbers are not zero-padded.
							happy_hour_add_tv_select_youhuiriqi
									.setText(year + "年"
											+ (monthOfYear + 1) + "月"
											+ dayOfMonth + "日");
							SelectDate = year + "/"
									+ (monthOfYear + 1) + "/"
									+ dayOfMonth;

						}
					}, c.get(java.util.Calendar.YEAR),
					c.get(java.util.Calendar.MONTH),
					c.get(java.util.Calendar.DAY_OF_MONTH));
			return d1;
		case 1:
			int mHour = 0;
			int mMinute = 0;
			TimePickerDialog t1 = null;

			c = Calendar.getInstance();
			mHour = c.get(java.util.Calendar.HOUR_OF_DAY);
			mMinute = c.get(java.util.Calendar.MINUTE);
			t1 = new TimePickerDialog(HappyHourAddActivity.this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view,
								int hourOfDay, int minute) {
							happy_hour_add_tv_select_kaishishijian
									.setText(hourOfDay + "点"
											+ minute + "分");
							// Stored as hour:minute:00 with no padding, so 9 hours 5 minutes
							// becomes "9:5:00"; the false argument shows the picker in 12-hour
							// mode.
							SelectStatrTime = hourOfDay + ":"
									+ minute + ":00";
						}
					}, mHour, mMinute, false);
			return t1;
		case 2:
			int mHour1 = 0;
			int mMinute1 = 0;
			TimePickerDialog t2 = null;
			c = Calendar.getInstance();
			mHour1 = c.get(java.util.Calendar.HOUR_OF_DAY);
			mMinute1 = c.get(java.util.Calendar.MINUTE);
			t2 = new TimePickerDialog(HappyHourAddActivity.this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view,
								int hourOfDay, int minute) {
							happy_hour_add_tv_select_jieshushijian
									.setText(hourOfDay + "点"
											+ minute + "分");
							// Same format as the start time, so both strings join the selected
							// date the same way before parsing.
							SelectEndTime = hourOfDay + ":"
									+ minute + ":00";
						}
					}, mHour1, mMinute1, false);
			return t2;
		default:
			break;
		}
		// An unknown ID falls through and returns null, so no dialog is shown.
		return dialog;
	}

}
