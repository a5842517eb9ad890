/*
 * Renders OrderItem rows for a queue, each with a styled plate number, a reservation-type tag, a
 * time line, the service price name, a marker shown when IsPayment is true, and action buttons
 * chosen by GetOrderType. The constructor scans all plates once to set how many trailing plate
 * characters SetPlateNumber highlights, and setGaragePermission decides whether rows show the
 * expected time or the order time. Each getView call inflates a new row and hands every revealed
 * action button, with the row position, to SetViewClick.
 */
package myAdapter;

import CustomEnum.ReservationTypeEnum;

import DataClass.BaseItem;
import DataClass.GaragePermissionItem;
import DataClass.OrderItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

public class WashQueueAdapter extends MyBaseAdapter{

	/**
	 * Number of trailing plate characters SetPlateNumber highlights: 2 by default, 3 once the
	 * constructor finds a repeated second-to-last plate character.
	 */
	int lenght = 2;
	//门店权限，决定显示预约时间还是下单时间
	GaragePermissionItem m_GaragePermission = new GaragePermissionItem();
	
	public WashQueueAdapter(Context context, List<BaseItem> arrayList) {
		super(context, arrayList);
		
		List<String> nums = new ArrayList<String>();
		
		for(int i = 0;i<m_List.size();i++)
		{
			OrderItem item = (OrderItem)m_List.get(i);
			
			String _platenum = item.get_Car().get_PlateNumber();
			
			// subSequence(len-2, len-1) takes only the second-to-last character: "3" for
			// "ABC1234". If two orders share it, such as "ABC1234" and "XYZ5638", lenght becomes 3
			// and the scan stops early.
			String _platenum1 = (String) _platenum.subSequence(_platenum.length()-2, _platenum.length()-1);
			
			if(nums.contains(_platenum1))
			{
				lenght = 3;
				break;
			}
			else
			{
				nums.add(_platenum1);
			}
		}
	}
	
	public void setGaragePermission(GaragePermissionItem GaragePermission)
	{
		// A null permission is accepted and is treated in getView like one whose get_CanBespeak is
		// true.
		this.m_GaragePermission = GaragePermission;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup arg2) {
		final OrderItem item = (OrderItem) m_List.get(position);
		
		convertView = m_LayoutInflater.inflate(R.layout.item_order_queue, null);
	
		ViewHolder viewHolder = new ViewHolder();
		// Any exception while filling the row ends the filling at that point, and the partly
		// filled row is still tagged and returned.
		try {
			viewHolder.item_order_PlateNumber = (TextView)convertView.findViewById(R.id.item_order_PlateNumber);
			viewHolder.item_order_VIP = (TextView)convertView.findViewById(R.id.item_order_VIP);
			viewHolder.item_order_yuyueshijian = (TextView)convertView.findViewById(R.id.item_order_yuyueshijian);
			viewHolder.item_order_fuwu = (TextView)convertView.findViewById(R.id.item_order_fuwu);
			viewHolder.item_order_queue_dingjia = (Button)convertView.findViewById(R.id.item_order_queue_dingjia);
			viewHolder.item_order_queue_fuwuwancheng = (Button)convertView.findViewById(R.id.item_order_queue_fuwuwancheng);
			
			
			// Order type 1 gets the fuwuwancheng button in addition to the button added by the
			// type switch further down.
			if(item.GetOrderType() == 1)
			{
				viewHolder.item_order_queue_fuwuwancheng.setVisibility(View.VISIBLE);
				SetViewClick(viewHolder.item_order_queue_fuwuwancheng, position);
			}
			
			// NetworkMembers and MerchantMember get a blue or brown tag with the type name and
			// keep the time line visible; NonMember gets a grey tag and no time line; other types
			// hide both. For unpaid type 1 orders, both tagged branches also reveal the
			// quxiaopaidui button.
			switch (item.get_ReservationType()) {
				case NetworkMembers:
				case MerchantMember:
					viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
					viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());
					viewHolder.item_order_yuyueshijian.setVisibility(View.VISIBLE);
					
					viewHolder.item_order_VIP.setBackgroundResource(item.get_ReservationType() == ReservationTypeEnum.NetworkMembers ? R.color.blue:R.color.brown);
					
					if(item.GetOrderType() == 1)
					{
						viewHolder.item_order_queue_quxiaopaidui = (Button)convertView.findViewById(R.id.item_order_queue_quxiaopaidui);
						if(!item.IsPayment())
						{
							viewHolder.item_order_queue_quxiaopaidui.setVisibility(View.VISIBLE);
							SetViewClick(viewHolder.item_order_queue_quxiaopaidui, position);
						}
					}
					break;
				case NonMember:
					viewHolder.item_order_yuyueshijian.setVisibility(View.GONE);
					viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
					viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());
					viewHolder.item_order_VIP.setBackgroundResource(R.color.huise);
					
					if(item.GetOrderType() == 1)
					{
						viewHolder.item_order_queue_quxiaopaidui = (Button)convertView.findViewById(R.id.item_order_queue_quxiaopaidui);
						if(!item.IsPayment())
						{
							viewHolder.item_order_queue_quxiaopaidui.setVisibility(View.VISIBLE);
							SetViewClick(viewHolder.item_order_queue_quxiaopaidui, position);
						}
					}
	
					break;
				default:
					viewHolder.item_order_VIP.setVisibility(View.GONE);
					viewHolder.item_order_yuyueshijian.setVisibility(View.GONE);
					break;
			}
			
