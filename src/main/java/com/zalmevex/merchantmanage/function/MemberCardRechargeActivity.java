/*
 * Lets the user extend a member card by picking a new expiry date and, for card type 2, entering a
 * use count, then sends a recharge request for the card read from the launching intent. Tapping
 * the date label opens the picker built in onCreateDialog. The picker's callback fills both the
 * shown label and SelectDate. The recharge button checks SelectDate against the card's current
 * expiry, or against today, then sends the request and shows a wait dialog. The service callback
 * closes that dialog and, on a zero result code, returns RESULT_OK to the caller and finishes.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;

import CustomControls.MyDatePickerDialog;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.MemberCardItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.Activity;
import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.Calendar;
import java.util.Date;

import services.ServiceManage;

public class MemberCardRechargeActivity extends BaseActivity implements
		BaseClass {

	/** 选择的店铺 */
	String m_SelectGarageID = "";
	/** 选择的会员卡 */
	MemberCardItem m_item = null;
	/** 失效日期文本框 */
	TextView tv_selectTime;
	/**
	 * Use count entered by the user; it is only read for card type 2, and its row is hidden for
	 * type 1.
	 */
	EditText et_count;
	Button bt_chongzhi;
	EditText et_beizhu;
	/** 计次卡布局 */
	LinearLayout ll_count;

	/** 用于查询的当前时间 */
	private Calendar c = null;

	/** 选择的日期 */
	String SelectDate = "";

	/*******************************************************/
	/*** Activity方法 */
	/*******************************************************/
	/*******************************************************/
	/** onCreate */
	/*******************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_card_recharge);

		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		// The card to recharge comes from the launching intent; SetupViews binds views only when
		// this is not null.
		m_item = MemberCardItem.ReadIntent(getIntent());

		SetupViews();
		BindService();
	}

	/*******************************************************/
	/*** onLoadActionBar */
	/*******************************************************/
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		title.setText("充值续费");
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
	}

	/*******************************************************/
	/*** BindService */
	/*******************************************************/
	@Override
	public void BindService() {
		// ****************************************************
		// * 服务*/
		// ****************************************************/
		m_ServiceManage = new ServiceManage(MemberCardRechargeActivity.this) {

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			// 收到数据
			public void onReceiveData(SocketTransferData data) {
				// Any incoming data closes the wait dialog opened after a successful send, before
				// the request type is checked.
				m_ServiceManage.m_Dialog.Close();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.MemberRecharge")) {
						// 用户充值返回
						if (data.GetCode() == 0) {
							// 返回成功
							m_Toast.ShowToast(data, "充值成功");
							// 返回刷新数据
							Intent intent = new Intent();
							// RESULT_OK with an empty intent tells the calling screen the recharge
							// succeeded; no data is attached.
							setResult(Activity.RESULT_OK, intent);
							// 关闭
							finish();
						} else {
							// 用户充值失败
							m_Toast.ShowToast(data, "充值失败");
						}
					}
				}
				// The base handler still receives every packet, including the ones handled above.
				super.onReceiveData(data);
			}

		};
	}

	/*******************************************************/
	/*** 设置UI控件 */
	/*******************************************************/
	@Override
	public void SetupViews() {
		// Views are looked up and listeners attached only when a card was passed in; with no card
		// every view field stays null.
		if (m_item != null) {
			// 备注
			et_beizhu = (EditText) findViewById(R.id.et_beizhu);
			// 计次卡
			ll_count = (LinearLayout) findViewById(R.id.ll_count);
			// 当卡为储值卡时不显示计次次数
			if (m_item.get_CardType() == 1) {
				// Card type 1 has no use count, so its count row is hidden; onClick reads the
				// count only for type 2.
				ll_count.setVisibility(View.GONE);
			}
			// 选择日期 文本框
			tv_selectTime = (TextView) findViewById(R.id.tv_selectTime);
			// Clicks on the date label and on the recharge button both route to this activity's
			// onClick.
			tv_selectTime.setOnClickListener(this);

			// 计次 次数
			et_count = (EditText) findViewById(R.id.et_count);
			// 充值按钮
			bt_chongzhi = (Button) findViewById(R.id.bt_chongzhi);
			bt_chongzhi.setOnClickListener(this);
		}
	}

	/*******************************************************/
	/*** LoadNewData */
	/*******************************************************/
	@Override
	public SendStateEnum LoadNewData() {
		// Returns null because this screen sends nothing until the recharge button is pressed.
		return null;
	}

	/*******************************************************/
	/*** onClick 在包含类里面的方法 */
	/*******************************************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_selectTime:
			// 点击选择日期
			showDialog(0);
			break;
		case R.id.bt_chongzhi:
			// SelectDate stays empty until the picker's callback has run at least once.
			if (SelectDate.equals("")) {
				m_ServiceManage.m_Toast.ShowToast("请选择失效日期！");
				return;
			}

			Date FailureTime = DateTimeConversion.StringToDate(SelectDate,
					"yyyy/MM/dd");
			int datecount = 0;
			if (m_item.get_FailureTime() != null) {

				// The new date is measured against the card's current expiry. A zero or negative
				// result is rejected, and any other result gets one added, so a difference of 30
				// becomes 31.
				datecount = DateTimeConversion.Difference(FailureTime,
						m_item.get_FailureTime());
				if (datecount < 0) {
					m_ServiceManage.m_Toast.ShowToast("失效日期小于此卡当前失效日期！");
					return;
				} else if (datecount == 0) {
					m_ServiceManage.m_Toast.ShowToast("失效日期等于此卡当前失效日期！");
					return;
				}
				datecount += 1;
			} else {
				// A card without an expiry is measured from today instead, with the same rejection
				// and plus-one rule.
				datecount = DateTimeConversion.Difference(FailureTime,
						new Date());
				if (datecount < 0) {
					m_ServiceManage.m_Toast.ShowToast("失效日期小于当前日期！");
					return;
				} else if (datecount == 0) {
					m_ServiceManage.m_Toast.ShowToast("失效日期等于当前日期！");
					return;
				}
				datecount += 1;
			}

			// 计次卡次数
			int count = datecount;
			if (m_item.get_CardType() == 2) {
				count = -1;
				try {
					// A blank or non-numeric entry throws and leaves -1, so the check below
					// rejects it; zero and negative entries are rejected too.
					count = Integer.valueOf(et_count.getText().toString());
				} catch (Exception e) {
				}

				if (count < 1) {
					m_ServiceManage.m_Toast.ShowToast("充值次数不正确！");
					return;
				}
			}

			if (SelectDate.equals("")) {
				m_ServiceManage.m_Toast.ShowToast("请选择失效时间！");
				return;
			}

			// 用户充值
			SocketTransferData data = DataRequest.MemberRecharge(
					m_item.get_ID(), m_item.get_CardType(),
					et_beizhu.getText().toString(), count, FailureTime);
			// The wait dialog is shown only when the send succeeded, and onReceiveData closes it.
			SendStateEnum sendstate = Send(data, true);

			if (sendstate == SendStateEnum.SendSucceed) {
				m_ServiceManage.m_Dialog.Show("通讯", "正在进行充值!");
			} else {
				// 获取失败
				m_ServiceManage.m_Toast.ShowToast(sendstate);
			}
		}
		// Clicks that fail a check above return early and never reach the base handler.
		super.onClick(v);
	}

	/*******************************************************/
	/*** 弹窗 */
	/*******************************************************/
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// 设置日期的当前时间
			c = Calendar.getInstance();
			dialog = new MyDatePickerDialog(MemberCardRechargeActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						// 所选日期的回调引用.
						public void onDateSet(DatePicker view, int year,
								int month, int dayOfMonth) {
							// DatePicker months are zero-based, hence month + 1: picking the fifth
							// of March gives month 2, and the label shows 3月5日.
							tv_selectTime.setText(new StringBuilder()
									.append(year).append("年").append(month + 1)
									.append("月").append(dayOfMonth).append("日")
									.toString());

							// SelectDate is year/month/day without zero padding, for example
							// year/3/5, and onClick parses it with the yyyy/MM/dd pattern.
							SelectDate = new StringBuilder().append(year)
									.append("/").append(month + 1).append("/")
									.append(dayOfMonth).toString();
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			break;
		}
		return dialog;
	}
}
