/*
 * Lets the user withdraw their balance to a saved bank card, and add new cards, by exchanging
 * requests and replies with a bound service. Once the service binds it sends an ExistCard request.
 * The reply sets the balance and the card list, rebuilds the card pop-up menu and selects the
 * first card. Withdrawals and new cards are sent the same way, and their successful replies
 * trigger another ExistCard request so the balance and cards are refreshed. The reply handler and
 * the click handler share the balance (moeny) and the selected card (cardItem), so a withdrawal
 * can only pass its checks after an ExistCard reply has filled them.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.MyAlertDialog;
import CustomControls.PopMenu;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.CardItem;
import DataClass.PersonAccountItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import UserConfig.UserInfo;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import services.MainService;
import services.ServiceManage;

public class WithdrawalsActivity extends BaseActivity implements BaseClass,View.OnClickListener{

	private ImageView img_add_card,iv_add_card_small;
	private TextView txt_name,txt_phone,txt_cardtype,txt_card_id,txt_card,txt_money;
	private LinearLayout ll_add_card,ll_selecr_card;
	private Button btn_withdrawals;
	
	private EditText edt_moeny;
	/**
	 * Balance in currency units, not cents. It stays 0 until the first ExistCard reply, so before
	 * then any positive amount fails the balance check.
	 */
	private float moeny;

	private PopMenu m_CarMenu;
	/**
	 * Replaced wholesale by each ExistCard reply. Menu positions index directly into this list, so
	 * the menu and list must be rebuilt together.
	 */
	private ArrayList<CardItem> mArrayList = new ArrayList<CardItem>();

	private Dialog adRewardDialog;
	private View RewardDialog;
	private EditText edt_name, edt_card_id, edt_phone, edt_cardtype;
	private Button negativeButton, positiveButton;
	
	/**
	 * Card the withdrawal is sent to. It is null until setCarSelect runs with a card.
	 */
	private CardItem cardItem = null;
	
	private UserInfo info = new UserInfo(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawals);
		BindService();
		SetupViews();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		title.setText("提现");
	}

	@Override
	public void BindService() {
		// Retry hook: it resends the card request. If the send does not succeed it shows the
		// reload layout again; otherwise it shows a wait dialog, which onReceiveData closes.
		m_LoadAnimation = new LoadAnimation(this)
		{
			@Override
			public void onReload()
			{
				if(LoadNewData()!=SendStateEnum.SendSucceed){
					m_LoadAnimation.Layout_Reload("网络通讯异常");
				}else{
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				}
			}
		};m_LoadAnimation.Layout_LoadingAnim();
		
		m_ServiceManage = new ServiceManage(this) {

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				
				//[发送指令]
				LoadNewData();
				
			}
			
			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				
				//[数据处理]
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful)
				{
					if (data.requestType.equals("UserWithdrawals")){
						// The refresh is sent before the result is checked, so balance and cards
						// are requested again even when the server returned an error message.
						LoadNewData();
						// A null or empty message counts as success and closes the screen; any
						// other text is shown as the error.
						if(data.GetMessage() == null || data.GetMessage().equals("")){
							m_Toast.ShowToast("提取成功");
							finish();
						}else{
							m_Toast.ShowToast(data.GetMessage());
						}
					}else if(data.requestType.equals("ExistCard")){
						PersonAccountItem accountItem = new PersonAccountItem(data.ResultData);
						// The server sends the balance in cents. The cast to float comes before
						// the division, so the fraction is kept: 12345 becomes 123.45 and is shown
						// as "123.45￥".
						moeny = (float)accountItem.get_Balances()/100;
						txt_money.setText(moeny+"￥");
						mArrayList = accountItem.get_cardList();
						initCardIdData();
					}else if(data.requestType.equals("AddBankCard")){
						m_Toast.ShowToast("添加成功");
						LoadNewData();
					}
				}
				m_ServiceManage.m_Dialog.Close();
			}

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
			}
		};
	}

	@Override
	public void SetupViews() {
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_card_id = (TextView) findViewById(R.id.txt_card_id);
		txt_cardtype = (TextView) findViewById(R.id.txt_cardtype);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_money = (TextView) findViewById(R.id.txt_money);
        ll_selecr_card = (LinearLayout)findViewById(R.id.ll_selecr_card);
        ll_add_card = (LinearLayout)findViewById(R.id.ll_add_card);
        txt_card = (TextView)findViewById(R.id.txt_card);
        img_add_card = (ImageView)findViewById(R.id.img_add_card);
        iv_add_card_small = (ImageView)findViewById(R.id.iv_add_card_small);
        btn_withdrawals = (Button)findViewById(R.id.btn_withdrawals);
        edt_moeny = (EditText)findViewById(R.id.edt_moeny);
        
        btn_withdrawals.setOnClickListener(this);
        img_add_card.setOnClickListener(this);
        iv_add_card_small.setOnClickListener(this);
        txt_card.setOnClickListener(this);
	}

	@Override
	public SendStateEnum LoadNewData() {
		String _UserID = info.getUserID();
		
		SocketTransferData data = DataRequest.GetExistCard(_UserID);
		
		return Send(data , true);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		switch (view.getId()) {
		case R.id.btn_withdrawals:
			// An empty field is rejected here. Text that is not a number is caught by the parse
			// below, and break leaves the switch without sending.
			if(edt_moeny.getText().toString() == null || "".equals(edt_moeny.getText().toString())){
				m_Toast.ShowToast("请输入正确金额");
			}else{
				float amount;
				try{
					amount = Float.parseFloat(edt_moeny.getText().toString());
				}catch(NumberFormatException e){
					m_Toast.ShowToast("请输入正确金额");
					break;
				}
				// The typed amount and the balance are both in currency units, so they compare
				// directly, before the conversion to cents.
				if(amount > moeny){
					m_Toast.ShowToast("余额不足");
				}else if(cardItem == null){
					m_Toast.ShowToast("请选择卡片");
				}else{
					// amount is sent in cents
					int money = Math.round(amount*100);
					UserWithdrawals(cardItem.getName(), cardItem.getPhone(), cardItem.getBranch(), cardItem.getCardId(), money);
				}
			}
			break;
		case R.id.txt_card:
			// m_CarMenu is only created in initCardIdData, so the menu exists only after an
			// ExistCard reply.
			m_CarMenu.showAsDropDown(findViewById(R.id.ll_select));
			break;
		case R.id.iv_add_card_small:
			RewardDialog();
			break;
		case R.id.img_add_card:
			RewardDialog();
			break;
		}
	}
	
	/**
	 * Rebuilds the card menu from mArrayList on each ExistCard reply. With no cards it shows the
	 * add-card layout; otherwise it shows the selector and picks the first card.
	 */
	private void initCardIdData(){
		m_CarMenu = new PopMenu(this, ll_selecr_card);
		m_CarMenu.setNoDataText("您还没有添加银行卡信息，快去添加吧！");
		m_CarMenu.SetIsCheck(true);
		m_CarMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// The tapped position maps straight to mArrayList, since items were added in list
				// order.
				setCarSelect(mArrayList.get(index));
				m_CarMenu.SetSelectIndex(index);
				m_CarMenu.dismiss();
			}
		});
		
		m_CarMenu.clear();	
		if(mArrayList != null && mArrayList.size() > 0){
			for(int n = 0;n < mArrayList.size();n++){
				CardItem _item = mArrayList.get(n);
				String name = _item.getName();
				String cardId = _item.getCardId();
				// Each menu label is the card holder name and card number separated by two spaces,
				// the same text setCarSelect puts in txt_card.
				m_CarMenu.addItem(name+"  "+cardId);
			}
		}
		if(mArrayList == null || mArrayList.size() == 0){
			ll_add_card.setVisibility(View.VISIBLE);
			ll_selecr_card.setVisibility(View.GONE);
		}else{
			ll_add_card.setVisibility(View.GONE);
			ll_selecr_card.setVisibility(View.VISIBLE);
			txt_card.setHint("请选择卡片");
			
			setCarSelect(mArrayList.get(0));
			m_CarMenu.SetSelectIndex(0);
		}
	}
	
	/**
	 * Builds a new add-card dialog on every call, overwriting the field references from any
	 * earlier dialog.
	 */
	private void RewardDialog() {
		RewardDialog = LayoutInflater.from(this).inflate(R.layout.card_item,
				null);

		edt_name = (EditText) RewardDialog.findViewById(R.id.edt_name);
		edt_card_id = (EditText) RewardDialog.findViewById(R.id.edt_card_id);
		edt_phone = (EditText) RewardDialog.findViewById(R.id.edt_phone);
		edt_cardtype = (EditText) RewardDialog.findViewById(R.id.edt_cardtype);

		positiveButton = (Button) RewardDialog
				.findViewById(R.id.positiveButton);
		negativeButton = (Button) RewardDialog
				.findViewById(R.id.negativeButton);

		MyAlertDialog.Builder alertBuilder = new MyAlertDialog.Builder(
				this);

		alertBuilder.setTitle("添加银行卡").setContentView(RewardDialog);

		adRewardDialog = alertBuilder.create();

		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				adRewardDialog.dismiss();
			}
		});

		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Fields are checked in order (name, phone, branch, card number) and only for
				// emptiness. The first empty one shows its message and keeps the dialog open.
				if ("".equals(edt_name.getText().toString())) {
					m_Toast.ShowToast("请输入正确姓名");
				} else if ("".equals(edt_phone.getText().toString())) {
					m_Toast.ShowToast("请输入正确手机号");
				} else if ("".equals(edt_cardtype.getText().toString())) {
					m_Toast.ShowToast("请输入正确支行");
				} else if ("".equals(edt_card_id.getText().toString())) {
					m_Toast.ShowToast("请输入正确银行卡号");
				} else {
					// The branch text goes in as the type argument. The dialog closes right after
					// sending, and the outcome arrives later in the AddBankCard branch of
					// onReceiveData.
					AddBankCard(edt_name.getText().toString(),
							edt_phone.getText().toString(), edt_cardtype
									.getText().toString(), edt_card_id.getText()
									.toString());

					adRewardDialog.dismiss();
				}
			}
		});

		// Touching outside does not close the dialog; only the two buttons do.
		adRewardDialog.setCanceledOnTouchOutside(false);

		adRewardDialog.show();
	}
	
    /**
     * Shows the card's name, number, phone and branch and makes it the withdrawal target. A null
     * item leaves the text untouched but still clears cardItem.
     */
    private void setCarSelect(CardItem item){
    	if(item != null){
    		String name = item.getName();
    		String cardId = item.getCardId();
    		txt_card.setText(name + "  " + cardId);
    		
    		txt_name.setText("用  户  名 :  "+name);
    		txt_card_id.setText("银行卡账号 : "+cardId);
    		txt_phone.setText("手  机  号 : "+item.getPhone());
    		txt_cardtype.setText("开户支行 : "+item.getBranch());
    	}
    	cardItem =  item;
    }
    
	/**
	 * Sends an add-card request. The type parameter carries the branch name.
	 */
	private SendStateEnum AddBankCard(String name, String phone ,String type , String cardId){
		String _UserID = info.getUserID();
		
		SocketTransferData data = DataRequest.AddBankCard(_UserID,name,phone,type,cardId);
		
		SendStateEnum stateEnum = Send(data,true);
		
		return stateEnum;
	}
	
    /**
     * Sends the withdrawal with money in cents. The result comes back through the UserWithdrawals
     * branch of onReceiveData.
     */
    private SendStateEnum UserWithdrawals(String name, String phone ,String type , String cardId , int money){
		String _UserID = info.getUserID();
		
		SocketTransferData data = DataRequest.UserWithdrawals(_UserID,name,phone,type,cardId,money);
		
		SendStateEnum stateEnum = Send(data,true);
		
		return stateEnum;
	}
}