			viewHolder.item_order_daodian = (TextView)convertView.findViewById(R.id.item_order_daodian);
			viewHolder.item_order_queue_weidaodian = (TextView)convertView.findViewById(R.id.item_order_queue_weidaodian);
			// Type 0 rows reveal the dingjia button and hide the daodian and weidaodian views;
			// every other type fills the daodian view with GetArriveTime formatted as yyyy-MM-dd
			// HH:mm:ss followed by 到店.
			if(item.GetOrderType() != 0)
			{
				SetPlateNumber(viewHolder.item_order_PlateNumber, item.get_Car().get_PlateNumber());
				viewHolder.item_order_daodian.setText(DateTimeConversion.formatDisplayTime(item.GetArriveTime(), "yyyy-MM-dd HH:mm:ss")+"到店");
				// A service price that is null or has an empty ID counts as unset, and fixed
				// placeholder text is shown in place of a name.
				if((item.get_ServicePrice() != null) && !item.get_ServicePrice().get_ID().equals(""))
				{
					viewHolder.item_order_fuwu.setText("服务类型："+item.get_ServicePrice().get_Name());
					viewHolder.item_order_fuwu.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.item_order_fuwu.setText("服务类型：未设置服务类型");
					viewHolder.item_order_fuwu.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				viewHolder.item_order_queue_dingjia.setVisibility(View.VISIBLE);
				SetPlateNumber(viewHolder.item_order_PlateNumber, item.get_Car().get_PlateNumber());
				viewHolder.item_order_daodian.setVisibility(View.GONE);
				viewHolder.item_order_queue_weidaodian.setVisibility(View.GONE);
				SetViewClick(viewHolder.item_order_queue_dingjia, position);
				
				//服务类型
				if((item.get_ServicePrice() != null) && !item.get_ServicePrice().get_ID().equals(""))
				{
					viewHolder.item_order_fuwu.setText("服务类型："+item.get_ServicePrice().get_Name());
					viewHolder.item_order_fuwu.setVisibility(View.VISIBLE);
				}
				else {
					viewHolder.item_order_fuwu.setText("服务类型：未设置服务类型");
					viewHolder.item_order_fuwu.setVisibility(View.VISIBLE);
				}
			}
	
			// The time text is set even when the time line was hidden above; a missing time leaves
			// it empty.
			if((m_GaragePermission == null) || m_GaragePermission.get_CanBespeak())
			{
				viewHolder.item_order_yuyueshijian.setText(item.get_ExpectTime() != null ? ("预约时间: "+item.GetExpectTime()):"");
			}
			else {
				viewHolder.item_order_yuyueshijian.setText(item.get_Time() != null ? ("下单时间: "+DateTimeConversion.DateToString(item.get_Time())):"");
			}
			
			viewHolder.item_order_queue_yizhifu = (TextView)convertView.findViewById(R.id.item_order_queue_yizhifu);
			viewHolder.item_order_queue_yizhifu.setVisibility(item.IsPayment() ? View.VISIBLE : View.GONE);
	
		
		
			// Types 1, 2 and 3 each reveal one stage button; type 0 and any other value reveal
			// none here.
			switch (item.GetOrderType()) {
			case 1:
				viewHolder.item_order_queue_kaishichongxi = (Button)convertView.findViewById(R.id.item_order_queue_kaishichongxi);
				viewHolder.item_order_queue_kaishichongxi.setVisibility(View.VISIBLE);
				
				SetViewClick(viewHolder.item_order_queue_kaishichongxi, position);
				break;
			case 2:
				viewHolder.item_order_queue_chongxiwancheng = (Button)convertView.findViewById(R.id.item_order_queue_chongxiwancheng);
				viewHolder.item_order_queue_chongxiwancheng.setVisibility(View.VISIBLE);
				SetViewClick(viewHolder.item_order_queue_chongxiwancheng, position);
				break;
			case 3:
				viewHolder.item_order_queue_chaxiwancheng = (Button)convertView.findViewById(R.id.item_order_queue_chaxiwancheng);
				viewHolder.item_order_queue_chaxiwancheng.setVisibility(View.VISIBLE);
				SetViewClick(viewHolder.item_order_queue_chaxiwancheng, position);
				break;
			}
		} catch (Exception e) {
		}
		
		convertView.setTag(viewHolder);
		
		return convertView;
	}

	public void SetPlateNumber(TextView tv,String PlateNumber)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder(PlateNumber);  
		
		// Styling applies only to plates of exactly seven characters; any other length is shown as
		// plain text.
		if(PlateNumber.length() == 7)
		{
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(0xff, 00, 00));  
			
			StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);  
			int end = PlateNumber.length();
			// With lenght 2, "ABC1234" gives start 5 and end 7, so "34" is red and bold while
			// "ABC12" is sized at 40 pixels; with lenght 3 the highlight covers "234".
			int start = PlateNumber.length() - lenght;
			builder.setSpan(redSpan, start, end,  
			         Spannable.SPAN_INCLUSIVE_INCLUSIVE);  
			builder.setSpan(bss, start, end,  
			         Spannable.SPAN_INCLUSIVE_INCLUSIVE);  
			builder.setSpan(new AbsoluteSizeSpan(40),0,start,Spannable.SPAN_INCLUSIVE_INCLUSIVE); 
		}
		tv.setText(builder);
	}
	
	private class ViewHolder
	{
		TextView  item_order_PlateNumber;
		TextView  item_order_VIP;
		TextView  item_order_yuyueshijian;
		TextView  item_order_fuwu;
		TextView  item_order_daodian;
		TextView  item_order_queue_yizhifu;
		Button item_order_queue_kaishichongxi;
		Button item_order_queue_chongxiwancheng;
		Button item_order_queue_chaxiwancheng;
		Button item_order_queue_dingjia;
		Button item_order_queue_quxiaopaidui;
		Button item_order_queue_fuwuwancheng;
		TextView item_order_queue_weidaodian;
	}
}
