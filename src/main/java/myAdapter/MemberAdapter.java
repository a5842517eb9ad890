/*
 * Binds each member record in the shared list to a row showing name, phone and member number, card
 * count, creation date and a bound-user marker. Taps on the delete label, the card-count label
 * and, for unbound members, the bind label go to the listener inherited from MyBaseAdapter. Every
 * call inflates a new row and holder, so nothing carries over between members.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.MemberItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

public class MemberAdapter extends MyBaseAdapter {

 
	public MemberAdapter(Context context, List<BaseItem> list) {
		super(context, list);
 
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) { 
 
		// The cast assumes every list element is a MemberItem.
		MemberItem tbitem = (MemberItem) m_List.get(position);
 	 
	
		view = m_LayoutInflater.inflate(R.layout.item_member, null); 
		ViewHolder holder =new ViewHolder();       
		holder.tv_Name = (TextView)view.findViewById(R.id.tv_Name);  
		holder.tv_CardCount = (TextView)view.findViewById(R.id.tv_CardCount);
		holder.tv_bangding = (TextView)view.findViewById(R.id.tv_bangding);
		holder.tv_PhoneNum = (TextView)view.findViewById(R.id.tv_PhoneNum);
		holder.tv_CreateTime = (TextView)view.findViewById(R.id.tv_CreateTime);
		holder.tv_MemberDel = (TextView)view.findViewById(R.id.tv_MemberDel); 
		
		// The delete label gets its listener before the try block, so it is wired even if a field
		// read below throws.
		SetViewClick(holder.tv_MemberDel, position);
		
		try
		{ 
			// A non-empty user ID shows a green "bound" label and gives that label no click
			// handler; only unbound members can tap it.
			if(!tbitem.get_UserID().equals("")){
				holder.tv_bangding.setText("已绑定网络用户");
				holder.tv_bangding.setTextColor(m_Context.getResources().getColor(R.color.green));
			} 
			else
				SetViewClick(holder.tv_bangding, position);
		 
			
			SetViewClick(holder.tv_CardCount, position); 
			
	
		holder.tv_Name.setText(tbitem.get_Name());  
		// An empty phone number or member number is shown as "无" (none), and the two values are
		// joined into one two-line text.
		String phonenumstr="会员电话：";
		
		if(tbitem.get_PhoneNum().equals(""))
			phonenumstr+="无";
		else
			phonenumstr+=tbitem.get_PhoneNum();
		phonenumstr+="\n会员编号：";
		
		if(tbitem.get_MemberNumber().equals(""))
			phonenumstr+="无";
		else
			phonenumstr+=tbitem.get_MemberNumber();
		holder.tv_PhoneNum.setText(phonenumstr);
		
		 
	 
		holder.tv_CardCount.setText("会员卡："+tbitem.get_CardCount()+"张");
		 
		holder.tv_CreateTime.setText("办理时间："+DateTimeConversion.DateToString(tbitem.get_CreateTime(),"yyyy年MM月dd日"));
		 
		}
		catch(Exception c){}
		view.setTag(holder);
 
		return view;
	}

	public class ViewHolder {

		TextView tv_Name;
		TextView tv_CardCount;
		TextView tv_bangding;
		TextView tv_PhoneNum; 
		TextView tv_CreateTime;
		TextView tv_MemberDel; 
		TextView tv_ID;
	}

}
