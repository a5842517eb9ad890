/*
 * Shows a ListView of fifteen generated service items through ServiceItemAdapter, with a name
 * field, a money text view and a confirm button. onCreate fills the list before it creates the
 * adapter, so the adapter is built over the complete list.
 */
package com.zalmevex.merchantmanage;

import DataClass.ServiceItem;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import myAdapter.ServiceItemAdapter;

public class AddWareGroupActivity extends BaseActivity implements View.OnClickListener {

	private ListView lv_service_item;
	private EditText et_ware_name;
	private Button bt_ware_ok;
	private TextView tv_money;
	private ServiceItemAdapter serviceItemAdapter;

	private ArrayList<ServiceItem> items = new ArrayList<ServiceItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_ware_group);
		SetTitle("添加套餐");
		initData();
		initView();
	}

	/**
	 * The names run from 服务项目0 to 服务项目14. Each call appends to items, so a second call would give
	 * thirty rows.
	 */
	private void initData() {
		for (int i = 0; i < 15; i++) {
			ServiceItem item = new ServiceItem();
			item.setServiceName("服务项目" + i);
			items.add(item);
		}

	}

	private void initView() {
		et_ware_name = (EditText) findViewById(R.id.et_ware_name);
		tv_money = (TextView) findViewById(R.id.tv_money);
		bt_ware_ok = (Button) findViewById(R.id.bt_ware_ok);

		lv_service_item = (ListView) findViewById(R.id.lv_service_item);
		// The adapter gets tv_money as well as the item list, with this activity as its context.
		serviceItemAdapter = new ServiceItemAdapter(this, items, tv_money);
		lv_service_item.setAdapter(serviceItemAdapter);

		bt_ware_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
