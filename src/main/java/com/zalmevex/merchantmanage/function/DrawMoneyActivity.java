/*
 * Submits a withdrawal of an entered amount for the selected garage and closes the screen when the
 * server reports success. The withdraw button parses the text into hundredths, stores it in
 * DrawAmount, and calls m_LoadAnimation.onReload. onReload sends the request through LoadNewData
 * and opens a progress dialog. onReceiveData closes the dialog and reports the result. The cancel
 * button goes back without sending.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import services.MainService;
import services.ServiceManage;

public class DrawMoneyActivity extends BaseActivity implements BaseClass {
	String m_SelectGarageID = "";

	Button draw_money_bt_tixian;
	EditText draw_money_et_tixianjine;
	Button draw_money_bt_quxiao;
	/**
	 * Amount in hundredths, written by onClick just before LoadNewData reads it; for example
	 * "12.5" becomes 12.5 × 100 = 1250.0, rounded by rint to 1250. The int cast clamps values
	 * beyond int range to Integer.MAX_VALUE.
	 */
	int DrawAmount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_money);
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		SetupViews();
		BindService();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);

	}

	@Override
	public void BindService() {
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				// A failed send only shows a toast; a successful one keeps the dialog open until a
				// response or a connection change closes it.
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_ServiceManage.m_Toast.ShowToast("网络通讯异常");
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在提交提现请求,请稍后...");
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();

		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
				// Closing here keeps the dialog from staying open when the connection drops
				// mid-request.
				m_Dialog.Close();

			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				m_Dialog.Close();

				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.DrawMoney")) {
						if (data.GetCode() == 0) {
							m_Toast.ShowToast(data, "提现成功");
							// The screen closes only on code 0; on failure it stays open so the
							// user can correct the amount and retry.
							finish();
						} else {
							m_Toast.ShowToast(data, "提现失败");
						}
					}
				}

				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				// Nothing is requested on bind; the only request is sent from the withdraw button.
				super.onServiceBindSucceed(service);

			}
		};
	}

	@Override
	public void SetupViews() {
		draw_money_et_tixianjine = (EditText) findViewById(R.id.draw_money_et_tixianjine);
		draw_money_bt_tixian = (Button) findViewById(R.id.draw_money_bt_tixian);
		// Both buttons route to this activity's onClick, which dispatches on view ID.
		draw_money_bt_tixian.setOnClickListener(this);
		draw_money_bt_quxiao = (Button) findViewById(R.id.draw_money_bt_quxiao);
		draw_money_bt_quxiao.setOnClickListener(this);
	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = null;

		if (!m_SelectGarageID.equals(""))
			data = DataRequest.DrawMoney(m_SelectGarageID, DrawAmount);
		return Send(data, false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.draw_money_bt_tixian:
			// Empty input is caught here; non-numeric text makes Double.valueOf throw, which the
			// catch below reports as an invalid amount.
			if (!draw_money_et_tixianjine.getText().toString().equals("")) {
				try {
					// entered amount converted to hundredths
					DrawAmount =
							(int) Math.rint(Double.valueOf(draw_money_et_tixianjine.getText().toString()) *100.0);
					m_LoadAnimation.onReload();
				} catch (Exception e) {
					m_ServiceManage.m_Toast.ShowToast("请正确输入提现金额");
				}

			} else {
				m_ServiceManage.m_Toast.ShowToast("请输入提现金额");
			}
			break;
		case R.id.draw_money_bt_quxiao:
			GoBack(v);
			break;
		}
	}
}
