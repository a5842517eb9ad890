/*
 * Runs a screen where an operator enters a licence plate, picks a service price and an optional
 * happy-hour entry, and sends an arrive request for the current garage. onCreate reads the garage
 * id and an order from the intent, builds the views, then waits for the service binding, whose
 * callback triggers a garage-info request. That reply replaces the service price list, rebuilds
 * the grid and menus, and chains a happy-hour request, whose in-date entries are filtered by the
 * chosen service. Plate characters come back from a pop-up keypad through handleMessage, which
 * moves the highlight to the next cell.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.Input_popwindow;
import CustomControls.PopMenu;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.BaseItem;
import DataClass.GarageItem;
import DataClass.HappyHourItem;
import DataClass.OrderItem;
import DataClass.Province;
import DataClass.ServicePriceItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import UserConfig.MainConfig;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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

/**
 * The activity is registered as the click listener for the confirm button and both selector rows,
 * as the grid item listener, and as the Handler.Callback the plate keypad reports to.
 */
public class ScanQueueActivity extends BaseActivity implements BaseClass,RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener,Handler.Callback{
	
	/**
	 * Holds the seven plate cells, the keypad pop-up and the province list; onCreate creates it
	 * before initMenber because the keypad constructor receives the province list.
	 */
	private thisElements mElements;
	
	EditText scan_queue_et_PlateID;
	EditText scan_queue_et_jiage;
	RadioGroup scan_queue_rg_FullSize;
	CheckBox scan_queue_ck_isclose;               //扫描后是否关闭页面
	Button scan_queue_button_ok;                  //开始排队

	LinearLayout ll_Service_Type;                 //点击显示服务类型
	LinearLayout ll_Happy_Hour;					  //点击显示优惠时段
	TextView tv_Service_Type;                     //显示服务类型
	TextView tv_Service_Price;                    //显示服务价格
	TextView tv_Happy_Hour;						  //显示优惠时段
	TextView tv_Happy_Hour_Price;                 //显示优惠价格
	/**
	 * When this order carries a non-empty plate, onCreate preloads that plate into the cells and
	 * relabels the screen for confirming a service.
	 */
	OrderItem m_SelectOrder = null;				  //选择需要排队的订单
	
	/**
	 * Read from the intent extra with a default of false; it picks which success toast and which
	 * progress text are shown.
	 */
	boolean m_CanBespeak = false;				  //标记是否在非选车操作上使用该view显示

	MainConfig m_MainConfig = null;
	String m_GarageID = "";
	/**
	 * Set by the radio group: false for the small-car button, which SetupViews checks by default,
	 * and true for the full-size one.
	 */
	boolean m_IsFullSize = false;
	private PopMenu m_ServicePriceMenu;			  //服务类型菜单
	private PopMenu m_HappyHourMenu;			  //优惠时段菜单
	
	GridView  m_GridView = null;
	/**
	 * Replaced as a whole by the list parsed from each garage-info reply.
	 */
	List<ServicePriceItem> m_ServicePrices = new ArrayList<ServicePriceItem>();                            //服务类型
	/**
	 * Same items as m_ServicePrices, typed as BaseItem for the grid adapter; grid positions index
	 * into this list.
	 */
	List<BaseItem> m_BaseItems = new ArrayList<BaseItem>();
	
	ServicePriceItem m_ServicePriceSelect = null;			  //选中的服务类型
	ServicePriceGridAdapter m_Adapter = null;
	
	List<HappyHourItem> m_SelectHappyHours = new ArrayList<HappyHourItem>();               //选中服务类型对应的优惠时段
	List<HappyHourItem> m_HappyHours = new ArrayList<HappyHourItem>();                     //当前有效的优惠时段
	/**
	 * Its id is sent with the arrive request; null sends no happy-hour id.
	 */
	HappyHourItem m_HappyHourSelect = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mElements = new thisElements();
		// Must run before initMenber, which passes mProvinces to the keypad constructor.
		mElements.mProvinces = mElements.getprovincevalues();
		
		setContentView(R.layout.activity_scan_queue);
		m_MainConfig = new MainConfig(this);
		// With an empty garage id, neither load method builds a request.
		m_GarageID = m_MainConfig.appInfo.SelectGaragetID();
		m_SelectOrder = OrderItem.ReadIntent(getIntent());
		m_CanBespeak = getIntent().getBooleanExtra("CanBespeak", false);
	
