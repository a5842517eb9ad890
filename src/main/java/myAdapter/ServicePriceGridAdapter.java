/*
 * Lays out service price items as grid cells with name and price, and marks them against the
 * ServiceID selection field. When ServiceID is blank every cell looks the same; otherwise the
 * matching cell shows its select label and every other cell is greyed with a vertical label. Each
 * cell is inflated anew on every getView call.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.ServicePriceItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

public class ServicePriceGridAdapter extends MyBaseAdapter {
	
	/**
	 * Set by the caller before the grid is drawn and compared after trimming against each item's
	 * ID, so " 7 " matches an ID of "7".
	 */
	public String ServiceID = "";

	public ServicePriceGridAdapter(Context context, List<BaseItem> arrayList) {
		super(context, arrayList);
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup arg2) {
		final ServicePriceItem item = (ServicePriceItem) m_List.get(position);
		
		convertView = m_LayoutInflater.inflate(R.layout.layout_item_serviceprice,null);
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.grid_button_tv_Price = (TextView)convertView.findViewById(R.id.grid_button_tv_Price);
		viewHolder.grid_button_tv_name = (TextView)convertView.findViewById(R.id.grid_button_tv_name);
		viewHolder.grid_button_tv_select = (TextView)convertView.findViewById(R.id.grid_button_tv_select);
		viewHolder.grid_ll_tv_bg = (LinearLayout)convertView.findViewById(R.id.grid_ll_tv_bg);
		
		if(!ServiceID.trim().equals(""))
		{
			if(ServiceID.trim().equals(item.get_ID()))
			{
				viewHolder.grid_button_tv_select.setVisibility(View.VISIBLE);
			}
			else {
				// Non-matching cells get this label stacked one character per line, plus grey
				// backgrounds on both the label and the cell.
				viewHolder.grid_button_tv_select.setText("不\n可\n选\n择");
				viewHolder.grid_button_tv_select.setBackgroundResource(R.color.huise);
				viewHolder.grid_button_tv_select.setVisibility(View.VISIBLE);
				viewHolder.grid_ll_tv_bg.setBackgroundResource(R.color.huise1);
			}
		}
		
		viewHolder.grid_button_tv_name.setText(item.get_Name());
		// Division binds before concatenation, so a price of 3000 renders as "￥ 30.0元".
		viewHolder.grid_button_tv_Price.setText("￥ "+item.get_Price()/100.0+"元");
		
		convertView.setTag(viewHolder);
		
		return convertView;
	}

	private class ViewHolder
	{
		TextView  grid_button_tv_Price;
		TextView  grid_button_tv_name;
		TextView  grid_button_tv_select;
		LinearLayout grid_ll_tv_bg;
	}
}
