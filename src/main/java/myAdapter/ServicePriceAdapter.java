/*
 * Builds one list row per service price item, showing its name, price and settle price converted
 * from hundredths, plus an optional HTML remark. Rows come from the list and inflater held by
 * MyBaseAdapter, and each getView call inflates a fresh row instead of reusing convertView.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.ServicePriceItem;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

public class ServicePriceAdapter extends MyBaseAdapter {

	public ServicePriceAdapter(Context context, List<BaseItem> arrayList) {
		super(context, arrayList);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup arg2) {
		// The cast assumes every element of m_List is a ServicePriceItem; any other BaseItem
		// subtype throws a ClassCastException here.
		final ServicePriceItem item = (ServicePriceItem) m_List.get(position);

		convertView = m_LayoutInflater.inflate(R.layout.item_service_price,null);

		ViewHolder viewHolder = new ViewHolder();

		viewHolder.price_manage_leixing = (TextView)convertView.findViewById(R.id.price_manage_leixing);
		viewHolder.price_manage_menshijia = (TextView)convertView.findViewById(R.id.price_manage_menshijia);
		viewHolder.price_manage_qianyue = (TextView)convertView.findViewById(R.id.price_manage_qianyue);
		viewHolder.ll_price_manage_beizhu = (LinearLayout)convertView.findViewById(R.id.ll_price_manage_beizhu);
		viewHolder.price_manage_tiaojia_beizhu = (TextView)convertView.findViewById(R.id.price_manage_tiaojia_beizhu);
		// An empty description leaves the remark block at its layout-defined visibility; only a
		// non-empty one makes it visible and is rendered as HTML.
		if(!item.get_Description().equals(""))
		{
			viewHolder.ll_price_manage_beizhu.setVisibility(View.VISIBLE);
			viewHolder.price_manage_tiaojia_beizhu.setText(Html.fromHtml(item.get_Description()));
		}
		
		viewHolder.price_manage_leixing.setText(item.get_Name());
		// Amounts are stored in hundredths: a price of 2550 shows as 25.5元 and 2500 as 25.0元.
		viewHolder.price_manage_menshijia.setText((item.get_Price()/100.0)+"元");
		viewHolder.price_manage_qianyue.setText((item.get_SettlePrice()/100.0)+"元");

		convertView.setTag(viewHolder);

		return convertView;
	}

	private class ViewHolder
	{
		TextView  price_manage_leixing;
		TextView  price_manage_menshijia;
		TextView  price_manage_qianyue;
		TextView price_manage_tiaojia_beizhu;
		LinearLayout ll_price_manage_beizhu;
	}
}
