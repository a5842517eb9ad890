/*
 * Lets the user pick a service price, and optionally a happy-hour offer, for the order passed in
 * the launch intent, then submits that choice for the selected garage. Once the service binds, the
 * reload hook requests garage info, and a successful reply fills the service list and then
 * requests happy hours. Happy hours are kept only if active now, and the offer menu shows only
 * those tied to the chosen service. The grid, the button and the service menu all submit through
 * SetServicePrice, and a success reply closes the activity.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.PopMenu;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.BaseItem;
import DataClass.GarageItem;
import DataClass.HappyHourItem;
import DataClass.OrderItem;
import DataClass.ServicePriceItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import myAdapter.ServicePriceGridAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

@SuppressWarnings({ "deprecation", "unused" })
public class SetServicePriceActivity extends BaseActivity implements BaseClass,android.widget.AdapterView.OnItemClickListener{
	OrderItem m_SelectOrder=null;
	String m_GarageID="";
	GridView m_GridView=null;
	List<ServicePriceItem> m_ServicePrices=new ArrayList<ServicePriceItem>();
	List<BaseItem> m_BaseItems=new ArrayList<BaseItem>();
	ServicePriceItem m_ServicePriceSelect=null;
	
	ServicePriceGridAdapter m_Adapter = null;
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_service_price);
        m_GarageID=m_MainConfig.appInfo.SelectGaragetID();
        m_SelectOrder=OrderItem.ReadIntent(this.getIntent());
        SetTitle("设置服务项目");

        BindService();
        SetupViews();
        // SetupViews must run before these two init calls, because both read view fields it
        // assigns. At this point m_ServicePrices is still empty, so the grid and menus start with
        // no rows.
        initServicePriceData(); 
        initHappyHourData();
    }

    @Override
    public void BindService() {
        // The reload hook sends the garage-info request. It shows the loading dialog only if the
        // send succeeded, and otherwise switches the layout to a reload state.
        m_LoadAnimation=new LoadAnimation(this)
        {
        	@Override
        	public void onReload() {
        		if(LoadNewData()!=SendStateEnum.SendSucceed)
        		{
        			m_LoadAnimation.Layout_Reload("网络通讯异常");
        		}else{
        			m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
        		}
        	}
        };
        m_LoadAnimation.Layout_LoadingAnim();
    	m_ServiceManage=new ServiceManage(this)
    	{
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
			}
			@Override
			public void onReceiveData(SocketTransferData data)
			{
				// The dialog is closed on every reply, before the request type is checked.
				m_Dialog.Close();
				if(data.DisposeState==DisposeStateEnum.ReceiveSuccessful)
				{
					if(data.requestType.equals("CarWash.SetServiceProject"))
					{
						int Success=data.GetCode();
						if(Success==0)
						{
							m_Toast.ShowToast(data,"设置成功");
							setHappyHourSelect(null);
							SetServicePriceActivity.this.finish();
						}
						else
						{
							m_Toast.ShowToast(data,"设置失败");
						}
					}
					else if(data.requestType.equals("CarWash.GetGarageInfo"))
					{
						if(data.GetCode()==0)
						{						
							// A successful garage reply replaces the whole service list, rebuilds
							// the grid and menu, and only then starts the happy-hour request, so
							// the two loads run one after the other.
							GarageItem item=new GarageItem(data.ResultData);
							m_ServicePrices=item.get_ServicePrices();
							initServicePriceData();
							LoadNewHappyHourData();
						}
						else
						{
							m_Toast.ShowToast(data);
						}
					}
					else if(data.requestType.equals("CarWash.GetHappyHours"))
					{
						if(data.GetCode()==0)
						{	
							m_LoadAnimation.Layout_Original();
							
							// The list is cleared first so a repeated reply does not add
							// duplicates. Only offers whose start/end range contains the current
							// time are kept.
							m_HappyHours.clear();	
							List<BSONObject> list=data.getItemList();
							Date NowDate=new Date();
							for(int n=0;n<list.size();n++)
							{
								HappyHourItem item=new HappyHourItem(list.get(n));
								if(DateTimeConversion.Between(NowDate, item.get_StartDate(), item.get_EndDate()))
								{
									m_HappyHours.add(item);	
								}
							}
							initHappyHourData(); 
						}
						else
						{
							m_Toast.ShowToast(data);
						}
					}
				}
				super.onReceiveData(data);
			}
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// Loading begins only after the service is bound, by calling the same reload hook
				// the user can trigger.
				m_LoadAnimation.onReload();
				
			}
		};		
    }
    @Override
    public void SetupViews() {
    	scan_queue_et_jiage=(EditText)findViewById(R.id.scan_queue_et_jiage);
    	scan_queue_button_ok=(Button)findViewById(R.id.scan_queue_button_ok);
    	scan_queue_button_ok.setOnClickListener(this);
    	
    	ll_Service_Type=(LinearLayout) findViewById(R.id.ll_Service_Type);
    	ll_Service_Type.setOnClickListener(this);
    	tv_Service_Type=(TextView)findViewById(R.id.tv_Service_Type);
    	tv_Service_Price=(TextView)findViewById(R.id.tv_Service_Price);    	
    	
    	ll_Happy_Hour=(LinearLayout)findViewById(R.id.ll_Happy_Hour);
    	ll_Happy_Hour.setOnClickListener(this);
    	tv_Happy_Hour=(TextView)findViewById(R.id.tv_Happy_Hour);
    	tv_Happy_Hour_Price=(TextView)findViewById(R.id.tv_Happy_Hour_Price);
    	
    	tv_PlateNumber=(TextView)findViewById(R.id.tv_PlateNumber);
    	tv_PlateNumber.setText(m_SelectOrder.get_Car().get_PlateNumber());    	
    	RadioButton carButton=(RadioButton)findViewById(R.id.scan_queue_rb_xiaoxingche);
    	carButton.setChecked(true);
    	
    	m_GridView=(GridView)findViewById(R.id.gridView_ServicePrices);
    	m_GridView.setSelector(new ColorDrawable(0));
    	m_GridView.setOnItemClickListener(this);
    }
	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data=null;
		// A request is built only when a garage ID is set; otherwise null is passed to Send.
		if(!m_GarageID.equals(""))
		{
			data=DataRequest.GetGarageInfo(m_GarageID);
		}
		return Send(data,false);
	}
	public SendStateEnum LoadNewHappyHourData() {
		SocketTransferData data=null;
		if(!m_GarageID.equals(""))
		{
			data=DataRequest.GetHappyHours(m_GarageID);
		}
		return Send(data,false);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Grid positions index m_BaseItems, which initServicePriceData fills in the same order as
		// m_ServicePrices. A tap selects the item and submits at once.
		setServicePriceSelect((ServicePriceItem)(m_BaseItems.get(position)));
		SetServicePrice();
	}
	public void SetServicePrice()
	{
		if(m_ServicePriceSelect==null)
		{
			m_ServiceManage.m_Toast.ShowToast("请选择服务！");
		}else{
			// Without a selected offer, null is sent as the happy-hour ID.
			String HappyHoutID=null;
			if(m_HappyHourSelect!=null)
			{
				HappyHoutID=m_HappyHourSelect.get_ID();
			}
			SocketTransferData data =DataRequest.SetServiceProject(m_GarageID, m_SelectOrder.get_ID(), m_ServicePriceSelect.get_ID(), HappyHoutID );
			SendStateEnum sendstate=Send(data,true);
			if(sendstate==SendStateEnum.SendSucceed)
			{
				// The dialog is shown only after a successful send; onReceiveData closes it when
				// the reply arrives.
				m_ServiceManage.m_Dialog.Show("通讯", "正在提交设置请求!");
			}else{
				m_ServiceManage.m_Toast.ShowToast(sendstate);
			}
		}
	}
	
	private PopMenu m_ServicePriceMenu;
	EditText scan_queue_et_jiage;
	EditText scan_queue_et_PlateID;
	RadioGroup scan_queue_rg_FullSize;
	Button scan_queue_button_ok;
	LinearLayout ll_Service_Type,ll_Happy_Hour;
	TextView tv_Service_Type,tv_Service_Price;
	TextView tv_Happy_Hour,tv_Happy_Hour_Price;
	TextView tv_PlateNumber;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_Service_Type:
			m_ServicePriceMenu.showAsDropDown(view);
			break;
		case R.id.ll_Happy_Hour:
			m_HappyHourMenu.showAsDropDown(view);
			break;
		case R.id.scan_queue_button_ok:
			SetServicePrice();
			break;
		default:
			break;
		}
	}
	
	// Rebuilds the grid adapter and a new service popup menu from m_ServicePrices on every call,
	// then clears the current selection.
	void initServicePriceData()
	{
		m_BaseItems.clear();
		for(int n=0;n<m_ServicePrices.size();n++)
		{
			m_BaseItems.add(m_ServicePrices.get(n));
		}
		m_Adapter = new ServicePriceGridAdapter(this, m_BaseItems);
		m_GridView.setAdapter(m_Adapter);
				
		m_ServicePriceMenu=new PopMenu(this, ll_Service_Type);
		m_ServicePriceMenu.setNoDataText("还未添加服务类型,请联系客服");
		m_ServicePriceMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {   
	        public void onItemClick(AdapterView<?> parent,   
	                View view, int index, long id) {  
	        	// Menu rows are added in list order, so the menu index maps straight to
	        	// m_ServicePrices.
	        	setServicePriceSelect(m_ServicePrices.get(index));
	        	m_ServicePriceMenu.dismiss();
	        }   
	    });  
		m_ServicePriceMenu.clear();
		
		if(m_ServicePrices!=null)
		{
			for(int n=0;n<m_ServicePrices.size();n++)
			{
				ServicePriceItem _item=m_ServicePrices.get(n);
				String _Text=_item.get_Name();
				// Prices are shown in whole units using integer division, so 1550 becomes "￥ 15元"
				// and any remainder is dropped.
				String _price="￥ "+_item.get_Price().intValue()/100+"元";
				m_ServicePriceMenu.addItem(_Text, _price);
			}
		}
		// Clearing the selection also rebuilds the happy-hour menu, which then ends with no offer
		// selected.
		setServicePriceSelect(null);
	}
	// Updates the service labels, stores the selection, and recomputes the offers that match it.
	// Null blanks both labels.
	void setServicePriceSelect(ServicePriceItem item)
	{
		if(item!=null)
		{
			String _Text=item.get_Name();
			String _price="￥ "+item.get_Price().intValue()/100+"元";
			tv_Service_Type.setText(_Text);
			tv_Service_Price.setText(_price);
		}
		else
		{
			tv_Service_Type.setText("");
			tv_Service_Price.setText("");
		}
		m_ServicePriceSelect=item;
		initHappyHourData();
	}
	private PopMenu m_HappyHourMenu;
	// Holds the offers that match the selected service, in menu order, offset by the leading
	// opt-out row.
	List<HappyHourItem> m_SelectHappyHours=new ArrayList<HappyHourItem>();
	// Holds every happy hour for the garage that was active when the last reply arrived.
	List<HappyHourItem> m_HappyHours=new ArrayList<HappyHourItem>();
	
	void initHappyHourData()
	{
		m_HappyHourMenu=new PopMenu(this, ll_Happy_Hour);
		m_HappyHourMenu.setNoDataText("当前时段无优惠");
		m_HappyHourMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {   
	        public void onItemClick(AdapterView<?> parent,   
	                View view, int index, long id) {  
	        	// When offers exist, row 0 is the opt-out entry, so offer rows sit one index
	        	// higher than their place in m_SelectHappyHours.
	        	if(index==0)
	        	{
	        		setHappyHourSelect(null);
	        	}else{
	        		setHappyHourSelect(m_SelectHappyHours.get(index-1));
	        	}
	        	m_HappyHourMenu.dismiss();
	        }   
	    });  
		m_HappyHourMenu.clear();
		m_SelectHappyHours.clear();
		
		// Offers are matched to a service by comparing the offer's service price ID with the
		// selected item's ID. With no service selected the list stays empty.
		if(m_ServicePriceSelect!=null)
		{
			for(int n=0;n<m_HappyHours.size();n++)
			{
				if(m_HappyHours.get(n).get_SercierPriceID().equals(m_ServicePriceSelect.get_ID()))
				{
					m_SelectHappyHours.add(m_HappyHours.get(n));
				}
			}
		}
		
		if(m_SelectHappyHours!=null)
		{
			// The opt-out row is added only when at least one offer exists. With none, the menu
			// shows its no-data text instead.
			if(m_SelectHappyHours.size()>0)
			{
				String _Text="不参加优惠";
				m_HappyHourMenu.addItem(_Text);
			}
			for(int n=0;n<m_SelectHappyHours.size();n++)
			{
				HappyHourItem _item=m_SelectHappyHours.get(n);
				String _Text=_item.get_Title();
				
				if(_item.get_DiscountOff()>0)
				{
					String _price="优惠 ￥ "+_item.get_DiscountOff()/100+"元";
					m_HappyHourMenu.addItem(_Text, _price);
				}
				else if(_item.get_DiscountOff()<0)
				{
					// A negative value marks a surcharge. For example, -250 / 100 gives -2, and
					// multiplying by -1 shows 2.
					String _price="加价￥ "+(_item.get_DiscountOff()/100)*-1+"元";
					m_HappyHourMenu.addItem(_Text, _price);
				}
				else
				{
					m_HappyHourMenu.addItem(_Text);
				}
			}
		}
		// The first matching offer is preselected automatically. The user must choose the opt-out
		// row to submit without one.
		if(m_ServicePriceSelect!=null&&m_SelectHappyHours.size()>0)
		{
			setHappyHourSelect(m_SelectHappyHours.get(0));
		}
		else
		{
			setHappyHourSelect(null);
		}
	}
	// Shows the offer's title and signed amount, or clears both labels and shows a hint when the
	// item is null. A zero amount leaves the price label empty. The stored item supplies the ID
	// that SetServicePrice submits.
	void setHappyHourSelect(HappyHourItem item)
	{
		if(item!=null)
		{
			String _Text=item.get_Title();
			tv_Happy_Hour.setText(_Text);
			
			String _price="";
			if(item.get_DiscountOff()>0)
			{
				_price="优惠 ￥ "+item.get_DiscountOff()/100+"元";
			}
			else if(item.get_DiscountOff()<0)
			{
				_price="加价￥ "+(item.get_DiscountOff()/100)*-1+"元";
			}
			tv_Happy_Hour_Price.setText(_price);
		}
		else
		{
			tv_Happy_Hour.setText("");
			tv_Happy_Hour_Price.setText("");
			tv_Happy_Hour.setHint("请选择优惠");
		}
		m_HappyHourSelect=item;
	}
	HappyHourItem m_HappyHourSelect=null;
	
}
