/*
 * Shows a car-wash order's details and a popup for picking a service price. Once the background
 * service binds, the load animation's reload starts a chain of three requests: the order, then the
 * garage's info, then its happy hours. Each request is sent from the success handler of the one
 * before. The order fills the basic, price, checkout and state views, while the garage's service
 * prices and the happy hours active now go to the popup. The garage and order IDs read in onCreate
 * are shared by all three requests, and the loading layout is restored only when the happy-hour
 * response succeeds.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomEnum.DisposeStateEnum;
import CustomEnum.PayType;
import CustomEnum.ReservationTypeEnum;
import CustomEnum.SendStateEnum;

import CustomPopupWindow.SelectServicePricePopupWindow;

import DataClass.GarageItem;
import DataClass.HappyHourItem;
import DataClass.OrderItem;
import DataClass.OrderStateItem;
import DataClass.ServicePriceItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

/**
 * 洗车订单具细信息Activity
 */
public class WashOrderInfoActivity extends BaseActivity implements BaseClass
{

	/**
	 * Both IDs default to empty; LoadNewData treats an empty ID as missing data and sends nothing.
	 */
	String m_SelectGarageID = "";
	String m_SelectOrderID = "";			//选中订单ID

	/**
	 * Set only from a successful order response; SetDate does nothing while it is still null.
	 */
	OrderItem m_Order = null;				//订单项   
	SelectServicePricePopupWindow m_SelectServicePricePopupWindow = null;	//选择服务项菜单栏
	

	TextView order_tv_ReservationType ,order_tv_PlateNumber ,order_tv_Time ,order_tv_ExpectTime ,
			order_tv_Edit_ServiceName  , order_tv_CheckOutType ,order_tv_Cash;
	
	TextView order_tv_ServiceName ,order_tv_ServicePrice ,order_tv_HappyHour;
	
	LinearLayout order_ll_state;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		m_SelectOrderID = this.getIntent().getStringExtra("OrderID");
		setContentView(R.layout.activity_wash_order_info);	// 设置当前界面布局
		
		m_SelectServicePricePopupWindow = new SelectServicePricePopupWindow(WashOrderInfoActivity.this);

		m_SelectServicePricePopupWindow.SetOnClickListener(this);
			
