/*
 * Runs a garage's car-wash queue screen. Once the service binds, it requests the user's garage
 * permissions (request type 0) and picks a garage. It then requests that garage's wash queue (type
 * 1) and splits the orders into a pending list and an in-service list. The radio tabs pick which
 * list the adapter shows. Row buttons send wash-action requests, and each successful action calls
 * onReload again. The field m_sendtype is shared by the refresh paths and decides what onReload
 * fetches, so it must be set before onReload is called.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.OrderStateEnum;
import CustomEnum.PermissionEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;
import CustomEvent.OnItemChildClickListener;

import DataClass.BaseItem;
import DataClass.GaragePermissionItem;
import DataClass.OrderItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import myAdapter.WashQueueAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class Main1Activity extends BaseActivity implements BaseClass
{
	
	RadioGroup main_rg_selecttype;
	RadioButton main_rb_paidui,main_rb_fuwuzhong;
	LinearLayout main_ll_Give;
	LinearLayout main_ll_ScanQueue;
	LinearLayout main_ll_Cashier;
	/**
	 * Stays empty until a permission response picks a garage; while it is empty, LoadNewData(1)
	 * builds no queue request.
	 */
	String m_SelectGarageID="";
	MyDropListView m_DropListView=null;
	WashQueueAdapter m_Adapter=null;
	List<OrderItem> m_Orders=new ArrayList<>();
	/**
	 * 0 shows the pending list and 3 the in-service list; these are the only values setAdapter
	 * handles.
	 */
	int m_SelectType=0;
	/**
	 * Chosen garage and its permissions; it is null until the first non-empty permission response,
	 * and LoadToolsView hides every shortcut while it is null.
	 */
	GaragePermissionItem m_item=null;
	
	/**请求类型：0 车行权限，1 洗车排队列表**/
	int m_sendtype=0;
	
	int TIME=10000;
	Handler handler=new Handler();
	/**刷新洗车排队列表**/
	Runnable runnable=new Runnable() {
		@Override
		public void run() {
			try {
				// Set before onReload, because onReload sends LoadNewData(m_sendtype); without it
				// a timer tick could re-request permissions instead of the queue.
				m_sendtype=1;
				m_LoadAnimation.onReload();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// 加载布局文件
		setContentView(R.layout.activity_main1);
		BindService();
		SetupViews();
	};
	
	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		if(title!=null){
			title.setText("洗车管理");
		}	
	}
	
	@Override
	public void BindService() 
	{
		m_LoadAnimation=new LoadAnimation(this){
			@Override
			public void onReload(){
				// Repeats whichever request m_sendtype names. On failure it shows the reload
				// layout, a toast and ends the pull-refresh spinner, so the user can retry.
				SendStateEnum sendstate=LoadNewData(m_sendtype);
				if(sendstate!=SendStateEnum.SendSucceed){
					m_LoadAnimation.Layout_Reload("通讯异常");
					m_ServiceManage.m_Toast.ShowToast(sendstate);
					m_DropListView.onRefreshComplete();
				}
			}
		};
		m_ServiceManage=new ServiceManage(this){
			@Override
			public void onServiceBindSucceed(MainService service) 
			{
				super.onServiceBindSucceed(service);
				// A fresh binding always starts from permissions, since the queue request needs a
				// garage ID taken from that response.
				m_sendtype=0;
				m_LoadAnimation.onReload();
			}
			
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,Object object) 
			{
				// A connection change resets to the permission request and the pending tab, so the
				// next reload starts over from garage selection.
				m_sendtype=0;
				m_SelectType=0;
				main_rb_paidui.setChecked(true);
				
				m_DropListView.onRefreshComplete();
				m_ServiceManage.m_Dialog.Close();
				m_LoadAnimation.Layout_Reload("网络异常,请重新加载！");
				super.onChangeConnedState(ConnedState, object);
			}
			
			@Override
			public void onReceiveData(SocketTransferData data) 
			{
				super.onReceiveData(data);
				// Closes the progress dialog that LoadNewData(SocketTransferData) opens, for every
				// received response.
				m_ServiceManage.m_Dialog.Close();
				
				if(data.DisposeState==DisposeStateEnum.ReceiveSuccessful){
					 /**车行权限**/ 
					if(data.requestType.equals("CarWash.QueryGaragePermission")){ 
						if(data.GetCode()==0){
							List<BSONObject> list=data.getItemList();						
							if(list.size()==0){
								// No garage is picked here, so m_SelectGarageID and the tools stay
								// as they were.
								m_LoadAnimation.Layout_Reload("对不起!您还没有可以管理的车行！");
							}else{
								// Reset, then prefer the garage whose ID matches the stored
								// selection and fall back to the first entry. For example, with
								// stored ID "B" and list [A, B] this picks B; with a stored ID not
								// in the list it picks A.
								m_item=null;
								for (int n = 0; n < list.size(); n++) {
									GaragePermissionItem _item=new GaragePermissionItem(list.get(n));
									if(m_MainConfig.appInfo.SelectGaragetID().equals(_item.getID()))
									{
										m_item=_item;
										
										break;
									}
								}
								if(m_item==null){
									m_item=new GaragePermissionItem(list.get(0));
								}
								// Stores the choice so the same garage is matched on the next
								// permission response.
								m_MainConfig.appInfo.SetSelectGaragetID(m_item.getID());
								
								// Runs after m_item is set, so shortcut visibility follows the new
								// garage's permissions.
								LoadToolsView();
								
								// Must be set before LoadNewData(1) below, which needs a non-empty
								// garage ID.
								m_SelectGarageID=m_item.getID();
								
								//判断是否启用预约
								if(m_item!=null&&!m_item.get_CanBespeak()){
									main_rb_fuwuzhong.setVisibility(View.GONE);
									main_rb_paidui.setText("网络支付");
								}
								else{
									main_rb_fuwuzhong.setVisibility(View.VISIBLE);
									main_rb_paidui.setText("排队中");
								}								
								
								SetTitle(m_item.getName());
								// This also sets m_sendtype to 1, so later reloads from the timer,
								// pull-refresh or successful actions re-fetch the queue.
								LoadNewData(1);
							}
						}
					}
					/**洗车排队列表**/
					else if(data.requestType.equals("CarWash.GetWashQueue")){
						if(data.GetCode()==0){
							List<BSONObject> list=data.getItemList();
							//插入数据分类显示
							Classify(list);
							// Rebuild after Classify so the tab labels and adapter use the new
							// lists.
							setAdapter();
						}
						else{ 
							m_Toast.ShowToast(data);
						}
						// Ends the pull-refresh spinner whatever code the server returned.
						m_DropListView.onRefreshComplete();
					}
					/**开始冲洗**/
					/**完成冲洗**/
					/**完成服务**/
					/**取消排队**/
					else if(data.requestType.equals("CarWash.WashStartRinse")||
							data.requestType.equals("CarWash.WashCompleteRinse")||
							data.requestType.equals("CarWash.WashCompleted")||
							data.requestType.equals("CarWash.WashCancel")){
						if(data.GetCode()==0){
							m_Toast.ShowToast(data,"操作成功!");
							// On success this repeats the request named by m_sendtype; that is 1
							// once the queue has loaded, so the list refreshes.
							m_LoadAnimation.onReload();
						}
						else{
							m_Toast.ShowToast(data,"请求失败，请重试!");
						}
					}
				}
			}

		};
	}
		
	@Override
	public void SetupViews() 
	{
		main_rg_selecttype=(RadioGroup)findViewById(R.id.main_rg_selecttype);
		main_rb_paidui=(RadioButton)findViewById(R.id.main_rb_paidui);
		main_rb_fuwuzhong=(RadioButton)findViewById(R.id.main_rb_fuwuzhong);
		//默认选择排队单
		main_rb_paidui.setChecked(true);
		main_rg_selecttype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int radioButton) {
				// Switching tabs only re-renders the lists already loaded; it sends no request.
				switch (radioButton) {
				case R.id.main_rb_paidui:
					m_SelectType=0;
					setAdapter();
					break;
				case R.id.main_rb_fuwuzhong:
					m_SelectType=3;
					setAdapter();
					break;
				}
			}
		});
		
		// The list view is set up first because setAdapter uses m_DropListView. At startup both
		// lists are empty and m_item is null.
		SetupView_ListView();
		setAdapter();
		LoadToolsView();
	}
	/**加载功能快捷键**/
	private void LoadToolsView(){
		 // Called from SetupViews and from every permission response, so views are looked up and
		 // listeners registered again each time.
		 main_ll_ScanQueue=(LinearLayout)findViewById(R.id.main_ll_ScanQueue);
		 main_ll_ScanQueue.setOnClickListener(this);
		 main_ll_Cashier=(LinearLayout)findViewById(R.id.main_ll_Cashier);
		 main_ll_Cashier.setOnClickListener(this);
		 main_ll_Give=(LinearLayout)findViewById(R.id.main_ll_Give);
		 main_ll_Give.setOnClickListener(this);
		 
		 if(m_item==null){
			 main_ll_ScanQueue.setVisibility(View.GONE);
			 main_ll_Cashier.setVisibility(View.GONE);
			 main_ll_Give.setVisibility(View.GONE);
		 }
		 else{
			 // Shown with the Queue permission or for admins. When booking is off, the shortcut
			 // label is replaced.
			 if(m_item.getPermission().PermissionContains(PermissionEnum.Queue)||m_item.getPermission().getIsAdmian()){
				 main_ll_ScanQueue.setVisibility(View.VISIBLE);
				 if(!m_item.get_CanBespeak()){
					((TextView)findViewById(R.id.main_tx_ScanQueue)).setText("选择服务");
				 }
			 }
			 else 
				 main_ll_ScanQueue.setVisibility(View.GONE);
			 
			 if(m_item.getPermission().PermissionContains(PermissionEnum.Cashier)||m_item.getPermission().getIsAdmian())
				 main_ll_Cashier.setVisibility(View.VISIBLE);
			 else 
				 main_ll_Cashier.setVisibility(View.GONE);
		 }
	}
	/**
	 * Wires pull-to-refresh and the per-row action buttons of the queue list.
	 */
	private void SetupView_ListView(){
		m_DropListView=(MyDropListView)findViewById(R.id.listview);
		m_DropListView.setOnDropRefreshListener(new OnDropRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh always asks for the queue, not permissions.
				m_sendtype=1;
				m_LoadAnimation.onReload();
			}
		});
		m_DropListView.setOnItemChildClickListener(new OnItemChildClickListener() {		
			@Override
			public void OnChildClick(View view, final int position) {
				OrderItem item;
				// The position indexes the list for the button's tab: pending-row buttons read
				// m_paiduiList, while rinse-complete and wash-complete read m_fuwuzhongiList.
				switch (view.getId()) {
				case R.id.item_order_queue_dingjia:
					item=(OrderItem)m_paiduiList.get(position);
					GoTo.ScanQueue(Main1Activity.this,m_SelectGarageID,item,m_item.get_CanBespeak());
					break;
			    case R.id.item_order_queue_kaishichongxi:
			    	item=(OrderItem)m_paiduiList.get(position);
					// Action requests go through LoadNewData(SocketTransferData); the reply is
					// handled in the onReceiveData action branch.
					LoadNewData(DataRequest.WashStartRinse(item.get_ID(),m_SelectGarageID,item.get_Car().get_PlateNumber()));
					break;
			    case R.id.item_order_queue_fuwuwancheng:
			    	item=(OrderItem)m_paiduiList.get(position);
			    	ZhiJieFuWuWanCheng(item);
					break;
			    case R.id.item_order_queue_chongxiwancheng:
			    	item=(OrderItem)m_fuwuzhongiList.get(position);
			    	LoadNewData(DataRequest.WashCompleteRinse(item.get_ID(),m_SelectGarageID,item.get_Car().get_PlateNumber()));
					break;
			    case R.id.item_order_queue_chaxiwancheng:
			    	final OrderItem item1=(OrderItem)m_fuwuzhongiList.get(position);
			    	LoadNewData(DataRequest.WashCompleted(item1.get_ID(),m_SelectGarageID, item1.get_Car().get_PlateNumber()));
					break;
			    case R.id.item_order_queue_quxiaopaidui:
			    	final OrderItem item0=(OrderItem)m_paiduiList.get(position);
			    	// Cancelling asks for confirmation first; the request is sent only from the
			    	// positive button.
			    	new AlertDialog.Builder(Main1Activity.this).setTitle("取消排队").setMessage("是否取消车牌号【"+item0.get_Car().get_PlateNumber()+"】客户\n排队信息").setPositiveButton("确认取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
				    			LoadNewData(DataRequest.WashCancel(item0.get_ID(),m_SelectGarageID, item0.get_Car().get_PlateNumber()));
							}
						}).setNegativeButton("不取消", null).show();
			    	break;
				default:
					break;
				}
			}
			@Override
			public void OnChildClick(View view, int position, Object carModel) {
				
			}
		});
		
		m_DropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
			}
		});
	}
	
	public void ZhiJieFuWuWanCheng(final OrderItem item){
		AlertDialog.Builder builder= new AlertDialog.Builder(this)
		.setTitle("注销").setMessage("是否确认直接完成【车牌号"+item.get_Car().get_PlateNumber()+"】服务状态！")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LoadNewData(DataRequest.WashCompleted(item.get_ID(),m_SelectGarageID, item.get_Car().get_PlateNumber()));
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		AlertDialog ad = builder.create();
		ad.setCanceledOnTouchOutside(false);
		ad.show();
	}
	
	/**
	 * Records the type so later onReload calls repeat it. Type 0 builds the permission request and
	 * shows the loading animation; type 1 builds the queue request only when a garage is selected.
	 * The caller handles the returned send state.
	 */
	public SendStateEnum LoadNewData(int type){
		m_sendtype=type;
		SocketTransferData data=null;
		if(type==0){
			data=DataRequest.QueryGaragePermission();
			m_LoadAnimation.Layout_LoadingAnim();
		}
		else if(type==1 && !m_SelectGarageID.equals(""))
		  {
				data=DataRequest.GetWashQueue(m_SelectGarageID);
		 }
		 return Send(data,true);
	}
	
	@Override
	public SendStateEnum LoadNewData() {
		return null;
	}
	
	/**
	 * Leaves m_sendtype unchanged, so the reload after a successful action repeats the last list
	 * request. On success it opens the progress dialog that onReceiveData closes.
	 */
	public SendStateEnum LoadNewData(SocketTransferData data)
	{
		m_LoadAnimation.Layout_LoadingAnim();
		SendStateEnum sendstate=Send(data,true);
		if(sendstate!=SendStateEnum.SendSucceed){
			m_LoadAnimation.Layout_Reload("通讯异常");
			m_ServiceManage.m_Toast.ShowToast(sendstate);
			m_DropListView.onRefreshComplete();
		}
		else
			m_ServiceManage.m_Dialog.Show("通讯", "正在请求服务器，请稍后...");
		return sendstate;
	}
	
	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		switch (view.getId()) {
		case R.id.main_ll_ScanQueue:
			// With booking on, only the garage is passed; otherwise a new empty OrderItem and the
			// booking flag are passed as well.
			if(m_item.get_CanBespeak())
				GoTo.ScanQueue(this, m_SelectGarageID);
			else
				GoTo.ScanQueue(this, m_SelectGarageID,new OrderItem(),m_item.get_CanBespeak());
			break;
		case R.id.main_ll_Cashier:
			GoTo.Cashier(this, m_SelectGarageID);
			break;
		case R.id.main_ll_Give:
				GoTo.Give(this, m_SelectGarageID);
			break;
		}
		
	}
	
	 /**
     * 处理活动返回结果
     */
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {        
        if (data != null) {
            // Request code 0 with result data starts a new instance of this activity and finishes
            // this one, so loading restarts from permissions.
            if(requestCode == 0){
            	Intent intent=new Intent(this,Main1Activity.class );
				 startActivity(intent);
				 this.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    
    /**
     * Filled by Classify; the row click handlers index these lists by position.
     */
    List<BaseItem> m_paiduiList=new ArrayList<>();  
    List<BaseItem> m_fuwuzhongiList=new ArrayList<>();
    
    /**
     * Labels both tabs with their counts, creates a new adapter for the selected list and toggles
     * the no-data layout when that list is empty.
     */
    private void setAdapter(){
    	//判断是否启用预约排队
    	if(m_item!=null&&!m_item.get_CanBespeak()){
    		main_rb_paidui.setText("网络支付【"+m_paiduiList.size()+"人】");
    	}
    	else{
    		main_rb_paidui.setText("排队中【"+m_paiduiList.size()+"人】");
    	}
    	
    	main_rb_fuwuzhong.setText("服务中【"+m_fuwuzhongiList.size()+"人】");
    	switch (m_SelectType) {
		case 0:
			m_Adapter=new WashQueueAdapter(this, m_paiduiList);
			m_LoadAnimation.Layout_NoData((m_paiduiList.size()>0 ? false : true));
			break;
		case 3:
			m_Adapter=new WashQueueAdapter(this, m_fuwuzhongiList);
			m_LoadAnimation.Layout_NoData((m_fuwuzhongiList.size()>0 ? false : true));
			break;
		default:
			break;
		}
    	m_Adapter.setGaragePermission(m_item);
    	m_DropListView.setAdapter(m_Adapter);
    }
    
    /**
     * Order types 0 and 1 go to the pending list and 2 and 3 to the in-service list. Every order,
     * any type, is also added to m_Orders.
     */
    private void Classify(List<BSONObject> list)
    {
    	//订单赋值，包含获取各个类型的对应的单子
    	m_Orders.clear();
    	
    	//对象分类
    	m_paiduiList.clear();
    	m_fuwuzhongiList.clear();
    	
    	for (int n = 0; n < list.size(); n++) {
			OrderItem item=new OrderItem(list.get(n));
			switch (item.GetOrderType()) 
			{
				case 0:
				case 1:
					m_paiduiList.add(item);
					break;
				case 2:
				case 3:
					m_fuwuzhongiList.add(item);
					break;
				default:
					break;
			}
			m_Orders.add(item);
		}
    	
    	//排队单先按到达时间/预计下单时间升序，再将已到达的排在前面
    	Collections.sort(m_paiduiList, new DataClassBaseItem(0));
    	// Collections.sort is stable, so this second pass puts arrived orders first and keeps the
    	// time order inside each group. For example, A (arrived 10:05), B (not arrived, expected
    	// 9:50) and C (arrived 9:40) become C, B, A after the first sort and C, A, B after this
    	// one.
    	Collections.sort(m_paiduiList, new DataClassBaseItem(1));
    }
    
    /**
     * Sort type 0 compares by time and 1 by arrival; any other value treats all items as equal.
     */
    public static final class DataClassBaseItem implements Comparator<BaseItem> 
    {
    	public int m_sortType=0;
    	public DataClassBaseItem(int sortType){
    		m_sortType=sortType;
    	}
    	
    	@Override
		public int compare(BaseItem item1, BaseItem item2) {	
    		int size=0;
    		switch (m_sortType) {
    		case 0:
    			size=comparePaymentTime(item1, item2);
				break;
    		case 1://到达服务时间
    			size=compareArrive(item1, item2);
    			break;
    		default:
				break;
			}
    		return size;
    	}
    	
    	//按到达时间-->预计下单时间升序
    	public int comparePaymentTime(BaseItem item1, BaseItem item2){
    		// Uses the arrival time, or the expected time when there is none. An item with neither
    		// time sorts before one that has a time; two such items compare equal.
    		int size=0;
    		Date m1=((OrderItem)item1).getStateTimeDate(OrderStateEnum.Arrive);
  			if(null==m1)
  			{
  				m1=((OrderItem)item1).get_ExpectTime();
  			}
  			Date m2=((OrderItem)item2).getStateTimeDate(OrderStateEnum.Arrive);
  			if(null==m2)
  			{
  				m2=((OrderItem)item2).get_ExpectTime();
  			}
  			if(null!=m1&&null!=m2)
  				size=m1.compareTo(m2);
  			else if(null==m1)
  				size=(null==m2)?0:-1;
  			else if(null==m2)
  				size=1;
  			return size;
    	}
    	
    	
    	//已到达的排在未到达的前面
    	public int compareArrive(BaseItem item1, BaseItem item2){
    		// Returns -1 when only the first item has arrived and 1 when only the second has. Both
    		// or neither give 0, so a stable sort keeps the earlier order.
    		int size=0;
    		//到达服务时间
    		Date pm1=((OrderItem)item1).getStateTimeDate(OrderStateEnum.Arrive);
    		Date pm2=((OrderItem)item2).getStateTimeDate(OrderStateEnum.Arrive);
    		if(pm1!=null && pm2==null)
    			size=-1;
    		else if(pm1==null && pm2!=null)
    			size=1;
    		
    		return  size;
    		
    	}
    }

	@Override
	protected void onStart()
	{
		// Reloads with the current m_sendtype only when bindService is already set; otherwise
		// onServiceBindSucceed starts the loading.
		if(m_ServiceManage.bindService!=null){
			m_LoadAnimation.onReload();
		}
		super.onStart();
	}
}
