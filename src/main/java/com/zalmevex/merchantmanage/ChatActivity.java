/*
 * Shows one order's chat as a list and sends typed text as chat messages. onCreate reads the ids
 * and binds; a successful bind runs the LoadAnimation's onReload, which sends GetNewChatItems, and
 * every reply comes back through onReceiveData, which routes it by requestType. m_ChatItems and
 * m_ChatContents are shared by reference with the adapter and rebuilt together in SetData. Images
 * are then fetched one at a time: LoadImages requests the first uncached one, and each successful
 * GetGfsData reply, through SaveImage, starts the next pass.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import PririTix.ChatContentAudioItem;
import PririTix.ChatContentImageItem;
import PririTix.ChatContentItem;
import PririTix.ChatContentTextItem;
import PririTix.ChatItem;
import PririTix.RF_ChatContent;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.FileUtil;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import myAdapter.ChatsAdapter;

import org.bson.BSONObject;
import org.bson.types.ObjectId;

import services.MainService;
import services.ServiceManage;

/**
 * 维修订单与车主的对话（extras: MerchantID, OrderID, PlateNumber）。每次收到聊天记录后10秒再刷新一次；
 * 图片按 GfsID 逐张下载并缓存，语音只显示不播放。GroupChatActivity 换布局、适配器并处理其余回复。
 */
