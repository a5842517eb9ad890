/*
 * Lets the user look up a shop member by phone number or member number, lists that member's cards,
 * and settles the order passed in the launching intent with one chosen card. onCreate reads the
 * selected garage ID and the order, finds the views, then builds the load animation and the
 * service callbacks. LoadNewData sends a GetMemberInfoAndCards request, and its reply refills
 * m_Member and m_Items. setAdapter then drops cards of type 1 whose plate differs from the order's
 * car. Tapping a card's use button sends MemberCheckOut, and a zero-code reply returns RESULT_OK
 * and closes the activity.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;
import CustomEvent.OnItemChildClickListener;

import DataClass.BaseItem;
import DataClass.MemberCardItem;
import DataClass.MemberItem;
import DataClass.OrderItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

import myAdapter.SelectMemberCardAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class SelectMemberCardActivity extends BaseActivity implements BaseClass {
	String m_SelectGarageID = "";
	
	TextView select_tv_count;
	LinearLayout select_ll_bucunzai;
	TextView select_tv_name;
	EditText select_tv_Query_PhoneNum;
	ImageView select_Query_PhoneNum;
	Button addMerber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_member_card);
		
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		// m_orderItem must be set before any reply reaches setAdapter, which reads its car plate
		// whenever a member is present.
		m_orderItem = OrderItem.ReadIntent(getIntent());
				
		SetupViews();

		BindService();
		
		// Runs before any data arrives, so m_Member is still null and this only binds an empty
		// list. It needs m_DropListView, which SetupViews sets.
		setAdapter();
	}

	
	
	@Override
	public void onLoadActionBar(ActionBar actionBar,ImageView leftbutton, ImageView rightbutton, TextView title)
	{
		SetTitle("会员结账");
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
	}
	
	/**
	 * 绑定服务
	 * */
	@Override
	public void BindService() {
		/**********************加载动画事件*******************************/
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				// 刷新按钮按下,重新从服务器取数据
				// 调用新数据加载
				SendStateEnum sendstate = LoadNewData();
				// No reply will come for a failed send, so the reload layout is shown and the
				// pull-to-refresh indicator is stopped here.
				if (sendstate != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_DropListView.onRefreshComplete();
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();
		/**********************数据服务*******************************/
		m_ServiceManage = new ServiceManage(this) {

			/**
			 * 连接改变触发的事件
			 * */
			public void onChangeConnedState(
					ConnedStateEnum ConnedState, Object object) {
				super.onChangeConnedState(ConnedState, object);
				// Stops the refresh indicator on every connection change, so a request cut off by
				// a dropped connection does not leave the list spinning.
				m_DropListView.onRefreshComplete();
			}
			
			/**
			 * 登录状态改变触发的事件
			 * */
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
				
				// 登录状态改变时,关闭所有弹出窗
				m_ServiceManage.m_Dialog.Close();
			}

			/**
			 * 数据到来触发的事件
			 * */
			public void onReceiveData(SocketTransferData data) {
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType.equals("CarWash.GetMemberInfoAndCards")) {
						if (data.GetCode() == 0) {
							m_LoadAnimation.Layout_Original();

							// Clearing first keeps cards from an earlier lookup out of the new
							// list.
							m_Items.clear();
							m_Member = new MemberItem(data.ResultData);
							List<BSONObject> list = data.getItemList();
							for(int n=0;n<list.size();n++)
							{
								MemberCardItem item = new MemberCardItem(list.get(n));
								m_Items.add(item);
							}
							setAdapter();
						} else {
							// With a nonzero code, the member is nulled so setAdapter only rebinds
							// an empty list and leaves the name text alone. The lines after it
							// then set that text to the not-registered message in red and reveal
							// the add-member button.
							m_Items.clear();
							m_Member = null;
							setAdapter();
							select_tv_name.setTextColor(Color.RED);
							select_tv_name.setText("手机号"+select_tv_Query_PhoneNum.getText().toString()+"没有在店铺会员中注册！");
							addMerber.setVisibility(View.VISIBLE);
							m_Toast.ShowToast(data, "没有找到会员信息");
						}						
						m_DropListView.onRefreshComplete();
					} else if (data.requestType.equals("CarWash.MemberCheckOut"))
					{
						// Closes the progress dialog that OnChildClick opened before sending,
						// whatever the result code.
						m_ServiceManage.m_Dialog.Close();
						if(data.GetCode()==0)
						{
							m_ServiceManage.m_Toast.ShowToast(data, "结账完成");
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);
							finish();//结账完成结束
							
						}
						else
						{
							m_Toast.ShowToast(data,"结账失败" );
						}
					}
				}
				// The base handler runs after this handling, for every reply of every type and
				// state.
				super.onReceiveData(data);
			}

			/**
			 * 绑定服务触发事件
			 * */
			public void onServiceBindSucceed(MainService service) {
				// Nothing is requested on bind, so data loads only when the user queries or pulls
				// to refresh.
				super.onServiceBindSucceed(service);
				// 绑定成功,不需要重新加载数据
			}
		};
	}

	
	@Override
	public void SetupViews() {
		select_ll_bucunzai = (LinearLayout)findViewById(R.id.select_ll_bucunzai);
		select_tv_Query_PhoneNum = (EditText)findViewById(R.id.select_tv_Query_PhoneNum);
		select_tv_name = (TextView)findViewById(R.id.select_tv_name);
		select_tv_count = (TextView)findViewById(R.id.select_tv_count);
		select_Query_PhoneNum = (ImageView) findViewById(R.id.select_Query_PhoneNum);
		select_Query_PhoneNum.setOnClickListener(this);
		addMerber = (Button) findViewById(R.id.add_merber);
		addMerber.setOnClickListener(this);
		
		
		SetupView_ListView();
		
	}

	

	private void SetupView_ListView() {		
		m_DropListView = (MyDropListView) findViewById(R.id.listview);
		m_DropListView.setOnDropRefreshListener(new OnDropRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh goes through the same onReload path as the query button, so it
				// re-reads whatever is in the input field.
				m_LoadAnimation.onReload();
			}
		});
				
		m_DropListView.setOnItemChildClickListener(new OnItemChildClickListener() {
			public void OnChildClick(View view, int position, Object obj) {
			}

			@Override
			public void OnChildClick(View view, int position) {
				SocketTransferData data;
				// position indexes m_Items, which after setAdapter holds only the usable cards,
				// the same list the adapter shows.
				MemberCardItem item = (MemberCardItem) m_Items.get(position);
				switch (view.getId()) {
				case R.id.bt_member_shiyong://使用会员卡结账
					// The arguments are the card ID, the ID of the order from the intent, and the
					// selected garage ID.
					data = DataRequest.MemberCheckOut(item.get_ID(),m_orderItem.get_ID(), m_SelectGarageID);
					m_ServiceManage.m_Dialog.Show("通讯", "正在进行结账，请稍后...");
					SendStateEnum sendstate = Send(data, true);
					// A failed send gets no reply, so the dialog is closed here instead of in
					// onReceiveData.
					if (sendstate != SendStateEnum.SendSucceed) {
						m_ServiceManage.m_Toast.ShowToast("网络异常！");
						m_ServiceManage.m_Dialog.Close();
					}
					break;
				}
				
			}
		});
		m_DropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});

	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = null;
		//手机号和会员编号都可输入，如果输入不是11位，按会员编号执行
		String PhoneNum = select_tv_Query_PhoneNum.getText().toString();
		// The same text is read into both values, and the length test below blanks one of them.
		// Exactly 11 characters go as a phone number with the member number empty. Anything else,
		// for example "12345", goes as a member number with the phone empty. An empty field only
		// raises the toast, and the request is still built with both values empty.
		String MemberNumber = select_tv_Query_PhoneNum.getText().toString();
		if(PhoneNum.trim().equals("")){
			m_ServiceManage.m_Toast.ShowToast("请正确填写手机号码或会员编号！");
		}
		if(PhoneNum.length()!=11)//输入内容不是手机号，作为会员编号执行
		{
			PhoneNum="";
		}
		else{
			MemberNumber = "";
		}
		// With an empty garage ID, data stays null and is passed to Send as it is.
		if(!m_SelectGarageID.equals("")){
			data = DataRequest.GetMemberInfoAndCards(m_SelectGarageID, PhoneNum, MemberNumber);
		}
		
		SendStateEnum sendstate = Send(data, true);
		return sendstate;
	}

	private SelectMemberCardAdapter m_Adapter = null;
	MemberItem m_Member = null;//一个会员
	List<BaseItem> m_Items = new ArrayList<BaseItem>();//与一个会员关联的多张会员卡
	OrderItem m_orderItem =null;	//结账时的订单数据，用于车牌匹配和结账请求的参数
	MyDropListView m_DropListView = null;//会员卡列表

	//刷新数据
	private void setAdapter() {
		if(m_Member!=null){
			select_tv_name.setTextColor(Color.BLACK);
			String Info = "";
			Info += "会员姓名："+m_Member.get_Name();
			if(!m_Member.get_PhoneNum().trim().equals(""))
				Info += "\n会员电话："+m_Member.get_PhoneNum();
			if(!m_Member.get_MemberNumber().trim().equals(""))
				Info += "\n会员编号："+m_Member.get_MemberNumber();
			select_tv_name.setText(Info);
			// The total is taken before filtering, so the count line shows all cards and the
			// usable ones.
			int count = m_Items.size();
			// Walking backwards keeps removals from shifting indexes not yet visited. For example,
			// with 3 cards where one is type 1 with another plate, the text reads "会员卡：3张
			// 可用会员卡2张".
			for(int n=m_Items.size()-1;n>=0;n--)
			{
				MemberCardItem item = (MemberCardItem) m_Items.get(n);
				if(item.get_CardType()==1&&!item.get_PlateID().equals(m_orderItem.get_Car().get_PlateNumber()))//根据所处理的订单里的车牌号与固定车绑定会员卡的车牌号进行比较，不一致会员卡不可用
				{
					m_Items.remove(n);
				}
			}
			
			if(m_Items.size()>0){
				select_tv_name.setTextColor(Color.BLACK);
				select_tv_count.setText("会员卡："+count+"张      可用会员卡"+m_Items.size()+"张");
			}else{
				select_tv_name.setTextColor(Color.RED);
				select_tv_count.setText("会员卡："+count+"张      无可用会员卡");
			}
		}
			
			
		// A new adapter is built on each call, over the same m_Items list the click handler
		// indexes.
		m_Adapter = new SelectMemberCardAdapter(this, m_Items);
		m_DropListView.setAdapter(m_Adapter);
	}

	

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.select_Query_PhoneNum:
			m_LoadAnimation.onReload();
			break;
		case R.id.add_merber:
			GoTo.MemberManager(SelectMemberCardActivity.this);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	
}
