/*
 * Shows a forum screen: a side menu of boards and a pull-to-refresh list of the selected board's
 * posts. Once the service binds, LoadNewData sends GetForumPosts with no ID. That reply fills
 * menuList, selects its first board into chatsItem, and LoadChatsData then requests that board's
 * posts. onReceiveData tells the two replies apart by whether the sent request carried SuperID.
 * chatsItem is the shared selection that posting, refreshing and onStart all read; until the board
 * list arrives it is null and LoadChatsData sends nothing.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;

import CustomControls.XListView;

import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.ChatsItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import myAdapter.ChatsMenuAdapter;
import myAdapter.CommunityAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class CommunityActivity extends BaseActivity implements BaseClass,XListView.IXListViewListener {

	private XListView xListview;
	private CommunityAdapter adapter;
	private ArrayList<ChatsItem> arrayList;
	private ArrayList<ChatsItem> menuList;
	private TextView tv_fatie;
	private ListView lv_plate;
	private LinearLayout ll_menu;
	private TextView tv_menu;
	private ChatsMenuAdapter chatsMenuAdapter;
	private ChatsItem chatsItem;
	private Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community);
		SetTitle("\u8f66\u561a\u513f\u5b98\u65b9\u793e\u533a");
		// Both lists must exist before initView, which hands arrayList to the adapters.
		arrayList = new ArrayList<ChatsItem>();
		menuList = new ArrayList<ChatsItem>();
		initView();
		BindService();
		mHandler = new Handler();
	}

	private void initView()
	{
		xListview = (XListView) findViewById(R.id.xListview);
		xListview.setPullLoadEnable(true);
		adapter = new CommunityAdapter(this, arrayList);
		xListview.setAdapter(adapter);
		xListview.setXListViewListener(this);
		xListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				 // The clicked position is shifted down by one before indexing, so list position 1
				 // opens the first post in arrayList.
				 ChatsItem cardItem = arrayList.get(position-1);
				 GoTo.PostDetailed(CommunityActivity.this, cardItem);
			}
		});
		
		tv_fatie = (TextView) findViewById(R.id.tv_fatie);
		tv_fatie.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the currently selected board, which is null until a board list has loaded
				// or a menu row has been clicked.
				GoTo.PostCard(CommunityActivity.this,chatsItem);
			}
		});
		
		//菜单选择
		lv_plate = (ListView) findViewById(R.id.lv_plate);
		chatsMenuAdapter = new ChatsMenuAdapter(this,arrayList);
		lv_plate.setAdapter(chatsMenuAdapter);
		lv_plate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Marks the row as selected in the menu adapter and makes its board the target of
				// LoadChatsData, new posts and later refreshes.
				chatsItem = chatsMenuAdapter.SetSelectChatsItem(position);
						LoadChatsData();
			}
		});
		
		//菜单显示
		ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
		tv_menu = (TextView) findViewById(R.id.tv_menu);
		tv_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any visibility other than GONE, including INVISIBLE, hides the menu.
				ll_menu.setVisibility(ll_menu.getVisibility() == View.GONE ? View.VISIBLE:View.GONE);
			}
		});
	}
	/**
	 * Ends both the pull-to-refresh and load-more indicators; called when a reply arrives or a
	 * refresh send fails.
	 */
	private void onLoad() {
		xListview.stopRefresh();
		xListview.stopLoadMore();
		xListview.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// On a successful send the indicators stay until onReceiveData calls onLoad; on
				// any other result they are stopped here.
				if (LoadChatsData() != SendStateEnum.SendSucceed)
					onLoad();
			}
		}, 300);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// No further page is requested; the load-more indicator is just cleared after 300
				// ms.
				onLoad();
			}
		}, 300);
	}
	@Override
	public void BindService() {
		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// First request after binding is the board list, asked for with a null ID.
				SendStateEnum stateEnum = LoadNewData();
				if (stateEnum != SendStateEnum.SendSucceed)
					m_Toast.ShowToast(stateEnum);
				else
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
			}
			
			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				// Every reply, whatever its type or result, closes the dialog and stops the list
				// indicators.
				m_Dialog.Close();
				onLoad();
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if(data.requestType.equals("GetForumPosts")){
						if (data.GetCode() == 0) {
							List<BSONObject> list = data.getItemList();
							// A request that carried SuperID asked for one board's posts, so the
							// reply replaces arrayList and a fresh adapter is set. Any other
							// GetForumPosts reply is treated as the board menu.
							if(data.SendData.containsField("SuperID")){
								arrayList.clear();
								for (int i = 0; i < list.size(); i++) {
									arrayList.add(new ChatsItem(list.get(i)));
								}
								adapter = new CommunityAdapter(CommunityActivity.this, arrayList);
								xListview.setAdapter(adapter);
							}else{
								menuList.clear();
								for (int i = 0; i < list.size(); i++) {
									menuList.add(new ChatsItem(list.get(i)));
								}
								// An empty board list changes nothing else and leaves chatsItem as
								// it was, so no posts are requested.
								if(menuList.size()>0){
									chatsMenuAdapter = new ChatsMenuAdapter(CommunityActivity.this,menuList);
									lv_plate.setAdapter(chatsMenuAdapter);
									// The first board is selected by default and its posts are
									// requested straight away.
									chatsItem = chatsMenuAdapter.SetSelectChatsItem(0);
									SendStateEnum sse = LoadChatsData();
									if (sse != SendStateEnum.SendSucceed)
										m_Toast.ShowToast(sse);
									else
										m_ServiceManage.m_Dialog.Show("通讯", "正在加载...");
								}
							}
						}
					}
				}// end if receive
			}
		};

	}

	@Override
	public void SetupViews() {

	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = DataRequest.GetForumPosts(null);
		SendStateEnum SSE = Send(data, true);
		return SSE;
	}
	
	public SendStateEnum LoadChatsData(){
		SendStateEnum sse = null;
		// With no board selected nothing is sent and SendFailureDataException is returned, which
		// onRefresh treats like any failed send.
		if(chatsItem !=null){
			SocketTransferData data = DataRequest.GetForumPosts(chatsItem.get_ID());
		 	sse = Send(data, true);
		}else
			sse = SendStateEnum.SendFailureDataException;
		return  sse;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// m_ServiceManage is already set by onCreate, so this also runs on the first start.
		// chatsItem is then null and LoadChatsData returns without sending; on later starts it
		// refreshes the selected board's posts.
		if (m_ServiceManage != null) {
			LoadChatsData();	
		}
	}
	
}
