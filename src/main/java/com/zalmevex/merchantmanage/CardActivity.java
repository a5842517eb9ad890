/*
 * Displays one forum post passed in through the launching Intent, loads its replies once the
 * service binds, and lets the user post a new reply. initData must run before initView because the
 * views read cardItem. Replies arrive in the ServiceManage callback, which either replaces the
 * whole reply list or appends the reply just sent.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;

import CustomControls.MyListview;

import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.ChatsItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import myAdapter.CardAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class CardActivity extends BaseActivity implements BaseClass {
	private ArrayList<ChatsItem> arrayList;
	private MyListview lv_replies;
	private CardAdapter adapter;
	private TextView txt_name, txt_title, txt_time, txt_content;
	private Button bt_replies;
	private EditText et_replies;

	/**
	 * This is null until initData reads it from the Intent; LoadChatsData checks for null, but
	 * initView and AddData do not.
	 */
	private ChatsItem cardItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card);
		SetTitle("示例车行官方社区");

		arrayList = new ArrayList<ChatsItem>();
		initData();
		initView();
		BindService();
	}

	private void initData() {
		cardItem = ChatsItem.ReadIntent(getIntent());

	}

	private void initView() {
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_name.setText(cardItem.get_Name());

		txt_time = (TextView) findViewById(R.id.txt_time);
		txt_time.setText(DateTimeConversion
				.formatDisplayTime(cardItem.get_Time()));

		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(cardItem.get_Title());

		txt_content = (TextView) findViewById(R.id.txt_content);
		txt_content.setText(cardItem.get_Content());

		lv_replies = (MyListview) findViewById(R.id.lv_replies);

		adapter = new CardAdapter(CardActivity.this, arrayList);
		lv_replies.setAdapter(adapter);

		et_replies = (EditText) findViewById(R.id.et_replies);

		bt_replies = (Button) findViewById(R.id.bt_replies);
		bt_replies.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input that is only whitespace counts as empty, because the text is trimmed
				// before it is compared.
				if (et_replies.getText().toString().trim().equals("")) {
					m_Toast.ShowToast("请正确输入回复内容！");
				} else {
					SendStateEnum sendStateEnum = AddData();
					if (sendStateEnum != SendStateEnum.SendSucceed) {
						m_Toast.ShowToast(sendStateEnum);
					} else {
						m_ServiceManage.m_Dialog.Show("通讯", "正在提交，请稍候...");
					}
					// The box is cleared even when the send fails, so a failed reply has to be
					// typed again.
					et_replies.setText("");
				}
			}
		});
	}

	@Override
	public void SetupViews() {

	}

	@Override
	public void BindService() {
		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// Replies are requested only after binding, since Send relies on the bound
				// service.
				SendStateEnum stateEnum = LoadChatsData();
				if (stateEnum != SendStateEnum.SendSucceed) {
					m_Toast.ShowToast(stateEnum);
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
				}
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				// The dialog is closed for every reply, whether it came from loading or from
				// posting.
				m_Dialog.Close();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("GetForumPosts")) {
						if (data.GetCode() == 0) {
							List<BSONObject> list = data.getItemList();
							// A GetForumPosts reply replaces the list completely and sets a new
							// adapter on the view.
							arrayList.clear();
							for (int i = 0; i < list.size(); i++) {
								arrayList.add(new ChatsItem(list.get(i)));
							}
							adapter = new CardAdapter(CardActivity.this,
									arrayList);
							lv_replies.setAdapter(adapter);
						}
					} else if (data.requestType.equals("AddForumPost")) {
						if (data.GetCode() == 0) {
							m_Toast.ShowToast(data, "回复成功！");
							// The added row is built from the fields this client sent (Content and
							// Name), not from server data, so it has no time or ID.
							ChatsItem item = new ChatsItem();
							item.set_Content((String) data.SendData
									.get("Content"));
							item.set_Name((String) data.SendData.get("Name"));
							arrayList.add(item);
							adapter.notifyDataSetChanged();
							// Selecting the position at the item count scrolls the list to the
							// end, where the new reply appears.
							lv_replies.setSelection(adapter.getCount());
						}else{
							m_Toast.ShowToast(data, "回复失败！");
						}
					}
				}
			}
		};
	}

	/**
	 * Returns SendFailureDataException without sending anything when no post was read from the
	 * Intent.
	 */
	protected SendStateEnum LoadChatsData() {
		SendStateEnum sse;
		if (cardItem != null) {
			SocketTransferData data = DataRequest.GetForumPosts(cardItem
					.get_ID());
			sse = this.Send(data, true);
		} else {
			sse = SendStateEnum.SendFailureDataException;
		}
		return sse;
	}

	protected SendStateEnum AddData() {
		// Posts under a fixed display name with an empty third argument; the trimmed text and the
		// name come back in SendData for the success handler.
		SocketTransferData data = DataRequest.AddForumPost("示例车行用户",
				cardItem.get_ID(), "", et_replies.getText().toString().trim());

		SendStateEnum stateEnum = this.Send(data, true);
		return stateEnum;
	}

	@Override
	public SendStateEnum LoadNewData() {
		return null;
	}

}