		SetTitle("订单详情");
		// Views must be looked up before BindService, because the bind callback starts the
		// requests whose responses write into these views.
		SetupViews();
		BindService();

	}

	
	@Override
	public void BindService() 
	{
		m_LoadAnimation = new LoadAnimation(this)
		{	
			@Override
			public void onReload() {
				// Any result other than SendSucceed replaces the loading animation with the reload
				// layout and a network-error message.
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();
		
		
		m_ServiceManage = new ServiceManage(WashOrderInfoActivity.this){
			@SuppressWarnings("rawtypes")
			@Override
			public void onReceiveData(SocketTransferData data) 
			{
				// Responses are routed by request type. Each success sends the next request, so
				// the order, garage info and happy hours are requested in that sequence. A nonzero
				// code shows a toast and sends nothing further.
				if(data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if(data.requestType.equals("CarWash.GetWashOrder")) {
						if(data.GetCode() == 0)
						{
							m_Order = new OrderItem(data.ResultData);
							SetDate();
							LoadGarageNewData();
						}
						else
						{
							m_Toast.ShowToast(data);
						}
					}
					else if(data.requestType.equals("CarWash.GetGarageInfo")) {
						if(data.GetCode() == 0)
						{
							GarageItem item = new GarageItem(data.ResultData);
							// The popup gets the garage's full service price list, separate from
							// the single price stored on the order.
							m_SelectServicePricePopupWindow.setServicePriceData(item.get_ServicePrices());
							
							LoadNewHappyHourData();
						}
						else
						{
							m_Toast.ShowToast(data);
						}
					}
					else if(data.requestType.equals("CarWash.GetHappyHours")) {
						if(data.GetCode() == 0)
						{
							// Only this last step restores the normal layout, so a failure earlier
							// in the chain leaves the loading animation in place.
							m_LoadAnimation.Layout_Original();
							List<HappyHourItem> m_HappyHours = new ArrayList<HappyHourItem>();
							List<BSONObject> list = data.getItemList();
							Date NowDate = new Date();
							for(int n=0; n<list.size(); n++)
							{  
								HappyHourItem item = new HappyHourItem(list.get(n));
								// Keeps only happy hours whose start and end dates surround the
								// moment this response is handled. How the boundaries themselves
								// are treated is up to DateTimeConversion.Between.
								if(DateTimeConversion.Between(NowDate ,item.get_StartDate() ,item.get_EndDate()))
								{
									m_HappyHours.add(item);
								}
							}
							m_SelectServicePricePopupWindow.setHappyHourData(m_HappyHours);
						}
						else
						{
							m_Toast.ShowToast(data);
						}
					}
					
				}
				 // The base handler runs for every response, including failures and request types
				 // not matched above.
				 super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// Bind completion starts the first request through the same onReload path that the
				// load animation itself uses.
				m_LoadAnimation.onReload();
			}

		};
	}

	
	@Override
	public void SetupViews() 
	{  
		order_tv_ReservationType = (TextView)findViewById(R.id.order_tv_ReservationType);
		order_tv_PlateNumber = (TextView)findViewById(R.id.order_tv_PlateNumber);
		order_tv_Time = (TextView)findViewById(R.id.order_tv_Time);
		order_tv_ExpectTime = (TextView)findViewById(R.id.order_tv_ExpectTime);
		order_tv_ServiceName = (TextView)findViewById(R.id.order_tv_ServiceName);
		order_tv_ServicePrice = (TextView)findViewById(R.id.order_tv_ServicePrice);

		order_tv_HappyHour = (TextView)findViewById(R.id.order_tv_HappyHour);
		
		order_tv_Edit_ServiceName = (TextView)findViewById(R.id.order_tv_Edit_ServiceName);
		order_tv_Edit_ServiceName.setOnClickListener(this);
		
		order_tv_CheckOutType = (TextView)findViewById(R.id.order_tv_CheckOutType);
		order_tv_Cash = (TextView)findViewById(R.id.order_tv_Cash);

		order_ll_state = (LinearLayout)findViewById(R.id.order_ll_state);
		
	}

	@Override
	public void onClick(View view) 
	{
		super.onClick(view);
		switch (view.getId())
		{
		case R.id.order_tv_Edit_ServiceName:
			findViewById(R.id.acn_mview);
			// The price picker drops down anchored under the tapped edit label.
			m_SelectServicePricePopupWindow.showAsDropDown(view);
			break;
			
		default:
			break;
		}
	}
	
	
	@Override
	public SendStateEnum LoadNewData() {
		//判断数据是否为空
		SendStateEnum sse;
		// Both IDs are needed for the order request; an empty one yields SendFailureDataException,
		// which onReload turns into the error layout.
		if(!m_SelectOrderID.equals("") && !m_SelectGarageID.equals("")) {
			SocketTransferData data = DataRequest.GetWashOrder(m_SelectGarageID ,m_SelectOrderID);
			sse = Send(data, true);
		}else{
			sse = SendStateEnum.SendFailureDataException;
		}
		 return sse;
		 
	}
	
	
	public SendStateEnum LoadGarageNewData() {
		SocketTransferData data = null;
		// With no garage ID, data stays null and is still passed to Send.
		if(!m_SelectGarageID.equals("")) {
			data = DataRequest.GetGarageInfo(m_SelectGarageID);
		}
		return Send(data ,false);
	}

	
	public SendStateEnum LoadNewHappyHourData() {
		SocketTransferData data = null;
		if(!m_SelectGarageID.equals("")) {
			data = DataRequest.GetHappyHours(m_SelectGarageID);
		}
		return Send(data ,false);
	}
	

	public void SetDate()
	{
		// Fills the sections in a fixed order, and only once an order has arrived.
		if(m_Order != null)
		{
			SetBasicsDate();
			SetServicePriceDate();
			SetChackOutDate();
			SetStateDate();
		}
	}
	
	public void SetBasicsDate()
	{
		order_tv_ReservationType.setText(m_Order.get_ReservationType().getName());
		order_tv_PlateNumber.setText(m_Order.get_Car().get_PlateNumber());
		// A missing order time shows 未知, and a missing expected time shows 无预约时间, instead of a
		// formatted date.
		if(m_Order.get_Time() != null) {
			order_tv_Time.setText(DateTimeConversion.DateToString(m_Order.get_Time()));
		}
		else {
			order_tv_Time.setText("未知");
		}
		
		
		if(m_Order.get_ExpectTime() != null) {
			order_tv_ExpectTime.setText(DateTimeConversion.DateToString(m_Order.get_ExpectTime()));
		}
		else {
			order_tv_ExpectTime.setText("无预约时间");
		}
			
	}
	
	public void SetChackOutDate()
	{
		// Every branch, including both reservation cases under Unselected, writes the checkout
		// type's name into both the type and cash views.
		switch(m_Order.get_CheckoutType()){
			case Unselected:
				if(m_Order.get_ReservationType() == ReservationTypeEnum.NonMember)
				{
					order_tv_CheckOutType.setText(m_Order.get_CheckoutType().getName());
					order_tv_Cash.setText(m_Order.get_CheckoutType().getName());
				}
				else
				{
					order_tv_CheckOutType.setText(m_Order.get_CheckoutType().getName());
					order_tv_Cash.setText(m_Order.get_CheckoutType().getName());
				}
				break;
				
			default:
				order_tv_CheckOutType.setText(m_Order.get_CheckoutType().getName());
				order_tv_Cash.setText(m_Order.get_CheckoutType().getName());
				break;
		}
	}
	

	/**
	 * 服务价格以及智惠时刻数据
	 */
	public void SetServicePriceDate()
	{
		if(m_Order.get_ServicePrice() != null)
		{
			ServicePriceItem _ServicePrice = m_Order.get_ServicePrice();
			order_tv_ServiceName.setText(_ServicePrice.get_Name());
			
			//设置价格
			switch (m_Order.get_ReservationType())
			{
			case NonMember:
				// The stored price is divided by 100 as a double before the yuan suffix, so 2550
				// shows as 25.5元 【市场价】.
				order_tv_ServicePrice.setText(_ServicePrice.get_Price().intValue() / (double)100 + "元" + "  【市场价】");
				break;
			// Network and merchant members both see the member price. Any other reservation type
			// shows 未知 for both name and price.
			case NetworkMembers:
			case MerchantMember:
				order_tv_ServicePrice.setText(_ServicePrice.get_MemberPrice().intValue() / (double)100 + "元" + "  【会员价】");
				break;
				
			default:
				order_tv_ServiceName.setText("未知");
				order_tv_ServicePrice.setText("未知");
				break;
			}

		}
		else
		{
			order_tv_ServiceName.setText("未选择服务");
			order_tv_ServicePrice.setText("未选择服务");

		}
		
		String HappyHourInfo = "无优惠";
		if(m_Order.get_HappyHourItem() != null)
		{
			  HappyHourItem HappyHour = m_Order.get_HappyHourItem();
			  HappyHourInfo = "【" + HappyHour.get_Title() + "】";
			  // A positive value reads as a discount and a negative one as a surcharge with the
			  // sign flipped, so -300 shows as 加价 3元. Zero appends 无优惠 after the title.
			  if(HappyHour.get_DiscountOff() > 0) {
				  HappyHourInfo += " 优惠  " + HappyHour.get_DiscountOff() / 100 + "元";
			  }
			  else if(HappyHour.get_DiscountOff() < 0) {
				  HappyHourInfo += " 加价 " + (HappyHour.get_DiscountOff() / 100) * -1 + "元";
			  }
			  else {
				  HappyHourInfo += "无优惠"; 
			  }
		}
		order_tv_HappyHour.setText(HappyHourInfo);

	}
	
	/**
	 * 添加状态时间段
	 */
	public void SetStateDate()
	{
		// Clearing first keeps repeated SetDate calls from stacking duplicate state rows.
		order_ll_state.removeAllViews();
		for(int n=0; n<m_Order.get_OrderStateItem().size(); n++)
		{
			OrderStateItem Stateitem = (OrderStateItem) m_Order.get_OrderStateItem().get(n);
	    	TextView tv = new TextView(this);
	    	tv.setText(Stateitem.TimeToString() + "\n" + Stateitem.StateToString()); //文本
	    	// setHeight takes pixels, so the row height does not scale with screen density.
	    	tv.setHeight(80);
	    	// The last state row gets icon_time_1 and every earlier row gets icon_time_2, so the
	    	// final entry is drawn differently.
	    	if (n == m_Order.get_OrderStateItem().size() - 1)
	    	{
	    		tv.setBackgroundResource(R.drawable.icon_time_1);
	    	}
	    	else
	    	{
	    		tv.setBackgroundResource(R.drawable.icon_time_2);
	    	}
	    	order_ll_state.addView(tv);
		}
	}
   	
}
