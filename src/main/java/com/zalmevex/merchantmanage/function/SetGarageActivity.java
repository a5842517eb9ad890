/*
 * Shows the selected garage's name, address, opening and closing times, description, booking
 * switch and rating, and sends single-field edits to the server. Once the service binds, onReload
 * sends GetGarageInfo, and the reply builds m_GarageItem, which SetData writes into the views. The
 * switch, the description save and both time pickers all go through EditData as a SetGarageInfo
 * request with a field name and a value. A successful reply hides the editor and reloads
 * everything, so the views show what the server returns rather than the local edit. IsEdit keeps
 * SetData's own setChecked from sending an edit.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.MyTimePickerDialog;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.GarageItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.Calendar;

import services.MainService;
import services.ServiceManage;

public class SetGarageActivity extends BaseActivity implements BaseClass {
	EditText set_garage_info_jianjie;
	TextView set_garage_info_name;
	TextView set_garage_info_dizhi;
	TextView set_garage_info_shangbanshijian;
	TextView set_garage_info_xiabanshijian;
	LinearLayout set_garage_info_ll_shangbanshijian,set_garage_info_ll_xiabanshijian;
	Switch set_garage_info_yuyuezhuangtai;
	RatingBar ratingBar_pinglun;
	LinearLayout set_garage_info_jianjie_edit;//加载简介编辑页面
	TextView set_garage_info_jianjie_edit_baocun;
	TextView set_garage_info_jianjie_edit_quxiao;
	TextView set_garage_info_jianjie_tv;//加载简介文本框
	
	String m_SelectGarageID = "";
	GarageItem m_GarageItem = null;
	boolean IsEdit = false;//为true时开关状态由代码设置，不发送修改请求
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_garage);
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		
		SetupViews();

		BindService();
		
		// Fills every view with the "无数据" placeholder until the first reply arrives. It must run
		// after SetupViews has found the views.
		SetData(null);
	}

	
	@Override
	public void onLoadActionBar(ActionBar actionBar,ImageView leftbutton, ImageView rightbutton,TextView title)
	{
		super.onLoadActionBar(actionBar, leftbutton, rightbutton,title);
		title.setText("店铺信息");
	}
	
	/**
	 * 绑定服务
	 * */
	@Override
	public void BindService() {
		/**********************加载动画事件*******************************/
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				// 刷新按钮按下,重新从服务器取数据
				// 调用新数据加载
				SendStateEnum sendstate = LoadNewData();
				if (sendstate != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
				}
				else {
					// The progress dialog is opened only when the send succeeded, and
					// onReceiveData closes it.
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();
		/**********************数据服务*******************************/
		m_ServiceManage = new ServiceManage(this) {

			/**
			 * 连接改变触发的事件
			 * */
			public void onChangeConnedState(
					ConnedStateEnum ConnedState, Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			/**
			 * 数据到来触发的事件
			 * */
			public void onReceiveData(SocketTransferData data) {
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.GetGarageInfo")) {
						if (data.GetCode() == 0) {
							m_LoadAnimation.Layout_Original();

							m_GarageItem = new GarageItem(data.ResultData);

							SetData(m_GarageItem);
						} else {
							m_Toast.ShowToast(data);
						}						
					} else if (data.requestType.equals("CarWash.SetGarageInfo")) {
						if (data.GetCode() == 0) {
							// After a successful save, the editor is hidden and the info is
							// reloaded, so the views pick up the stored values.
							setVisibility(1,false);
							m_LoadAnimation.onReload();
						} else {
							m_Toast.ShowToast(data, "设置失败");
						}
					}
				}
				// Closes the dialog for every received reply, whatever its type or dispose state.
				m_ServiceManage.m_Dialog.Close();
				super.onReceiveData(data);
			}

			/**
			 * 绑定服务触发事件
			 * */
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// 绑定成功,重新加载数据
				m_LoadAnimation.onReload();
			}
		};
	}

	
	@Override
	public void SetupViews() {
		set_garage_info_name= (TextView) findViewById(R.id.set_garage_info_name);
		set_garage_info_dizhi = (TextView) findViewById(R.id.set_garage_info_dizhi);
		// The opening-time view is found by R.id.tv_selectTime, which is the id onClick switches
		// on for it.
		set_garage_info_shangbanshijian = (TextView) findViewById(R.id.tv_selectTime);
		set_garage_info_shangbanshijian.setOnClickListener(this);
		set_garage_info_xiabanshijian = (TextView) findViewById(R.id.set_garage_info_xiabanshijian);
		set_garage_info_xiabanshijian.setOnClickListener(this);
		set_garage_info_jianjie = (EditText) findViewById(R.id.set_garage_info_jianjie);
		set_garage_info_ll_shangbanshijian = (LinearLayout) findViewById(R.id.set_garage_info_ll_shangbanshijian);
		set_garage_info_ll_xiabanshijian = (LinearLayout) findViewById(R.id.set_garage_info_ll_xiabanshijian);
		set_garage_info_yuyuezhuangtai= (Switch) findViewById(R.id.set_garage_info_yuyuezhuangtai);
		set_garage_info_yuyuezhuangtai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// Toggles made by the user send the "Running" field with the new boolean. Changes
				// made by SetData are skipped through IsEdit.
				if(!IsEdit)
					EditData("Running", isChecked);
			}
		});
		ratingBar_pinglun = (RatingBar) findViewById(R.id.ratingBar_pinglun);
		set_garage_info_jianjie_edit = (LinearLayout) findViewById(R.id.set_garage_info_jianjie_edit);
		set_garage_info_jianjie_edit_baocun = (TextView) findViewById(R.id.set_garage_info_jianjie_edit_baocun);
		set_garage_info_jianjie_edit_baocun.setOnClickListener(this);
		set_garage_info_jianjie_edit_quxiao = (TextView) findViewById(R.id.set_garage_info_jianjie_edit_quxiao);
		set_garage_info_jianjie_edit_quxiao.setOnClickListener(this);
		set_garage_info_jianjie_tv= (TextView) findViewById(R.id.set_garage_info_jianjie_tv);
		set_garage_info_jianjie_tv.setOnClickListener(this);
		
	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data= null;
		if(!m_SelectGarageID.equals(""))
		{
			data = DataRequest.GetGarageInfo(m_SelectGarageID);
		}
		
		SendStateEnum sendstate = Send(data, false);
		
		
		return sendstate;
	}

	public void SetData(GarageItem item)
	{
		set_garage_info_name.setText(item!=null?item.get_Name():"无数据");
		set_garage_info_dizhi.setText(item!=null?item.get_Address():"无数据");
		// Opening and closing times are stored in seconds and shown through SecondsToTime.
		set_garage_info_shangbanshijian.setText(item!=null?DateTimeConversion.SecondsToTime(item.get_StartTime()):"无数据");
		set_garage_info_xiabanshijian.setText(item!=null?DateTimeConversion.SecondsToTime(item.get_CloseTime()):"无数据");
		set_garage_info_jianjie.setText(item != null ? item.get_Description() : "");
		set_garage_info_jianjie_tv.setText(item != null ? item.get_Description() : "");
		
		IsEdit = true;
		set_garage_info_yuyuezhuangtai.setChecked(item!=null?item.get_Running():false);
		// IsEdit is reset right after setChecked, so later toggles by the user send requests
		// again.
		IsEdit = false;
		
		ratingBar_pinglun.setRating(item!=null?(float)item.get_Stars():0);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId())
		{
		case R.id.tv_selectTime:
			// Activity.showDialog keeps one dialog per id, so onCreateDialog runs only on the
			// first open. The picker's initial hour and minute therefore come from that first
			// moment.
			showDialog(0);//弹出时间选择滚轴控件
			break;
		case R.id.set_garage_info_xiabanshijian:
			showDialog(1);
			break;
		case R.id.set_garage_info_jianjie_tv:
			setVisibility(1,true);
			break;
		case R.id.set_garage_info_jianjie_edit_baocun:
			// Sends the edited text as "Description". The editor closes only when the reply
			// succeeds.
			EditData("Description", set_garage_info_jianjie.getText().toString());
			break;
		case R.id.set_garage_info_jianjie_edit_quxiao:
			setVisibility(1,false);
			break;
		default:
			break;
		}
	}
	
	//type为1时设置简介文本框与编辑框的显示状态
	//bl为true时TextView隐藏，编辑框显示
	//bl为false时反之
	public void setVisibility (int type, boolean bl) {
		// Only type 1 is handled, and any other value changes nothing.
		if (type == 1) {
			set_garage_info_jianjie_tv.setVisibility(bl ? View.GONE : View.VISIBLE);
			set_garage_info_jianjie_edit.setVisibility(bl ? View.VISIBLE : View.GONE);
		}
	}
	
	public void EditData(String Request, Object value)
	{
		SocketTransferData data = null;
		if(!m_SelectGarageID.equals(""))
		{
			data = DataRequest.SetGarageInfo(m_SelectGarageID, Request, value);
		}
		// The dialog is shown even when data is null because no garage is selected.
		m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
		SendStateEnum sendstate = Send(data,false);
		if (sendstate != SendStateEnum.SendSucceed) {
			// A failed send gets no reply, so the dialog is closed here and the reload layout is
			// offered.
			m_LoadAnimation.Layout_Reload("网络通讯异常");
			m_ServiceManage.m_Dialog.Close();
		}
	}

	//获取当前时间
	private Calendar c = null;
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// 获取Calendar对象，用于获取当前时间
			c = Calendar.getInstance();
			// 创建一个TimePickerDialog实例，并把它返回
			// 创建时实现一个Listener监听器，该监听器在用户设置好时间后被激发
			dialog = new MyTimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							long shangbanshijian = 0;
							// The picked hour and minute are converted to seconds with zero
							// seconds and sent as "StartTime". The shown time changes only after
							// the reload that follows a successful reply.
							shangbanshijian = DateTimeConversion.TimeToSeconds(hourOfDay, minute, 0);
							
							EditData("StartTime", shangbanshijian);
						}
					}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
					false);
			break;
		case 1:
			// 获取Calendar对象，用于获取当前时间
						c = Calendar.getInstance();
						// 创建一个TimePickerDialog实例，并把它返回
						// 创建时实现一个Listener监听器，该监听器在用户设置好时间后被激发
						dialog = new MyTimePickerDialog(this,
								new TimePickerDialog.OnTimeSetListener() {
									@Override
									public void onTimeSet(TimePicker view, int hourOfDay,
											int minute) {
										long xiabanshijian = 0;
										xiabanshijian = DateTimeConversion.TimeToSeconds(hourOfDay, minute, 0);
										
										// Same as the opening-time picker, but sent as
										// "CloseTime".
										EditData("CloseTime", xiabanshijian);
									}
								}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
								false);
			break;
		default:
			break;
		}
		// Ids other than 0 and 1 return null.
		return dialog;
	}

	
}