		SetTitle("排队");
		BindService();
		// SetupViews has to come before initMenber and the two init methods, because they write
		// into the views it looks up.
		SetupViews();
		initMenber();
		// Before any reply the price list is empty, so the grid and menus start empty until the
		// garage-info reply rebuilds them.
		initServicePriceData();
		initHappyHourData();
		if(!m_CanBespeak)SetTitle("排队选择服务");
		
		// For example, an order whose car plate has seven characters fills all seven cells and
		// switches the button text; a null order or an empty plate leaves the screen blank.
		if(m_SelectOrder!=null&&m_SelectOrder.get_Car().get_PlateNumber()!=null&&!m_SelectOrder.get_Car().get_PlateNumber().equals("")){
			SetPlateNumber(m_SelectOrder.get_Car().get_PlateNumber());
			SetTitle("选择服务");
			scan_queue_button_ok.setText("确认服务项目");
		}
		
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton, ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
	}

	@Override
	public void BindService() {
		// The reload handler sends the garage-info request; on success it shows a progress dialog,
		// otherwise it shows the reload layout with a network error message.
		m_LoadAnimation = new LoadAnimation(this){
			@Override
			public void onReload() {
				if(LoadNewData() == SendStateEnum.SendSucceed)m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				else m_LoadAnimation.Layout_Reload("网络通讯异常");//检测网络异常
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();
		
		m_ServiceManage = new ServiceManage(this){//建立服务管理,设置该Activity各种通知
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState, Object object) {
				super.onChangeConnedState(ConnedState,object);
			}
			@Override
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
			}
			@Override
			public void onReceiveData(SocketTransferData data) {
				// Every reply closes the progress dialog first, whatever its type.
				m_Dialog.Close();//关闭对话框
				if(data.DisposeState==DisposeStateEnum.ReceiveSuccessful){
					
					
					// A code of 0 counts as success; any other code shows a failure toast.
					if(data.requestType.equals("CarWash.WashArrive")){//扫描排队到店请求返回
						int Success = data.GetCode();
						if(Success==0){
							if(m_CanBespeak) m_Toast.ShowToast(data, "排队成功");
							else m_Toast.ShowToast(data, "确认服务项目成功,请到查看收银信息");
							
							// When the close box is checked the activity finishes and returns
							// before super.onReceiveData is reached.
							if(scan_queue_ck_isclose.isChecked()){
								finish();//关闭
								return;
							}else{
								// Otherwise the plate cells and happy-hour choice are cleared for
								// the next car, while the chosen service stays.
								ClearPlateNumber();//清空车牌
								setHappyHourSelect(null);
							}
						}else{
							
							m_Toast.ShowToast(data,"操作失败");
						}
						
					}else
					if(data.requestType.equals("CarWash.GetGarageInfo")){
						if(data.GetCode()==0){

							// A successful garage-info reply replaces the price list, rebuilds the
							// grid and menus, and only then requests happy hours, so these always
							// load after the prices.
							GarageItem item = new GarageItem(data.ResultData);//创建一个包含本次返回的数据实体实例
							
							m_ServicePrices = item.get_ServicePrices();
							
							initServicePriceData();
							
							
							LoadNewHappyHourData();

						}else m_Toast.ShowToast(data);
					}else
						if(data.requestType.equals("CarWash.GetHappyHours")){
							if(data.GetCode()==0){
								// This reply restores the normal layout from the loading
								// animation.
								m_LoadAnimation.Layout_Original();
								m_HappyHours.clear();
								List<BSONObject> list = data.getItemList();
								// One timestamp is taken for the whole loop, so every entry is
								// checked against the same moment.
								Date NowDate = new Date();
								for(int n=0;n<list.size();n++){
									HappyHourItem item = new HappyHourItem(list.get(n));
									if(DateTimeConversion.Between(NowDate,item.get_StartDate(),item.get_EndDate()))m_HappyHours.add(item);
								}
								// Rebuilds the happy-hour menu against the current service; since
								// initServicePriceData has just cleared the service choice, the
								// menu stays empty until a service is picked.
								initHappyHourData();
							}else m_Toast.ShowToast(data);
						}
				}
				
				super.onReceiveData(data);//接收数据
			}
			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				
				// Binding success is what starts the first garage-info request.
				m_LoadAnimation.onReload();//重新请求
			}
		};
	}

	@Override
	public void SetupViews() {
		scan_queue_et_PlateID = (EditText)findViewById(R.id.scan_queue_et_PlateID);
		
		// The radio group is looked up under the id rb_cishuka.
		scan_queue_rg_FullSize = (RadioGroup)findViewById(R.id.rb_cishuka);
		scan_queue_rg_FullSize.setOnCheckedChangeListener(this);
		
		scan_queue_et_jiage = (EditText)findViewById(R.id.scan_queue_et_jiage);
		
		scan_queue_button_ok = (Button)findViewById(R.id.scan_queue_button_ok);
		scan_queue_button_ok.setOnClickListener(this);
		
		
		m_IsFullSize = false;
		// The close-after-queue choice is stored in config; the click listener below writes it
		// back only when the box differs from the stored value.
		boolean _config = (boolean) m_MainConfig.customConfig.getQueueCloseState();
		
		
		scan_queue_ck_isclose = (CheckBox)findViewById(R.id.scan_queue_ck_isclose);
		scan_queue_ck_isclose.setChecked(_config);
		scan_queue_ck_isclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean _config = (boolean)m_MainConfig.customConfig.getQueueCloseState();
				boolean _select = scan_queue_ck_isclose.isChecked();
				if(_config!=_select) m_MainConfig.customConfig.SetQueueCloseState(_select);
			}
		});
		
		ll_Service_Type = (LinearLayout)findViewById(R.id.ll_Service_Type);
		ll_Service_Type.setOnClickListener(this);
		tv_Service_Type = (TextView)findViewById(R.id.tv_Service_Type);
		tv_Service_Price = (TextView)findViewById(R.id.tv_Service_Price);
		
		ll_Happy_Hour = (LinearLayout)findViewById(R.id.ll_Happy_Hour);
		ll_Happy_Hour.setOnClickListener(this);
		tv_Happy_Hour = (TextView)findViewById(R.id.tv_Happy_Hour);
		tv_Happy_Hour_Price = (TextView)findViewById(R.id.tv_Happy_Hour_Price);
		
		((RadioButton)findViewById(R.id.scan_queue_rb_xiaoxingche)).setChecked(true);
		
		m_GridView = (GridView)findViewById(R.id.gridView_ServicePrices);
		// A transparent selector hides the grid's default press highlight.
		m_GridView.setSelector(new ColorDrawable(0x00000000)); //初始化选中效果为透明色
		m_GridView.setOnItemClickListener(this);
	}

	@Override
	public SendStateEnum LoadNewData() {
		// With an empty garage id, data stays null and is passed to Send as is.
		SocketTransferData data = null;
		if(!m_GarageID.equals(""))data = DataRequest.GetGarageInfo(m_GarageID);//加载门店信息
		return Send(data,false);
	}
	
	/**
	 * Called from the garage-info reply handler once prices are loaded.
	 */
	public SendStateEnum LoadNewHappyHourData(){
		SocketTransferData data = null;
		if(!m_GarageID.equals(""))data = DataRequest.GetHappyHours(m_GarageID);//加载优惠时段
		return Send(data,false);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.ll_Service_Type:{//切换服务类型并更新服务价格
				m_ServicePriceMenu.showAsDropDown(view);
				break;
				}
			case R.id.ll_Happy_Hour:{//切换优惠时段并更新优惠价格
				m_HappyHourMenu.showAsDropDown(view);
				break;
				}
			case R.id.scan_queue_button_ok:{
				Queue();
				break;
				}
			default:break;
		}
	}
	
	public void Queue(){
		
		// GetPlateNumber gives an empty string when any cell is empty, so a partly typed plate
		// ends here.
		String PlateID = GetPlateNumber();//获取车牌号
		if(PlateID.equals("")){
			m_ServiceManage.m_Toast.ShowToast("车牌号不正确，请重新设置！");
		}
		else{
				// Both ids stay null when nothing is selected and are passed that way to
				// WashArrive.
				String ServicePriceID = null;
				if(m_ServicePriceSelect!=null)ServicePriceID = m_ServicePriceSelect.get_ID();

				String HappyHoutID = null;
				if(m_HappyHourSelect!=null)HappyHoutID = m_HappyHourSelect.get_ID();
				
				SocketTransferData data = DataRequest.WashArrive(m_GarageID,PlateID,ServicePriceID,HappyHoutID);
				SendStateEnum sendstate = Send(data,true);
				
				// On success the progress dialog stays until the reply handler closes it;
				// otherwise the toast shows the send state.
				if(sendstate== SendStateEnum.SendSucceed) 
					{
					if(m_CanBespeak)m_ServiceManage.m_Dialog.Show("通讯","正在提交到店排队请求!");
					else m_ServiceManage.m_Dialog.Show("通讯","正在提交确认服务项目请求!");
				}
				else m_ServiceManage.m_Toast.ShowToast(sendstate);
			}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
			case R.id.scan_queue_rb_xiaoxingche:{
				m_IsFullSize = false;
				break;
			}
			case R.id.scan_queue_rb_quanchicun:{
				m_IsFullSize = true;
				break;
			}
		default:break;
			
		}
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, View view, int position,long id) {
		// Selecting a service also resets the happy-hour choice to the first entry for that
		// service.
		setServicePriceSelect((ServicePriceItem)m_BaseItems.get(position));
		// Queues at once when the order has no plate, no service, an empty service id, or the same
		// service as the clicked one; for example, an order already on service A queues straight
		// away on A but only selects B when B is clicked.
		if(m_SelectOrder.get_Car().get_PlateNumber().equals("")||m_SelectOrder.get_ServicePrice()==null||m_SelectOrder.get_ServicePrice().get_ID().equals("")||m_SelectOrder.get_ServicePrice().get_ID().equals(m_ServicePriceSelect.get_ID())){
			Queue();
		}
    }
	
	
	void initServicePriceData(){
		// Rebuilt from scratch so repeated replies do not add the same items twice.
		m_BaseItems.clear();
		for(int n=0;n<m_ServicePrices.size();n++){
			m_BaseItems.add(m_ServicePrices.get(n));
		}
		//加载适配器
		m_Adapter = new ServicePriceGridAdapter(this,m_BaseItems);
		// Marks the order's existing service in the adapter when the order has a plate and a
		// service id.
		if(!m_SelectOrder.get_Car().get_PlateNumber().equals("")&&m_SelectOrder.get_ServicePrice()!=null&&!m_SelectOrder.get_ServicePrice().get_ID().equals(""))m_Adapter.ServiceID =m_SelectOrder.get_ServicePrice().get_ID();
		m_GridView.setAdapter(m_Adapter);
		
		// The menu is recreated on each call; its listener indexes m_ServicePrices directly,
		// matching the order items are added below.
		m_ServicePriceMenu = new PopMenu(this,ll_Service_Type);//服务类型
		m_ServicePriceMenu.setNoDataText("还未添加服务类型,请联系客服");
		
		//当联接的服务类型点击切换时
				m_ServicePriceMenu.setOnItemClickListener(new AdapterView.OnItemClickListener()  
		        {  
		            @Override  
		            public void onItemClick(AdapterView<?> parent, View view, int index, long id)  
		            {  
		            	setServicePriceSelect(m_ServicePrices.get(index));
		            	m_ServicePriceMenu.dismiss(); 
		            }  
		        });
		m_ServicePriceMenu.clear();
		if(m_ServicePrices!=null){
			for(int n=0;n<m_ServicePrices.size();n++){
				ServicePriceItem _item = m_ServicePrices.get(n);
				String _Text = _item.get_Name();
				// Prices are in cents and integer division drops the remainder: 1550 shows as 15.
				String _price = "¥ "+_item.get_Price().intValue()/100+"元";
				m_ServicePriceMenu.addItem(_Text,_price);
			}
		}
		// Clearing the choice also rebuilds the happy-hour menu through setServicePriceSelect.
		setServicePriceSelect(null);
	}
	
	void setServicePriceSelect(ServicePriceItem item){
		if(item!=null){
			String _Text = item.get_Name();
			String _price = "¥ "+item.get_Price().intValue()/100+"元";
			
			tv_Service_Type.setText(_Text);
			tv_Service_Price.setText(_price);
		}else{
			tv_Service_Type.setText("");
			tv_Service_Price.setText("");
		}
		// Assigned before initHappyHourData because that method filters by m_ServicePriceSelect.
		m_ServicePriceSelect = item;
		initHappyHourData();
	}
	
	void initHappyHourData(){
		m_HappyHourMenu = new PopMenu(this,ll_Happy_Hour);//优惠时段
		m_HappyHourMenu.setNoDataText("当前时段无优惠");
		//当联接的优惠变化时
		m_HappyHourMenu.setOnItemClickListener(new AdapterView.OnItemClickListener()  
        {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view, int index, long id)  
            {  
            	// Menu index 0 is the no-discount entry, so entry n of the menu maps to
            	// m_SelectHappyHours at n-1.
            	if(index ==0)setHappyHourSelect(null);
            	else setHappyHourSelect(m_SelectHappyHours.get(index-1));
            	m_HappyHourMenu.dismiss(); 
            }  
        });
		m_HappyHourMenu.clear();
		
		m_SelectHappyHours.clear();//清除所有已选择
		//根据选中的服务类型添加对应的优惠
		if(m_ServicePriceSelect!=null){
			for(int n=0;n<m_HappyHours.size();n++){
				// Keeps only happy hours whose service price id equals the selected service's id.
				if(m_HappyHours.get(n).get_SercierPriceID().equals(m_ServicePriceSelect.get_ID())){
					m_SelectHappyHours.add(m_HappyHours.get(n));
				}
			}
		}
		
		if(m_SelectHappyHours!=null){
			// The no-discount entry is added only when there is at least one matching happy hour,
			// which keeps the index shift above consistent.
			if(m_SelectHappyHours.size()>0){
				String _Text = "不参加优惠";
				m_HappyHourMenu.addItem(_Text);
			}
			for(int n=0;n<m_SelectHappyHours.size();n++){
				HappyHourItem _item = m_SelectHappyHours.get(n);
				String _Text = _item.get_Title();
				// A positive value is shown as a discount, a negative one as a surcharge with the
				// sign flipped, zero with no price; for example -250 gives -250/100 = -2, then 2.
				if(_item.get_DiscountOff()>0){
					String _price = "优惠 ¥ "+_item.get_DiscountOff()/100+"元";
					m_HappyHourMenu.addItem(_Text,_price);
				}else
				if(_item.get_DiscountOff()<0){
					String _price = "加价 ¥ "+(_item.get_DiscountOff()/100*-1)+"元";
					m_HappyHourMenu.addItem(_Text,_price);
				}else{
					m_HappyHourMenu.addItem(_Text);
				}
			}
		}
		
		// With a service chosen and matches found, the first match is selected by default rather
		// than the no-discount entry.
		if(m_ServicePriceSelect!=null&&m_SelectHappyHours.size()>0)setHappyHourSelect(m_SelectHappyHours.get(0));//默认选中第一个优惠
		else setHappyHourSelect(null);
	}
	
	void setHappyHourSelect(HappyHourItem item){
		if(item!=null){
			String _Text = item.get_Title();
			tv_Happy_Hour.setText(_Text);
			String _price = "";
			// A discount is shown in green and a surcharge in red; for zero the text is empty and
			// the colour is left as it was.
			if(item.get_DiscountOff()>0){
				_price = "优惠 ¥ "+item.get_DiscountOff()/100+"元";
				tv_Happy_Hour_Price.setTextColor(Color.argb(0xff, 0x00, 0x80, 0x00));
			}else
			if(item.get_DiscountOff()<0){
				_price = "加价 ¥ "+(item.get_DiscountOff()/100*-1)+"元";
				tv_Happy_Hour_Price.setTextColor(Color.RED);
			}
			tv_Happy_Hour_Price.setText(_price);
		}else{
			tv_Happy_Hour.setText("");    
			tv_Happy_Hour_Price.setText("");
			// After clearing, the hint prompts the user to choose a happy hour.
			tv_Happy_Hour.setHint("请选择优惠");
		}
		m_HappyHourSelect = item;
	}
	
	private String GetPlateNumber() {
		// 获取车牌号
		String PlateNumber = "";
		// Joins the cells in order; the first empty cell stops the loop and the result is the
		// empty string even if later cells are filled.
		for (int n = 0; n < mElements.mTextViews.size(); n++) {
			String str = mElements.mTextViews.get(n).getText().toString();
			if (str.equals("")) {
				PlateNumber = "";
				break;
			} else {
				PlateNumber += str;
			}
		}
		return PlateNumber;
	}
	public String CreateTempPlateNumber(){   //生成一个假的车牌号
		// The result is a fixed prefix, the current hour and minute, and one random character; at
		// 09:05 it is the prefix, then 0905, then one character, seven characters in all.
		String _PlateNumber = "无牌";
		Date date=new Date();
		_PlateNumber += DateTimeConversion.DateToString(date, "HHmm");
		_PlateNumber += getNum();
		return _PlateNumber;
	}
	private String getNum() { // 返回一个随机车牌号字符
		List<String> lettervalues = new ArrayList<String>();
		lettervalues.add("0");
		lettervalues.add("1");
		lettervalues.add("2");
		lettervalues.add("3");
		lettervalues.add("4");
		lettervalues.add("5");
		lettervalues.add("6");
		lettervalues.add("7");
		lettervalues.add("8");
		lettervalues.add("9");

		lettervalues.add("A");
		lettervalues.add("B");
		lettervalues.add("C");
		lettervalues.add("D");
		lettervalues.add("E");
		lettervalues.add("F");
		lettervalues.add("G");
		lettervalues.add("H");
		lettervalues.add("I");
		lettervalues.add("G");
		lettervalues.add("K");
		lettervalues.add("L");
		lettervalues.add("M");
		lettervalues.add("N");
		lettervalues.add("O");
		lettervalues.add("P");
		lettervalues.add("Q");
		lettervalues.add("R");
		lettervalues.add("S");
		lettervalues.add("T");
		lettervalues.add("U");
		lettervalues.add("V");
		lettervalues.add("W");
		lettervalues.add("X");
		lettervalues.add("Y");
		lettervalues.add("Z");
		// The list holds 36 entries, so the index is the scaled random integer modulo 36, between
		// 0 and 35.
		int n = ((int) (Math.random() * 1000000)) % lettervalues.size();
		return lettervalues.get(n);
	}
	
	/**
	 * One character goes into each cell; characters past the last cell are dropped and cells past
	 * the string's end keep their old text.
	 */
	public void SetPlateNumber(String PlateNumber) {
		// 载入车牌号
		for (int n = 0; n < PlateNumber.length(); n++) {
			if (mElements.mTextViews.size() > n) {
				mElements.mTextViews.get(n).setText(
						PlateNumber.subSequence(n, n + 1));
			}
		}
	}

	/**
	 * Empties every cell, so GetPlateNumber returns an empty string until all are filled again.
	 */
	private void ClearPlateNumber() {
		// 清除车牌号
		for (int n = 0; n < mElements.mTextViews.size(); n++) {
			mElements.mTextViews.get(n).setText("");
		}
	}
	
	private void initMenber(){
		
		mElements.mTextViews = new ArrayList<TextView>();
		// Seven cells; each gets its index 0 to 6 in a tag Bundle under id, which the click
		// handler reads back.
		mElements.mTextViews.add((TextView)findViewById(R.id.acn_inputa));
		mElements.mTextViews.add((TextView)findViewById(R.id.acn_inputb));
		mElements.mTextViews.add((TextView)findViewById(R.id.acn_inputc));
		mElements.mTextViews.add((TextView)findViewById(R.id.acn_inputd));
		mElements.mTextViews.add((TextView)findViewById(R.id.acn_inpute));
		mElements.mTextViews.add((TextView)findViewById(R.id.acn_inputf));
		mElements.mTextViews.add((TextView)findViewById(R.id.acn_inputg));
		// The keypad is created up front for cell 0.
		mElements.mPopwindow = new Input_popwindow(this, this,0,mElements.mProvinces);
		
		//设置 点击事件
		for(int i = 0;i < mElements.mTextViews.size();i++){
			Bundle mBundle = new Bundle();
			mBundle.putInt("id", i);
			mElements.mTextViews.get(i).setTag(mBundle);
			mElements.mTextViews.get(i).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setSelecttext(((Bundle)(v.getTag())).getInt("id"),0);
				}
			});
		}
	}
	
	private void setSelecttext(final int select,final int opentype){
		//引发 输入框 联想和隐藏
		setSelecttextview(select);
		// Recreates the keypad when handleMessage has dropped it after the last cell.
		if(mElements.mPopwindow == null )
			mElements.mPopwindow = new Input_popwindow(this, this,select,mElements.mProvinces);
		
		switch (select) {
		case 0://车牌所属省份
			//排序
			for (int i = 0; i < mElements.mProvinces.size(); i++) { 
                for (int j = i; j < mElements.mProvinces.size(); j++) { 
                	if(mElements.mProvinces.get(j).tag > mElements.mProvinces.get(i).tag ){
                		Province temp = new Province(mElements.mProvinces.get(i).name,mElements.mProvinces.get(i).tag);
                		mElements.mProvinces.set(i, mElements.mProvinces.get(j));
                		mElements.mProvinces.set(j, temp);
                		Log.v("tag", mElements.mProvinces.get(j)+"");
                	} 
                } 
            } 
			mElements.mPopwindow.changeContent(select,mElements.mProvinces);
			break;
		// Cells 1 to 6 get keypad content with a null list.
		case 1://车牌所属城市		A-Z
		case 2://车牌						A-Z
		case 3:
		case 4:
		case 5:
		case 6:
			mElements.mPopwindow.changeContent(select,null);
			break;
		}
		
				//弹出车牌输入法
				mElements.mPopwindow.showAtLocation((View) findViewById(R.id.acn_mview), Gravity.BOTTOM, 0, 0);
	}
	
	private void setSelecttextview(int select){
		//车牌 选中状态 切换
		for(int i = 0;i < mElements.mTextViews.size();i++){
			// The chosen cell gets the highlight colour and a choice tag; the others get the
			// normal colour and an unchoice tag.
			if(i == select ){
				mElements.mTextViews.get(i).setBackgroundResource(R.color.tools_bg);
				Bundle mBundle = new Bundle();	
				mBundle = (Bundle) mElements.mTextViews.get(i).getTag();
				mBundle.putString("tag", "choice");
				mElements.mTextViews.get(i).setTag(mBundle);
			}else{
				mElements.mTextViews.get(i).setBackgroundResource(R.color.linearlayout_color_bg);
				Bundle mBundle = new Bundle();	
				mBundle = (Bundle) mElements.mTextViews.get(i).getTag();
				mBundle.putString("tag", "unchoice");
				mElements.mTextViews.get(i).setTag(mBundle);
			}
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// what 0 carries a cell index in arg1 and the typed text in obj; the text goes into that
		// cell and the keypad moves to the next one.
		case 0:
			mElements.mTextViews.get(msg.arg1).setText(msg.obj.toString());
			
			switch (msg.arg1) {
			case 0:
				//重新排序 车牌所属省份
				for (int i = 0; i < mElements.mProvinces.size(); i++) { 
	                for (int j = i; j < mElements.mProvinces.size(); j++) { 
	                	if(mElements.mProvinces.get(j).tag > mElements.mProvinces.get(i).tag ){
	                		Province temp = new Province(mElements.mProvinces.get(i).name,mElements.mProvinces.get(i).tag);
	                		mElements.mProvinces.set(i, mElements.mProvinces.get(j));
	                		mElements.mProvinces.set(j, temp);
	                		Log.v("tag", mElements.mProvinces.get(j)+"");
	                	} 
	                } 
				}
				// After the province cell, the keypad switches to cell 1 content and highlights
				// that cell.
				mElements.mPopwindow.changeContent(msg.arg1+1,mElements.mProvinces);
				setSelecttextview(msg.arg1+1);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				mElements.mPopwindow.changeContent(msg.arg1+1,null);
				setSelecttextview(msg.arg1+1);
				
				break;
			// The last cell closes the keypad and drops it, so the next cell click recreates it.
			case 6:
				mElements.mPopwindow.dismiss();
				mElements.mPopwindow = null;
				mElements.mTextViews.get(mElements.mTextViews.size()-1).setBackgroundResource(R.color.linearlayout_color_bg);
				break;
			default:
				break;
			}
			
			// Shows the keypad again if it was hidden while moving between cells.
			if(msg.arg1 != 6&&mElements.mPopwindow != null && !mElements.mPopwindow.isShowing())
				//弹出车牌输入法
				mElements.mPopwindow.showAtLocation((View) findViewById(R.id.acn_mview), Gravity.BOTTOM, 0, 0);
			
			break;
		case -1://关闭输入面板
			mElements.mPopwindow.dismiss();
			break;
		// Fills all cells with a generated plate and hides the keypad.
		case -2://无牌
			SetPlateNumber(CreateTempPlateNumber());//生成一个临时车牌
			mElements.mPopwindow.dismiss();
			break;
		default:break;
		}
		// Returns false in every case.
		return false;
	}
	
	/**
	 * Holds the plate input state shared by the cell clicks, the keypad and handleMessage.
	 */
	private class thisElements{
		private Button	acn_cartypea;		//小车
		private Button	acn_cartypeb;		//货车
		private EditText acn_carprice;
		private int type;	//车辆种类
		
		private List<TextView> mTextViews;//车牌输入的数字和字母序列
		private Input_popwindow mPopwindow;//车牌导航，输入面板
		private List<Province> mProvinces;

		/**
		 * Returns the ten digit characters as single-character strings.
		 */
		private List<String> getNumbervalues() { // 返回所有数字
				List<String> numbervalues = new ArrayList<String>();
				numbervalues.add("0");
				numbervalues.add("1");
				numbervalues.add("2");
				numbervalues.add("3");
				numbervalues.add("4");
				numbervalues.add("5");
				numbervalues.add("6");
				numbervalues.add("7");
				numbervalues.add("8");
				numbervalues.add("9");
				return numbervalues;
			}
			
			private List<String> getLettervalues() { // 返回所有字母
				List<String> lettervalues = new ArrayList<String>();
				lettervalues.add("A");
				lettervalues.add("B");
				lettervalues.add("C");
				lettervalues.add("D");
				lettervalues.add("E");
				lettervalues.add("F");
				lettervalues.add("G");
				lettervalues.add("H");
				lettervalues.add("I");
				lettervalues.add("G");
				lettervalues.add("K");
				lettervalues.add("L");
				lettervalues.add("M");
				lettervalues.add("N");
				lettervalues.add("O");
				lettervalues.add("P");
				lettervalues.add("Q");
				lettervalues.add("R");
				lettervalues.add("S");
				lettervalues.add("T");
				lettervalues.add("U");
				lettervalues.add("V");
				lettervalues.add("W");
				lettervalues.add("X");
				lettervalues.add("Y");
				lettervalues.add("Z");
				return lettervalues;
			}
			
			/**
			 * Each province starts with tag 0, and this order is the order the keypad receives.
			 */
			private List<Province> getprovincevalues() { // 返回省份名
				List<Province> province = new ArrayList<Province>();
				province.add(new Province("陕", 0));
				province.add(new Province("京", 0));
				province.add(new Province("津", 0));
				province.add(new Province("沪", 0));
				province.add(new Province("渝", 0));
				province.add(new Province("冀", 0));
				province.add(new Province("晋", 0));
				province.add(new Province("蒙", 0));
				province.add(new Province("辽", 0));
				province.add(new Province("吉", 0));
				province.add(new Province("黑", 0));
				province.add(new Province("苏", 0));
				province.add(new Province("浙", 0));
				province.add(new Province("皖", 0));
				province.add(new Province("闽", 0));
				province.add(new Province("赣", 0));
				province.add(new Province("鲁", 0));
				province.add(new Province("豫", 0));
				province.add(new Province("鄂", 0));
				province.add(new Province("湘", 0));
				province.add(new Province("粤", 0));
				province.add(new Province("桂", 0));
				province.add(new Province("琼", 0));
				province.add(new Province("川", 0));
				province.add(new Province("贵", 0));
				province.add(new Province("云", 0));
				province.add(new Province("藏", 0));
				province.add(new Province("甘", 0));
				province.add(new Province("青", 0));
				province.add(new Province("宁", 0));
				province.add(new Province("新", 0));
				return province;
			}
	}
}