public class ChatActivity extends BaseActivity implements BaseClass {
	private ListView listview;
	private EditText et_content;
	private Button bt_chat;
	private BaseAdapter m_Adapter;
	// 两个列表按位置一一对应：类型 / 内容
	protected ArrayList<ChatItem> m_ChatItems = new ArrayList<ChatItem>();
	protected ArrayList<ChatContentItem> m_ChatContents = new ArrayList<ChatContentItem>();
	/**
	 * Filled from the MerchantID and OrderID extras in onCreate; both go into the chat load and
	 * send requests.
	 */
	protected String m_SelectGarageID = "";
	protected String m_SelectOrderID = "";
	private Handler mHandler = new Handler();
	private Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			LoadNewData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ContentLayout());
		m_SelectGarageID = getIntent().getStringExtra("MerchantID");
		m_SelectOrderID = getIntent().getStringExtra("OrderID");
		SetTitle(getIntent().getStringExtra("PlateNumber"));
		SetupViews();
		BindService();
	}

	@Override
	public void SetupViews() {
		listview = (ListView) findViewById(R.id.listview);
		et_content = (EditText) findViewById(R.id.et_content);
		bt_chat = (Button) findViewById(R.id.bt_chat);
		bt_chat.setOnClickListener(this);
		m_Adapter = CreateAdapter();
		listview.setAdapter(m_Adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 只有已下载的图片有路径
				String path = m_ChatContents.get(position).get_UriPath();
				if (path != null && !path.equals(""))
					GoTo.ImageDetails(ChatActivity.this, path);
			}
		});
	}

	protected int ContentLayout() {
		return R.layout.activity_chat;
	}

	/**
	 * 建好适配器并交给它类型列表。
	 */
	protected BaseAdapter CreateAdapter() {
		ChatsAdapter adapter = new ChatsAdapter(this, HandleListItem, m_ChatContents, m_SelectGarageID);
		adapter.getChatItems(m_ChatItems);
		return adapter;
	}

	@Override
	public void BindService() {
		// onReload serves both as the first load, called after binding, and as the reload button:
		// if the request cannot be sent the reload layout appears, otherwise a progress dialog
		// waits for the reply.
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				super.onReload();
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_ServiceManage.m_Dialog.Close();
				} else
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();

		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				m_LoadAnimation.onReload();
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				// Any reply closes the progress dialog, whichever request opened it.
				m_ServiceManage.m_Dialog.Close();
				if (data.requestType.equals("CarWash.GetNewChatItems")) {
					if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful && data.GetCode() == 0) {
						m_LoadAnimation.Layout_Original();
						SetData(data.getItemList());
						// 刷新由回复驱动，失败后停止，点“重新加载”再开始
						mHandler.removeCallbacks(mRefresh);
						// Removing first keeps at most one refresh pending, even when a send or an
						// image reply triggers an extra load.
						mHandler.postDelayed(mRefresh, 10000);
					} else
						m_LoadAnimation.Layout_Reload("加载聊天记录失败");
				} else if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					// A failed code is shown as a toast for every request type except the chat
					// load, which has its own branch above.
					if (data.GetCode() != 0)
						m_Toast.ShowToast(data);
					else if (data.requestType.equals("CarWash.SaveChatLog")) {
						// The input is cleared only after the server saved the message, then the
						// list reloads so the sent message appears from the server's data.
						et_content.setText("");
						LoadNewData();
					} else if (data.requestType.equals("GetGfsData"))
						SaveImage(data.ResultData);
					else
						onOtherReply(data);
				}
			}
		};
	}

	/**
	 * 成功的其他回复，这里不用。
	 */
	protected void onOtherReply(SocketTransferData data) {
	}

	@Override
	public SendStateEnum LoadNewData() {
		return Send(DataRequest.GetNewChatItems(m_SelectOrderID, m_SelectGarageID, true), true);
	}

	/**
	 * 整段对话替换列表；未知类型的消息不显示。
	 */
	protected void SetData(List<BSONObject> list) {
		// Both lists are cleared and filled in step, so position i in one always matches position
		// i in the other; a skipped type is left out of both.
		m_ChatItems.clear();
		m_ChatContents.clear();
		for (BSONObject object : list) {
			ChatItem chatItem = new ChatItem(object);
			ChatContentItem content;
			if (chatItem.get_Type().equals(RF_ChatContent.RequestField_Text))
				content = new ChatContentTextItem(object);
			else if (chatItem.get_Type().equals(RF_ChatContent.RequestField_Image)) {
				content = new ChatContentImageItem(object);
				// Every image starts without a path, so its row does nothing on click until
				// LoadImages finds its file in the cache.
				content.set_UriPath("");
			} else if (chatItem.get_Type().equals(RF_ChatContent.RequestField_Voice))
				content = new ChatContentAudioItem(object);
			else
				continue;
			m_ChatItems.add(chatItem);
			m_ChatContents.add(content);
		}
		LoadImages();
		m_Adapter.notifyDataSetChanged();
	}

	/**
	 * 已缓存的图片填上路径；第一张未缓存的去下载，回复缓存后再走一遍，一次只下载一张。
	 */
	private void LoadImages() {
		for (ChatContentItem item : m_ChatContents) {
			if (!(item instanceof ChatContentImageItem))
				continue;
			String gfsId = ((ChatContentImageItem) item).getContent();
			// The content must be a valid ObjectId string; anything else is skipped instead of
			// reaching the ObjectId constructor, which would throw.
			if (!ObjectId.isValid(gfsId))
				continue;
			String filename = FileUtil.getCache(new ObjectId(gfsId));
			if (filename != null)
				item.set_UriPath(filename);
			else {
				// Returning here leaves later images for the next pass, which SaveImage starts
				// once this one is cached; if the download reply carries an error code, no pass
				// runs until the next SetData.
				Send(DataRequest.GetGfsData(gfsId), true);
				return;
			}
		}
	}

	private void SaveImage(BSONObject result) {
		if (!result.containsField("Content"))
			return;
		try {
			// Content is written out as a local file, and its path is cached under the reply's
			// _id.
			String path = FileUtil.stringToFile((String) result.get("Content")).getPath();
			FileUtil.addCache((ObjectId) result.get("_id"), path);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		LoadImages();
		m_Adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_chat:
			String text = et_content.getText().toString();
			// Whitespace-only input is rejected, but the text is sent untrimmed.
			if (text.trim().equals("")) {
				m_Toast.ShowToast("请输入内容");
			} else if (Send(DataRequest.SaveChatLog(m_SelectOrderID, m_SelectGarageID,
					RF_ChatContent.RequestField_Text, text), true) == SendStateEnum.SendSucceed) {
				m_ServiceManage.m_Dialog.Show("通讯", "正在发送,请稍后...");
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending refresh so it cannot send a request after the screen is gone.
		mHandler.removeCallbacks(mRefresh);
		super.onDestroy();
	}
}
