/*
 * Lets a garage manager view and toggle the repair booking time slots for one day. The day comes
 * from the Today, Tomorrow or Custom radio buttons; setDayDate turns it into the date field, and
 * LoadNewData requests that day's booking sheet for the selected garage. The reply handled in
 * onReceiveData rebuilds m_SelectTimeItems and the grid adapter. The adapter's toggle callback
 * flips a slot's availability and sends the change through LoadData, and tapping a slot opens the
 * orders screen for that time.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDatePickerDialog;
import CustomControls.MyGridView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import CustomListeners.SelectTimeListener;

import DataClass.SelectTimeItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import myAdapter.SelectTimesGridAdapter;

import org.bson.BSONObject;
import org.bson.BasicBSONObject;
import org.bson.types.BasicBSONList;

import services.MainService;
import services.ServiceManage;

public class SelectRepaitTimeActivity extends BaseActivity implements BaseClass, 			RadioGroup.OnCheckedChangeListener, 		SelectTimeListener {
	private MyGridView gridView_times;//GridView对象
	private RadioGroup rg_selecttype;
	private RadioButton rb_Today,rb_tomorrow,rb_Custom;//今明日自定义
	private LinearLayout ll_selectTime,ll_bt;//选择自定义日期布局
	private Button bt_time;
	private TextView tv_selectTime;//自定义日期选择
	
	/**
	 * Read once in onCreate from the app config; every request on this screen is scoped to it.
	 */
	private String m_SelectGarageID = "";//当前选择车行ID
	private List<SelectTimeItem> m_SelectTimeItems = new ArrayList<SelectTimeItem>();//选择时间段
	private BasicBSONList m_SetTimeList = new BasicBSONList();//时间段设置列表
	private SelectTimeItem m_SelectTimeItem = null;
	private SelectTimesGridAdapter adapter;
	
	/**
	 * dayDate holds the chosen day, testData holds it as text in the yyyy年MM月dd日 pattern, and date
	 * is that text parsed back, which is what LoadNewData sends.
	 */
	private Date dayDate = new Date();
	private Calendar c = null;
	private String testData = "";
	private Date date = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_repait_time);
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
				
				// A failed send swaps the loader for a retry layout and closes the progress
				// dialog; on success the dialog stays up until onReceiveData closes it.
				if(LoadNewData() != SendStateEnum.SendSucceed){
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_ServiceManage.m_Dialog.Close();
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();
		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				
				m_LoadAnimation.onReload();
				
				dayDate = new Date(System.currentTimeMillis()); //当前时间
				setDayDate(dayDate);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				
				// Closed on every reply before its state is checked, so a failed reply also clears
				// the dialog.
				m_ServiceManage.m_Dialog.Close();
				
				if(data.DisposeState == DisposeStateEnum.ReceiveSuccessful){
					if(data.GetCode() == 0){
						if(data.requestType.equals("CarWash.GetRepairBookingInfo")){
							// Cleared first so a reload replaces the slots rather than appending
							// to them; initTimesData then builds a fresh adapter around this same
							// list.
							m_SelectTimeItems.clear();
							
							List<BSONObject> list = data.getItemList("BookingSheet");
							for (int i = 0; i < list.size(); i++) {
								SelectTimeItem item = new SelectTimeItem(list.get(i));
								m_SelectTimeItems.add(item);
							}
							initTimesData();
						}else if(data.requestType.equals("CarWash.ModifyRepairReservationTime")){
							m_ServiceManage.m_Toast.ShowToast("设置成功");
							// The toggled item was already changed in OnSeleceTimeListener, so
							// this only redraws the grid once the server accepts the change.
							adapter.notifyDataSetChanged();
						}
					}else if(data.GetMessage() != null && !data.GetMessage().equals("")){
						m_Toast.ShowToast(data.GetMessage());
					}
				}
			}

			public void onChangeConnedState(ConnedStateEnum ConnedState,Object object) {
				super.onChangeConnedState(ConnedState, object);
			}
		};
	}

	@Override
	public void SetupViews() {
		gridView_times = (MyGridView) this.findViewById(R.id.gridView_times);
		rg_selecttype = this.findViewById(R.id.rg_selecttype);
		rb_Today = this.findViewById(R.id.rb_Today);
		rb_tomorrow = this.findViewById(R.id.rb_tomorrow);
		rb_Custom = this.findViewById(R.id.rb_Custom);
		ll_selectTime = this.findViewById(R.id.ll_selectTime);
		ll_bt = this.findViewById(R.id.ll_bt);
		bt_time = this.findViewById(R.id.bt_time);
		tv_selectTime = this.findViewById(R.id.tv_selectTime);
		
		tv_selectTime.setOnClickListener(this);
		rg_selecttype.setOnCheckedChangeListener(this);
		bt_time.setOnClickListener(this);
		gridView_times.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position indexes m_SelectTimeItems directly because the adapter is
				// built from that same list.
				m_SelectTimeItem = m_SelectTimeItems.get(position);
				GoTo.SelectTimeRepair(SelectRepaitTimeActivity.this, m_SelectGarageID,m_SelectTimeItem.get_Time());
			}
		});
	}

	@Override
	public SendStateEnum LoadNewData() {
		// Uses date as last set by setDayDate, so callers must update it before calling.
		SocketTransferData data = DataRequest.GetRepairBookingInfo(m_SelectGarageID, date);
		
		m_LoadAnimation.Layout_LoadingAnim();
		m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
		
		return Send(data,true);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			//选择自定义日期
			case R.id.tv_selectTime:
				// Id 0 is the only case onCreateDialog builds: the custom date picker.
				showDialog(0);
				break;
			case R.id.bt_time:
				GoTo.Repair(this, m_SelectGarageID);
				break;
				default:break;
		}
	}
	/**
	 * Sends ModifyRepairReservationTime for the one toggled item, carrying its time and its
	 * already flipped state.
	 */
	private SendStateEnum LoadData(SelectTimeItem item) {
		SocketTransferData data = null;
		if(!m_SelectGarageID.equals("")){
			for(int i=0;i<m_SelectTimeItems.size();i++){
				BSONObject bsonObject = new BasicBSONObject();
				bsonObject.put("Time", m_SelectTimeItems.get(i).get_Time());
				bsonObject.put("Available", m_SelectTimeItems.get(i).get_IsSelect());
				m_SetTimeList.add(bsonObject);
			}
			data = DataRequest.ModifyRepairReservationTime(m_SelectGarageID,
					item.get_Time(),item.get_IsSelect());
		}
		m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
		return Send(data,true);
	}
	
	private void initTimesData() {
		// Runs on every booking reply: the column count is reset and a new adapter is created
		// around m_SelectTimeItems, with this activity as its toggle listener.
		gridView_times.setNumColumns(2);
		//初始化对象
		adapter = new SelectTimesGridAdapter(this, m_SelectTimeItems);
		adapter.setOnSelectTimeClickListener(this);
		gridView_times.setAdapter(adapter);
	}
	@Override
	public void OnSeleceTimeListener(int position) {
		// Flips the slot's flag locally before sending; for example, an available slot becomes
		// unavailable and the request carries false, since LoadData sends get_IsSelect as
		// Available.
		if(adapter.getSelectTimeItem(position).get_IsSelect()){
			adapter.getSelectTimeItem(position).set_IsSelect(false);
		}else{
			adapter.getSelectTimeItem(position).set_IsSelect(true);
		}
		LoadData(adapter.getSelectTimeItem(position));
	}
	
	//切换日期类型
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Hidden up front so that only the Custom choice leaves the date row visible. Today and
		// Tomorrow reload at once, while Custom waits for a date from the picker.
		ll_selectTime.setVisibility(View.GONE);
		switch (checkedId) {
			case R.id.rb_Today:
				dayDate = new Date(System.currentTimeMillis());
				setDayDate(dayDate);
				LoadNewData();
				break;
			case R.id.rb_tomorrow:
				dayDate = DateTimeConversion.GetTomorrow();
				setDayDate(dayDate);
				LoadNewData();
				break;
			//自定义时间
			case R.id.rb_Custom:
				ll_selectTime.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0://时间选择器
			// Android creates a dialog for a given id only on its first showDialog and then reuses
			// it, so c fixes the picker's starting day to the day it was first opened.
			c = Calendar.getInstance();
			//返回DatePickerDialog对象，OnDateSetListener接口
			dialog =new MyDatePickerDialog(SelectRepaitTimeActivity.this
					, new DatePickerDialog.OnDateSetListener() {
					//日期选择回调
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						//显示自定义日期
						tv_selectTime.setText(new StringBuilder()
						.append(year).append("年")  
						//月份从零开始，所以要+1
						.append((monthOfYear+1)).append("月")  
						.append(dayOfMonth).append("日"));
						// tv_selectTime can only be tapped while Custom is checked, so setDayDate
						// ignores dayDate here and parses the text just written above.
						setDayDate(dayDate);
						LoadNewData();
					}
				},
				//传入年份
				c.get(Calendar.YEAR), 
				//传入月份
				c.get(Calendar.MONTH),
				//传入天数
				c.get(Calendar.DAY_OF_MONTH)
			);
			break;

		}
		return dialog;
	}
	
	public void setDayDate(Date dayDate) {
		// Custom mode parses the label text; otherwise dayDate is first formatted with the same
		// pattern, so both paths end in the same day-only parse.
		if(rb_Custom.isChecked()){
			testData = tv_selectTime.getText().toString();
		}else{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
			testData = formatter.format(dayDate);
		}
		date = DateTimeConversion.StringToDate(testData,"yyyy年MM月dd日");
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		
		if(title != null){
			title.setText("修车时间管理");
		}
	}
	
	@Override
	protected void onStart() {
		// While bindService is null the reload is skipped, leaving the first load to
		// onServiceBindSucceed. Later starts, such as returning from the orders screen, refresh
		// the slots.
		if(m_ServiceManage.bindService != null){
			m_LoadAnimation.onReload();
		}
		super.onStart();
	}
}
