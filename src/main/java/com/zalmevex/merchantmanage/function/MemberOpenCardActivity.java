/*
 * Collects a card number, a card type and, for type 1, a seven-cell plate number, then sends an
 * open-card request for the member id from the starting intent and finishes with RESULT_OK once
 * the reply carries code 0. Plate cells are filled through an Input_popwindow that posts Message
 * objects back to handleMessage. handleMessage writes the character, then moves the highlight and
 * the popup content to the next cell. The cell list, the province list and the popup live in
 * mElements and are shared by the click handlers, handleMessage and the plate helpers, so
 * initMenber must run before any of them.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;

import CustomControls.Input_popwindow;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.Province;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import services.ServiceManage;

public class MemberOpenCardActivity extends BaseActivity implements
		BaseClass, Handler.Callback {

	/**
	 * Holds the plate cells, the province list and the popup; created in onCreate and filled by
	 * initMenber.
	 */
	private thisElements mElements;
	Button bt_OpenCard;
	LinearLayout ll_PlateID;
	EditText txt_PlateID;
	EditText txt_huiyuankahao;
	RadioGroup rg_kaleixing;
	RadioButton rb_nianka;
	RadioButton rb_cishuka;
	/**
	 * Groups the plate-input state so every handler reaches it through one field; its value
	 * builders return a fresh list on each call.
	 */
	private class thisElements {

		private EditText acn_carprice;
		private Button acn_cartypea;
		private Button acn_cartypeb;

		private Input_popwindow mPopwindow;
		private List<Province> mProvinces;
		private List<TextView> mTextViews;

		private int type;

		private List<String> getNumbervalues() {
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

		private List<String> getLettervalues() {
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
		 * Builds 31 entries, each with tag 0; the handlers order this list by tag before giving it
		 * to the popup, so entries with equal tags keep the order written here.
		 */
		private List<Province> getprovincevalues() {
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

	/**
	 * Replaced in onCreate by the "MemberID" intent extra; getStringExtra gives null when that
	 * extra is absent.
	 */
	String m_SelectMemberID = "";
	/**
	 * Card type sent in the request: 1 by default, when a full plate is required, or 2, when the
	 * plate row is hidden and not checked.
	 */
	int m_Type = 1; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mElements and its provinces must exist before initMenber, which hands the province list
		// to the popup.
		mElements = new thisElements();
		mElements.mProvinces = mElements.getprovincevalues();
		setContentView(R.layout.activity_member_open_card);
		m_SelectMemberID = getIntent().getStringExtra("MemberID");
		SetupViews();
		
		// Must follow setContentView because it looks up the plate cells by id; BindService
		// follows so m_ServiceManage is set before a click can send.
		initMenber();
		BindService();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		SetTitle("办理会员卡");
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
	}

	@Override
	public void BindService() {
		m_ServiceManage = new ServiceManage(this) {

			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				// Every reply closes the progress dialog opened in onClick, including replies to
				// other request types.
				m_ServiceManage.m_Dialog.Close();
				// Only a successfully received reply to this screen's request type is handled
				// here; anything else only reaches the base handler below.
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful
						&& data.requestType.equals("CarWash.MemberOpenCard")) {
					// Code 0 returns RESULT_OK with an empty intent and finishes; any other code
					// shows a failure toast and leaves the form open for another try.
					if( data.GetCode() == 0 ){
					
						m_Toast.ShowToast(data, "开卡成功");
						Intent  intent = new Intent();
						
						setResult(RESULT_OK,intent);
						finish();
					}else{
						m_Toast.ShowToast(data, "开卡失败" );
					}
				}
				super.onReceiveData(data);
			}

		};

	}

	@Override
	public void SetupViews() {
		ll_PlateID = (LinearLayout) findViewById(R.id.ll_PlateID);
		bt_OpenCard = (Button) findViewById(R.id.bt_OpenCard);
		bt_OpenCard.setOnClickListener(this);
		txt_PlateID = (EditText )findViewById(R.id.et_count);
		txt_huiyuankahao = (EditText )findViewById(R.id.tv_beizhu);
		rg_kaleixing   = (RadioGroup)findViewById(R.id.rg_kaleixing); 
		rb_nianka   = (RadioButton)findViewById(R.id.rb_nianka);
		rb_cishuka   = (RadioButton)findViewById(R.id.rb_cishuka);
		// The plate row's visibility is switched together with m_Type, so a hidden row always
		// matches onClick skipping the plate check.
		rg_kaleixing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	          @Override
	          public void onCheckedChanged(RadioGroup group, int checkedId) {
	                    switch(checkedId){
	                    // Choosing type 1 shows ll_PlateID again after type 2 has hidden
	                    // it.
	                    case R.id.rb_nianka:   m_Type = 1;
	                    	ll_PlateID.setVisibility(View.VISIBLE);
	                    	break;
	                    case R.id.rb_cishuka:  
	                    	m_Type = 2;
	                    	ll_PlateID.setVisibility(View.GONE);
	                    	break;
	                    default: break;
	                    }
	          }
	        });
		
	}

	@Override
	public SendStateEnum LoadNewData() {
		 
		return null;
	}



	@Override
	public void onClick(View view) {

		// The card number is sent as typed, with no check for an empty value.
		String MemberCardID = txt_huiyuankahao.getText().toString();
		// Any empty cell makes this "", so a partly filled plate counts as missing.
		String PlateID = GetPlateNumber();
 
		// Only type 1 requires a full plate; type 2 sends whatever the cells produce, which may be
		// "".
		if( m_Type == 1 &&  PlateID.equals("") ){
			m_ServiceManage.m_Toast.ShowToast("车牌号不正确，请重新设置！");
			 
		}else{
			SocketTransferData data = DataRequest.MemberOpenCard(m_SelectMemberID, m_Type, PlateID, MemberCardID );
			SendStateEnum sendstate = Send(data, true);	
			// The dialog stays up until onReceiveData closes it; a failed send shows only a toast
			// for its state.
			if (sendstate == SendStateEnum.SendSucceed) {
				m_ServiceManage.m_Dialog.Show("通讯", "正在开卡，请稍后...");
			} else {
				m_ServiceManage.m_Toast.ShowToast(sendstate);
			}
			// The base click handling runs only after a send attempt, not when the plate check
			// fails.
			super.onClick(view);
		}
	}
	
	/**
	 * Joins the cell texts in order; the first empty cell discards everything, e.g. cells
	 * 陕,A,1,2,3,4,5 give "陕A12345", while a blank third cell gives "".
	 */
	private String GetPlateNumber(){
		String PlateNumber = "";
		String str = "";
		for (int n = 0; n < mElements.mTextViews.size(); n++) {
			str = mElements.mTextViews.get(n).getText().toString();
			if( str.equals("")  ){
				PlateNumber = "";
				break;
			}else{
				PlateNumber += str;
			}
		}
		
		return PlateNumber;
	}
	
	/**
	 * Joins a fixed two-character prefix, the hour and minute, and one random character, e.g. at
	 * 09:05 with pick C the prefix plus "0905C"; that makes seven characters, one for each cell in
	 * SetPlateNumber.
	 */
	public String CreateTempPlateNumber(){
		String _PlateNumber = "无牌";
		Date date = new Date();
		_PlateNumber += DateTimeConversion.DateToString(date, "HHmm" );
		_PlateNumber += getNum();
		
		return _PlateNumber ;
	}
	
	/**
	 * Picks one entry from a 36-entry list of digits and letters.
	 */
	private  String  getNum() {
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
		// Math.random() in [0,1) is scaled to 0..999999 and reduced modulo 36, giving an index
		// 0–35; e.g. 0.123456 gives 123456 % 36 = 12, which is "C".
		int n = (int) (Math.random() * 1000000) % lettervalues.size();
		return lettervalues.get(n);
	}
	
	/**
	 * Writes one character per cell from the left; characters past the seventh are dropped, and
	 * cells past the string's end keep their old text.
	 */
	public void SetPlateNumber(String PlateNumber){
		for (int n = 0; n < PlateNumber.length(); n++) {
			if(mElements.mTextViews.size() > n ){
			   mElements.mTextViews.get(n).setText(PlateNumber.subSequence(n, n+1));
			}
		}
	}
	
	private void ClearPlateNumber(){
		for (int n = 0; n < mElements.mTextViews.size(); n++) {
			 mElements.mTextViews.get(n).setText("");
		}
	}
	
    
	/**
	 * The order of this list is the plate's character order and the index used in tags, messages
	 * and popup positions.
	 */
	private void initMenber() {
		mElements.mTextViews = new ArrayList<TextView>();
		mElements.mTextViews.add((TextView) findViewById(R.id.acn_inputa));
		mElements.mTextViews.add((TextView) findViewById(R.id.acn_inputb));
		mElements.mTextViews.add((TextView) findViewById(R.id.acn_inputc));
		mElements.mTextViews.add((TextView) findViewById(R.id.acn_inputd));
		mElements.mTextViews.add((TextView) findViewById(R.id.acn_inpute));
		mElements.mTextViews.add((TextView) findViewById(R.id.acn_inputf));
		mElements.mTextViews.add((TextView) findViewById(R.id.acn_inputg));

		// Built for position 0 with the shared province list, but not shown until a cell is
		// tapped.
		mElements.mPopwindow = new Input_popwindow(this, this, 0,
				mElements.mProvinces);

		for (int i = 0; i < mElements.mTextViews.size(); i++) {
			Bundle mBundle = new Bundle();
			// Each cell's tag Bundle carries its index under "id"; setSelecttextview later adds a
			// "tag" key to the same Bundle.
			mBundle.putInt("id", i);
			mElements.mTextViews.get(i).setTag(mBundle);
			mElements.mTextViews.get(i).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						
							// Tapping cell i highlights it and opens the popup at position i; the
							// second argument is not read.
							setSelecttext(((Bundle) v.getTag()).getInt("id"), 0);
						}
					});
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what -2 and -1 come from popup actions; 0 carries the typed character in obj and its
		// cell index in arg1.
		switch (msg.what) {
		case -2:// 生成临时车牌
			// The generated plate overwrites all seven cells and the popup closes without moving
			// the highlight.
			SetPlateNumber(CreateTempPlateNumber());
			mElements.mPopwindow.dismiss();
			break;
		case -1:// 关闭
			mElements.mPopwindow.dismiss();
			break;
		case 0: // 输入一位车牌字符
			((TextView) mElements.mTextViews.get(msg.arg1)).setText(msg.obj
					.toString());
			switch (msg.arg1) {
			case 0:
				// Orders provinces by tag, highest first, by swapping in any later entry whose tag
				// beats the one at i; the reordered shared list is what the popup shows next.
				for (int i = 0; i < mElements.mProvinces.size(); i++) {
					for (int j = i; j < mElements.mProvinces.size(); j++) {
						if (mElements.mProvinces.get(j).tag > mElements.mProvinces.get(i).tag) {

							Province henly = new Province(
									mElements.mProvinces.get(i).name,
									mElements.mProvinces.get(i).tag);

							mElements.mProvinces.set(i,
									mElements.mProvinces.get(j));
							mElements.mProvinces.set(j, henly);
							Log.v("tag",
									""
											+ mElements.mProvinces.get(j)
													.toString());
						}
					}
				}
				// After the first cell the popup switches to position 1 and the highlight moves
				// there.
				mElements.mPopwindow.changeContent(msg.arg1+1, mElements.mProvinces);
				setSelecttextview(msg.arg1+1);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				// Positions 1–5 advance to the next cell, passing null content since only the
				// province row needs a list.
				mElements.mPopwindow.changeContent(msg.arg1+1, null);
				setSelecttextview(msg.arg1 + 1);
				break;

			// The last cell ends entry: the popup closes and is dropped, and the last cell loses
			// its highlight.
			case 6:
				mElements.mPopwindow.dismiss();
				// Nulling it makes the next tap in setSelecttext build a fresh popup at the tapped
				// position.
				mElements.mPopwindow = null;
				mElements.mTextViews.get(
						mElements.mTextViews.size() - 1)
						.setBackgroundResource(R.color.linearlayout_color_bg);
				break;
			default:
				break;
			}
			// After the last cell nothing is reshown; otherwise the popup is shown again only if
			// it had been hidden.
			if (msg.arg1 == 6) {

			} else if (mElements.mPopwindow != null) {
				if (!mElements.mPopwindow.isShowing())
					mElements.mPopwindow.showAtLocation(
							(View) findViewById(R.id.acn_mview), Gravity.BOTTOM, 0, 0);
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	private void setSelecttext(int select,int opentype) {
		setSelecttextview(select);
		// Rebuilds the popup when the last cell's entry has dropped it, starting at the tapped
		// position.
		if (mElements.mPopwindow == null)
			mElements.mPopwindow = new Input_popwindow(MemberOpenCardActivity.this,
					MemberOpenCardActivity.this, select, mElements.mProvinces);
		switch (select) {
		case 0:
			// Same tag ordering as in handleMessage, so the province row looks the same whether
			// reached by tapping or by advancing.
			for (int i = 0; i < mElements.mProvinces.size(); i++) {
				for (int j = i; j < mElements.mProvinces.size(); j++) {
					if (mElements.mProvinces.get(j).tag > mElements.mProvinces.get(i).tag) {
						Province henly = new Province(
								mElements.mProvinces.get(i).name,
								mElements.mProvinces.get(i).tag);
						mElements.mProvinces.set(i, mElements.mProvinces.get(j));
						mElements.mProvinces.set(j, henly);
						Log.v("tag",
								"" + mElements.mProvinces.get(j).toString());
					}
				}
			}
			mElements.mPopwindow.changeContent(select, mElements.mProvinces);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			mElements.mPopwindow.changeContent(select, null);
			break;
		default:
			break;
		}
		// Shown on every tap, unlike handleMessage, which only reshows a hidden popup.
		mElements.mPopwindow.showAtLocation((View) findViewById(R.id.acn_mview),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Only the cell at select is highlighted and tagged "choice"; all others get the plain
	 * background and "unchoice", so a select of 7 or more clears every highlight.
	 */
	private void setSelecttextview(int select) {
		for (int i = 0; i < mElements.mTextViews.size(); i++) {
			if (i == select) {
				mElements.mTextViews.get(i).setBackgroundResource(
						R.color.tools_bg);
				Bundle mBundle = new Bundle();
				// Reuses the cell's own tag Bundle, so the "id" key set in initMenber is kept.
				mBundle = (Bundle) mElements.mTextViews.get(i).getTag();
				mBundle.putString("tag", "choice");
				mElements.mTextViews.get(i).setTag(mBundle);
			} else {
				mElements.mTextViews.get(i).setBackgroundResource(
						R.color.linearlayout_color_bg);
				Bundle mBundle = new Bundle();
				mBundle = (Bundle) mElements.mTextViews.get(i).getTag();
				mBundle.putString("tag", "unchoice");
				mElements.mTextViews.get(i).setTag(mBundle);
			}
		}
	}
	
	
	
	

}
