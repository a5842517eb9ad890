/*
 * Shows a full-screen popup with a transparent background where the user picks a service price and
 * then an optional happy-hour offer tied to it. Each header row opens a PopMenu drop-down. Picking
 * a service fills its labels and rebuilds the happy-hour menu from the offers whose service price
 * id matches the chosen item. Setting either data list rebuilds both menus and clears both
 * selections. The OK button gets its handler only through SetOnClickListener.
 */
package CustomPopupWindow;

import CustomControls.PopMenu;

import DataClass.HappyHourItem;
import DataClass.ServicePriceItem;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

public class SelectServicePricePopupWindow extends PopupWindow implements View.OnClickListener {
	private LinearLayout m_Layout;
	private Context m_context;
	private PopMenu m_HappyHourMenu;
	private PopMenu m_ServicePriceMenu;
	public SelectServicePricePopupWindow(Context context) {
		super(context);
		m_context = context;
		//导入布局
		m_Layout = (LinearLayout) LayoutInflater.from(m_context).inflate(R.layout.popup_select_serviceprice, null);
		// The views must be looked up before any data is set, since the menu builders and setters
		// write to them.
		setView();
		//设置窗体布局
		this.setContentView(m_Layout);
		//设置透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setOutsideTouchable(true);
		//设置宽高
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		
		// The two menus are only built by initServicePriceData, so before data is set either menu
		// may still be null.
		this.setAnimationStyle(R.style.popwindstyle);
	}
	//设置各组件
	LinearLayout ll_Service_Type;
	TextView tv_Service_Type;
	TextView tv_Service_Price;
	LinearLayout ll_Happy_Hour;
	TextView tv_Happy_Hour;
	TextView tv_Happy_Hour_Price;
	Button bt_OK;
	void setView(){
		ll_Service_Type = (LinearLayout)m_Layout.findViewById(R.id.ll_Service_Type);
		ll_Service_Type.setOnClickListener(this);
		tv_Service_Type = (TextView)m_Layout.findViewById(R.id.tv_Service_Type);
		tv_Service_Price = (TextView)m_Layout.findViewById(R.id.tv_Service_Price);
		ll_Happy_Hour = (LinearLayout)m_Layout.findViewById(R.id.ll_Happy_Hour);
		ll_Happy_Hour.setOnClickListener(this);
		tv_Happy_Hour = (TextView)m_Layout.findViewById(R.id.tv_Happy_Hour);
		tv_Happy_Hour_Price = (TextView)m_Layout.findViewById(R.id.tv_Happy_Hour_Price);
		bt_OK = (Button)m_Layout.findViewById(R.id.bt_OK);
	
	}
	//各按钮的点击响应事件
	@Override
	public void onClick(View v) {
		// Until data is set the menus are null, and a tap on a header row does nothing.
		switch (v.getId()) {
		case R.id.ll_Service_Type:
			if (m_ServicePriceMenu != null) {
				m_ServicePriceMenu.showAsDropDown(v);
			}
			break;
		case R.id.ll_Happy_Hour:
			if (m_HappyHourMenu != null) {
				m_HappyHourMenu.showAsDropDown(v);
			}
			break;
		default:
			break;
		}
	}
	public View.OnClickListener m_onClickListener = null;
	/**
	 * bt_OK is bound in the constructor, so this can be called any time after construction.
	 * Passing null leaves the earlier listener on the button.
	 */
	public void SetOnClickListener(View.OnClickListener onClickListener){
		m_onClickListener = onClickListener;
		if(m_onClickListener != null){
			bt_OK.setOnClickListener(m_onClickListener);
		}
	}
	//数据源
	List<ServicePriceItem> m_ServicePrices = new ArrayList<ServicePriceItem>();
	/**
	 * Holds the chosen service price, or null after each rebuild until the user picks one.
	 */
	public ServicePriceItem m_ServicePriceSelect = null;
	public void setServicePriceData(List<ServicePriceItem> ServicePrices){
		m_ServicePrices = ServicePrices;
		initServicePriceData();
	}
	public void  initServicePriceData(){
		//设置菜单点击响应事件
		m_ServicePriceMenu = new PopMenu(m_context,ll_Service_Type);
		m_ServicePriceMenu.setNoDataText("还未添加服务类型,请联系客服");
		m_ServicePriceMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// The menu index equals the list index because items are added below in list
				// order.
				setServicePriceSelect(m_ServicePrices.get(index));
				m_ServicePriceMenu.dismiss();
			}
		});	
		m_ServicePriceMenu.clear();
		if(m_ServicePrices!=null){
			for(int n=0;n<m_ServicePrices.size();n++){
				ServicePriceItem _item = m_ServicePrices.get(n);
				String _Text = _item.get_Name();
				// Prices are in hundredths, and intValue() / 100 is integer division, so 1999
				// shows as "￥ 19元".
				String _price = "￥ " + (_item.get_Price().intValue() / 100) + "元";
				m_ServicePriceMenu.addItem(_Text, _price);
			}
		}
		// Clearing the selection also rebuilds the happy-hour menu, which then holds no offers.
		setServicePriceSelect(null);
	}
	public void setServicePriceSelect(ServicePriceItem item){
		if (item != null) {
			String _Text = item.get_Name();
			String _price = "￥ " + (item.get_Price().intValue() / 100) + "元";
			tv_Service_Type.setText(_Text);
			tv_Service_Price.setText(_price);
		}
		else{
			tv_Service_Type.setText("");
			tv_Service_Price.setText("");
		}
		m_ServicePriceSelect = item;
		// Every change of service, including to null, refreshes the offers listed for it.
		initHappyHourData();
	}
	//忧惠时间
	List<HappyHourItem> m_SelectHappyHours = new ArrayList<HappyHourItem>();
	List<HappyHourItem> m_HappyHours = new ArrayList<HappyHourItem>();
	public void setHappyHourData(List<HappyHourItem> HappyHours){
		m_HappyHours = HappyHours;
		// Rebuilding from the service list drops the current service and offer choice.
		initServicePriceData();
	}
	HappyHourItem m_HappyHourSelect = null;
	void initHappyHourData(){
		//添价设置菜单点击响应事件
		m_HappyHourMenu = new PopMenu(m_context,ll_Happy_Hour);
		m_HappyHourMenu.setNoDataText("当前时段无优惠");
		m_HappyHourMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// 第0项为"不参加优惠"
				if (index == 0) {
					setHappyHourSelect(null);
				} else {
					// Offers start at menu index 1, so index 3 maps to m_SelectHappyHours.get(2).
					setHappyHourSelect(m_SelectHappyHours.get(index - 1));
				}
				m_HappyHourMenu.dismiss();
			}
		});
		m_HappyHourMenu.clear();
		m_SelectHappyHours.clear();
		// Only offers whose service price id equals the selected item's id are kept. With no
		// service selected the menu gets no items.
		if(m_ServicePriceSelect != null){
			for(int n=0;n<m_HappyHours.size();n++){
				if(m_HappyHours.get(n).get_SercierPriceID().equals(m_ServicePriceSelect.get_ID())){
					m_SelectHappyHours.add(m_HappyHours.get(n));
				}
			}
		}
		if(m_SelectHappyHours!=null){
			// The opt-out entry is added only when at least one offer exists, which is why clicks
			// subtract one.
			if(m_SelectHappyHours.size()>0){
				String _Text = "不参加优惠";
				m_HappyHourMenu.addItem(_Text);
			}
			for(int n=0;n<m_SelectHappyHours.size();n++){
				HappyHourItem _item = m_SelectHappyHours.get(n);
				String _Text = _item.get_Title();
				// A positive DiscountOff is shown as a discount and a negative one as a surcharge
				// with its sign flipped. Zero is shown with no price text.
				if(_item.get_DiscountOff()>0){
					String _price = "优惠  ￥" + (_item.get_DiscountOff() / 100) + "元";
					m_HappyHourMenu.addItem(_Text, _price);
				}
				else if(_item.get_DiscountOff()<0){
					String _price = "加价  ￥" + (_item.get_DiscountOff() / 100)*-1 + "元";
					m_HappyHourMenu.addItem(_Text, _price);
				}
				else{
					m_HappyHourMenu.addItem(_Text);
				}
				
			}
		}
		setHappyHourSelect(null);
	}
	public void setHappyHourSelect(HappyHourItem item){
		if(item != null){
			String _Text = item.get_Title();
			tv_Happy_Hour.setText(_Text);
			String _price = "";
			if(item.get_DiscountOff()>0){
				_price = "优惠  ￥" +(item.get_DiscountOff() / 100) + "元";
			}
			else if(item.get_DiscountOff() < 0){
				_price = "加价  ￥" +(item.get_DiscountOff() / 100)*-1 + "元";
			}
			tv_Happy_Hour_Price.setText(_price);

		}
		else{
			tv_Happy_Hour.setText("");
			tv_Happy_Hour_Price.setText("");
			// After clearing, the hint prompts the user to choose an offer.
			tv_Happy_Hour.setHint("请选择优惠");
		}
		m_HappyHourSelect = item;
	}
}
