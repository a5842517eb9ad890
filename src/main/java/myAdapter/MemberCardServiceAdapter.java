/*
 * Shows a list of service price names and marks the row whose position equals index with a checked
 * box; all other rows are unchecked. Recycled rows keep their holder in the view tag.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.ServicePriceItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

public class MemberCardServiceAdapter extends MyBaseAdapter {

	/**
	 * Position of the chosen row. The default of -1 matches no position, so nothing is checked
	 * until a caller sets it and the list is redrawn.
	 */
	public int index = -1;

	public MemberCardServiceAdapter(Context context, List<BaseItem> list) {
		super(context, list);
 
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
 
		
		ViewHolder holder;
		if (view == null)
		{
			holder = new ViewHolder();  

			view=m_LayoutInflater.inflate(R.layout.item_member_card_reservation, null);

			holder.price_manage_leixing = (TextView)view.findViewById(R.id.price_manage_leixing);
			holder.rbt_choose = (ImageView)view.findViewById(R.id.rbt_choose);
			
			

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();

		}
	 
		ServicePriceItem tbitem = (ServicePriceItem) m_List.get(position);
		holder.price_manage_leixing.setText(tbitem.get_Name());
		// Both branches set the background, so a recycled row never keeps an earlier check mark.
		if(index==position)
			holder.rbt_choose.setBackgroundResource(R.drawable.checkbox_yes);
		else
			holder.rbt_choose.setBackgroundResource(R.drawable.checkbox_no);
		return view;
	}


	private class ViewHolder {
		
		TextView price_manage_leixing; 
		
		ImageView rbt_choose;
	}


}
