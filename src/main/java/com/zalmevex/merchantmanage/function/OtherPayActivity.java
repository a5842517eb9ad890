/*
 * Lets the user settle an order with a payment method outside the built-in ones, recording the
 * method name and a voucher text. The order comes from the launching Intent and the store ID from
 * app config. Once the service binds, saved method names are read from its database into a
 * drop-down that fills the method field. Confirming stores the typed method, rebuilds the
 * drop-down and sends a checkout request; a successful CarWash.WashCheckOut reply returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;

import CustomControls.PopMenu;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.PayType;
import CustomEnum.SendStateEnum;

import MiriLia.OtherPayTypeDao;

import DataClass.OrderItem;
import DataClass.OtherPayInfoItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

import services.MainService;
import services.ServiceManage;

/**
 * 其他支付方式管理
 * 
 */
public class OtherPayActivity extends BaseActivity implements BaseClass {

	String m_SelectGarageID = ""; // 当前选中的门店id
	// 数据
	OrderItem m_orderItem = null; // 结算订单

	LinearLayout ll_OtherPay_Type; // 第三方支付类型选择

	EditText tv_OtherPay_Type; // 第三方支付方式
	EditText tv_OtherPay_Content; // 第三方支付凭证

	Button OtherPay_bt_ok;

	private PopMenu m_OtherPayTypeMenu;

	/**
	 * Backs the drop-down: menu row n maps to element n, so the list and menu must be rebuilt
	 * together.
	 */
	List<String> m_OtherPayTypes = new ArrayList<String>(); // 第三方支付方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_pay);

		// 获得选中的门店
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();

		// 订单数据
		m_orderItem = OrderItem.ReadIntent(getIntent());

		// 设置HeadBar
		SetTitle("其他支付方式");

		SetupViews(); // 加载界面
		BindService();

	}

	@Override
	public void BindService() {

		m_ServiceManage = new ServiceManage(this) {

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {

				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {

					// 洗车结账
					if (data.requestType.equals("CarWash.WashCheckOut")) {

						// The dialog is closed only for checkout replies; other replies leave it
						// open.
						m_ServiceManage.m_Dialog.Close();

						if (data.GetCode() == 0) {

							m_ServiceManage.m_Toast.ShowToast(data, "结账完成");

							// The empty Intent carries only RESULT_OK back to the activity that
							// started this one.
							Intent intent = new Intent();
							OtherPayActivity.this.setResult(RESULT_OK, intent);
							OtherPayActivity.this.finish();

						} else {

							m_Toast.ShowToast(data, "结账失败");

						}

					}
				}
				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);

				// 绑定成功后加载第三方支付类型
				LoadTypeMenu();
			}

		};
		
	}

	@Override
	public void SetupViews() {
		
		ll_OtherPay_Type = (LinearLayout) findViewById(R.id.ll_OtherPay_Type);
		ll_OtherPay_Type.setOnClickListener(this);
		tv_OtherPay_Type = (EditText) findViewById(R.id.tv_OtherPay_Type);
		tv_OtherPay_Content = (EditText) findViewById(R.id.tv_OtherPay_Content);

		OtherPay_bt_ok = (Button) findViewById(R.id.OtherPay_bt_ok);
		OtherPay_bt_ok.setOnClickListener(this);

		// Builds the menu from the still-empty type list, so it shows the no-data text until
		// LoadTypeMenu runs after binding.
		initOtherPayTypeData();

	}

	@Override
	public SendStateEnum LoadNewData() {
		return null;
	}

	/**
	 * 加载第三方支付类型菜单
	 */
	void LoadTypeMenu() {

		// ***** 加载第三方支付类型 *****//
		OtherPayTypeDao OtherPayType = m_ServiceManage.bindService.DBManage.OtherPayTypeManage;
		// Replaces the list with every type stored in the bound service's database, then rebuilds
		// the menu from it.
		m_OtherPayTypes = OtherPayType.getAll();
		initOtherPayTypeData();

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.ll_OtherPay_Type: // 第三方支付类型

			m_OtherPayTypeMenu.showAsDropDown(view);

			break;

		case R.id.OtherPay_bt_ok: // 确定

			String _type = tv_OtherPay_Type.getText().toString().trim();

			// A blank type stops here: nothing is stored and no request is sent. The type is
			// trimmed, but the voucher text below is sent as typed.
			if (_type.equals("")) {
				return;
			}

			/*
			 * 添加第三方支付类型
			 */
			OtherPayTypeDao OtherPayType = m_ServiceManage.bindService.DBManage.OtherPayTypeManage;
			// The type is saved before checkout is sent, so it stays in the menu even if checkout
			// fails.
			OtherPayType.Add(_type); // 类型添加到数据库
			LoadTypeMenu(); // 重新加载菜单

			/**
			 * 第三方支付结账
			 */
			OtherPayInfoItem OtherPayInfo = new OtherPayInfoItem();
			OtherPayInfo.set_OtherPayType(_type);
			OtherPayInfo.set_OtherPayContent(tv_OtherPay_Content.getText()
					.toString());
			SocketTransferData data = DataRequest.OtherPayCheckOut(
					m_orderItem.get_ID(), m_SelectGarageID,
					PayType.OP.toString(), OtherPayInfo);
			// The dialog is shown before Send; on a failed send it is closed at once with a toast,
			// otherwise the checkout reply closes it.
			m_ServiceManage.m_Dialog.Show("通讯", "正在进行结账，请稍后...");

			if (Send(data, true) != SendStateEnum.SendSucceed) {
				m_ServiceManage.m_Toast.ShowToast("网络异常！");
				m_ServiceManage.m_Dialog.Close();
			}

			break;

		}

		super.onClick(view);
	}

	/**
	 * 加载数据
	 */

	void initOtherPayTypeData() {

		// A new menu is made on every call, and the click listener reads m_OtherPayTypes at click
		// time, so index n picks the nth current type.
		m_OtherPayTypeMenu = new PopMenu(this, ll_OtherPay_Type);

		m_OtherPayTypeMenu.setNoDataText("还未添加第三方支付类型");

		m_OtherPayTypeMenu
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int index, long id) {

						tv_OtherPay_Type.setText(m_OtherPayTypes.get(index));

						m_OtherPayTypeMenu.dismiss();

					}
				});

		m_OtherPayTypeMenu.clear();

		if (m_OtherPayTypes != null) {
			for (int n = 0; n < m_OtherPayTypes.size(); n++) {
				String _item = m_OtherPayTypes.get(n);
				m_OtherPayTypeMenu.addItem(_item);
			}
		}

	}

}
