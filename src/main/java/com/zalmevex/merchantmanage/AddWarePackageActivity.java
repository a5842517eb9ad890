/*
 * Builds a package and submits it for the garage selected in the app config. Once the service
 * binds, garage info is requested, and a successful reply fills m_ServicePrices and builds a
 * pop-up chooser. Picking a service sets m_ServicePriceSelect. Price and count edits rerun JiSuan,
 * which writes two totals into tv_money and tv_value. The submit button reads those totals back
 * and sends them scaled by 100, and the reply either finishes the screen or shows a failure toast.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;

import CustomControls.PopMenu;

import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.BaseItem;
import DataClass.GarageItem;
import DataClass.ServicePriceItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import myAdapter.ServicePriceGridAdapter;

import services.MainService;
import services.ServiceManage;

public class AddWarePackageActivity extends BaseActivity implements
		View.OnClickListener, BaseClass {

	private EditText et_ware_name;
	private TextView et_choose_service_items;// 选择服务项目
	private EditText et_ware_Description;
	private EditText et_price;
	private EditText et_count;
	private EditText tv_money;
	private EditText tv_value;
	private CheckBox cb_hot;
	private CheckBox cb_Bargains;
	private Button bt_ware_ok;
	private LinearLayout ll_choose_service_items;
	/**
	 * These mirror the two check boxes through their listeners and are sent with the package.
	 */
	private boolean isHot = false;
	private boolean isBargains = false;

	/**
	 * This is read from the app config in onCreate. AddWarePackage and LoadGarageInfoData send
	 * nothing while it is null.
	 */
	String m_SelectGarageID = "";
	List<ServicePriceItem> list = new ArrayList<ServicePriceItem>();

	PopMenu menu;

	/**
	 * Filled from the garage info reply. Menu row positions index straight into this list.
	 */
	List<ServicePriceItem> m_ServicePrices = new ArrayList<ServicePriceItem>();
	List<BaseItem> m_BaseItems = new ArrayList<BaseItem>();
	/**
	 * The service picked from the chooser. While it is null, value stays 0 and AddWarePackage
	 * refuses to send.
	 */
	ServicePriceItem m_ServicePriceSelect = null;
	private PopMenu m_ServicePriceMenu;
	ServicePriceGridAdapter m_Adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_ware_package);
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		SetTitle("添加套餐");
		initView();
		menu = new PopMenu(AddWarePackageActivity.this,
				findViewById(R.id.ll_choose_service_items));

		// Loading starts from this call, because garage info is requested only after the service
		// reports that it is bound.
		BindService();
	}

	private void initView() {
		et_ware_name = (EditText) findViewById(R.id.et_ware_name);
		et_price = (EditText) findViewById(R.id.et_price);
		et_count = (EditText) findViewById(R.id.et_count);
		et_choose_service_items = (TextView) findViewById(R.id.et_choose_service_items);
		et_ware_Description = (EditText) findViewById(R.id.et_ware_Description);
		tv_value = (EditText) findViewById(R.id.tv_value);
		tv_money = (EditText) findViewById(R.id.tv_money);
		bt_ware_ok = (Button) findViewById(R.id.bt_ware_ok);
		cb_hot = (CheckBox) findViewById(R.id.cb_hot);
		cb_Bargains = (CheckBox) findViewById(R.id.cb_Bargains);
		ll_choose_service_items = (LinearLayout) findViewById(R.id.ll_choose_service_items);

		bt_ware_ok.setOnClickListener(this);

		ll_choose_service_items.setOnClickListener(this);

		cb_hot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isHot = isChecked;
			}
		});
		cb_Bargains
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isBargains = isChecked;
					}
				});

		// Price and count edits both rerun JiSuan after each change, so the two totals follow the
		// fields as the user types.
		et_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				JiSuan();
			}
		});

		et_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				JiSuan();
			}
		});
	}

	/**
	 * Recomputes two totals. Money is unit price times count. Value is the selected service price
	 * divided by 100, then times count. The division is integer division and drops the fraction.
	 * Example: price 30, count 2 and service price 2550 give money 60 and value 25*2 = 50.
	 */
	private void JiSuan() {

		int price = 0;
		int value = 0;
		String priceString = et_price.getText().toString().trim();
		String countString = et_count.getText().toString().trim();

		if (priceString != null && countString != null
				&& !priceString.equals("") && !countString.equals("")) {

			// Integer.parseInt throws NumberFormatException for text that is not a plain integer,
			// such as 12.5.
			price += Integer.parseInt(priceString)
					* Integer.parseInt(countString);

			// no service chosen yet: value stays 0
			if (m_ServicePriceSelect != null) {
				value += m_ServicePriceSelect.get_Price() / 100
						* Integer.parseInt(countString);
			}
		}
		// A zero total clears the field and shows a hint. AddWarePackage then sees an empty string
		// and does not send.
		if (value > 0) {
			tv_value.setText(value + "");
		} else {
			tv_value.setText("");
			tv_value.setHint("请选择商品数量及商品单价");
		}
		if (price > 0) {
			tv_money.setText(price + "");
		} else {
			tv_money.setText("");
			tv_money.setHint("请选择商品数量及商品单价");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ware_ok:
			// AddWarePackage only sends the request. The result arrives later in onReceiveData,
			// which closes this dialog.
			SendStateEnum sse = AddWarePackage();
			if (sse != SendStateEnum.SendSucceed) {
				m_Toast.ShowToast(sse);
			} else {
				m_ServiceManage.m_Dialog.Show("通讯", "正在提交，请稍候...");
			}
			break;
		case R.id.ll_choose_service_items:
			// m_ServicePriceMenu is only created in initServicePriceData, after the garage info
			// arrives. A click before that does nothing.
			if (m_ServicePriceMenu != null) {
				m_ServicePriceMenu.showAsDropDown(v);
			}
			break;
		}
	}

	/**
	 * Sends only when a service is selected and money, value and count are all non-empty; name and
	 * description may be empty. Otherwise it returns SendFailureDataException without sending.
	 */
	protected SendStateEnum AddWarePackage() {
		SendStateEnum sse = SendStateEnum.SendFailureDataException;
		if (m_SelectGarageID != null && m_ServicePriceSelect != null
				&& !tv_money.getText().toString().trim().equals("")
				&& !tv_value.getText().toString().trim().equals("")
				&& !et_count.getText().toString().trim().equals("")) {
			String wareName = et_ware_name.getText().toString().trim();
			String Description = et_ware_Description.getText().toString()
					.trim();
			// The totals are read back from the fields JiSuan filled, then scaled by 100 for the
			// request. Money 60 and value 50 go out as 6000 and 5000, the inverse of the /100
			// applied to the service price.
			int Price = Integer.valueOf(tv_money.getText().toString().trim());
			int value = Integer.valueOf(tv_value.getText().toString().trim());
			int Count = Integer.valueOf(et_count.getText().toString().trim());
			Date date = new Date();
			SocketTransferData data = DataRequest.AddGaragePackage(
					m_SelectGarageID, m_ServicePriceSelect.get_ID(),
					m_ServicePriceSelect.get_Name(), wareName, Description,
					Price * 100, value * 100, date, isHot, isBargains, Count);
			sse = Send(data, true);
		}
		return sse;
	}

	public void BindService() {
		// m_ServiceManage is set to a subclass whose callbacks drive this screen.
		// BaseActivity.Send and onDestroy both use this instance.
		m_ServiceManage = new ServiceManage(this) {

			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// Garage info is requested here, not in onCreate, because sending goes through the
				// bound service.
				SendStateEnum sse = LoadGarageInfoData();
				if (sse != SendStateEnum.SendSucceed) {
					m_Toast.ShowToast(sse);
				} else {
					AddWarePackageActivity.this.m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
				}
			}

			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				// The dialog is closed for every reply, which covers both the loading dialog and
				// the submitting dialog.
				m_Dialog.Close();
				// Replies are matched on requestType. A GetGarageInfo reply with a nonzero code
				// leaves the chooser unbuilt, so clicks on its row do nothing.
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.GetGarageInfo")) {
						if (data.GetCode() == 0) {
							GarageItem item = new GarageItem(data.ResultData);
							AddWarePackageActivity.this.m_ServicePrices = item.get_ServicePrices();
							initServicePriceData();
						}
					} else if (data.requestType
							.equals("CarWash.AddGaragePackage")) {
						if (data.GetCode() == 0) {
							m_Toast.ShowToast(data, "添加成功！");
							// On success the screen finishes. On failure the form keeps its input.
							AddWarePackageActivity.this.finish();
						} else {
							m_Toast.ShowToast(data, "添加失败！");
						}
					}
				}
			}
		};
	}

	protected SendStateEnum LoadGarageInfoData() {
		SendStateEnum sse = SendStateEnum.SendFailureDataException;
		if (m_SelectGarageID != null) {
			SocketTransferData data = DataRequest
					.GetGarageInfo(m_SelectGarageID);
			sse = Send(data, true);
		}
		return sse;
	}

	public void SetupViews() {

	}

	public SendStateEnum LoadNewData() {
		return null;
	}

	/**
	 * Rebuilds the chooser from m_ServicePrices. A new PopMenu gets one row per service name, in
	 * list order, so a clicked row's index picks the same element from m_ServicePrices. It ends by
	 * clearing the selection, which also resets value through JiSuan.
	 */
	void initServicePriceData() {
		m_BaseItems.clear();
		int n = 0;
		for (n = 0; n < m_ServicePrices.size(); n++) {
			m_BaseItems.add(m_ServicePrices.get(n));
		}
		m_ServicePriceMenu = new PopMenu(this, ll_choose_service_items);
		m_ServicePriceMenu.setNoDataText("还未添加服务类型,请联系客服");
		m_ServicePriceMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				setServicePriceSelect(m_ServicePrices.get(index));
				m_ServicePriceMenu.dismiss();
			}
		});
		m_ServicePriceMenu.clear();
		if (m_ServicePrices != null) {
			for (n = 0; n < m_ServicePrices.size(); n++) {
				ServicePriceItem _item = m_ServicePrices.get(n);
				String _Text = _item.get_Name();
				m_ServicePriceMenu.addItem(_Text);
			}
		}
		setServicePriceSelect(null);
	}

	/**
	 * 设置服务选择框的值
	 */
	void setServicePriceSelect(ServicePriceItem item) {
		if (item != null) {
			String _Text = item.get_Name();
			et_choose_service_items.setText(_Text);
		} else {
			et_choose_service_items.setText("");
		}
		// The item is stored before JiSuan runs, so the new value uses this service. Passing null
		// clears both the text and the value.
		m_ServicePriceSelect = item;
		JiSuan();
	}
}
