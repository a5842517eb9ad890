/*
 * Shows recharge records as rows of ware name, measure, pay and time, and reuses recycled row
 * views. The constructor replaces the default empty list with the caller's list, which then backs
 * the count and items. When a row is first inflated, its four TextViews are found once and cached
 * in a ViewHolder kept as the view's tag. Recycled rows read that holder back instead of searching
 * again.
 */
package myAdapter;

import DataClass.RechargeItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;

public class RechargeAdapter extends BaseAdapter {

	/**
	 * The constructor always overwrites this initial list, and a null argument makes getCount
	 * throw NullPointerException.
	 */
	private ArrayList<RechargeItem> items = new ArrayList<RechargeItem>();
	private Context context;

	public RechargeAdapter(Context context, ArrayList<RechargeItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// lookups are cached.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge, null);
			holder = new ViewHolder();
			holder.tv_ware_name = (TextView) convertView.findViewById(R.id.tv_ware_name);
			holder.tv_measure = (TextView) convertView.findViewById(R.id.tv_measure);
			holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			// Recycled views are expected to come from this adapter and to carry a ViewHolder tag.
			holder = (ViewHolder) convertView.getTag();
		}
		RechargeItem item = items.get(position);
		holder.tv_ware_name.setText(item.get_WareName());
		holder.tv_measure.setText(item.get_Measure());
		holder.tv_pay.setText(item.get_Pay());
		// Concatenating with an empty string turns the time into text, so setText receives a
		// CharSequence whatever type get_Time returns.
		holder.tv_time.setText(item.get_Time() + "");

		return convertView;
	}

	static class ViewHolder {
		TextView tv_ware_name;
		TextView tv_measure;
		TextView tv_pay;
		TextView tv_time;
	}

}
