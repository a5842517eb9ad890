/*
 * Lists helper orders, showing each item's phone and id in a freshly inflated row. The data list
 * comes from the first constructor or from notifyData, which swaps the list and asks the list view
 * to redraw. The one-argument constructor leaves the list empty, so the count is 0 until
 * notifyData is called.
 */
package myAdapter;

import DataClass.HelpOrderItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 备单列表适配器
 * 
 * 
 */
public class HelpOrdersAdapter extends BaseAdapter {

	private List<HelpOrderItem> m_helpOrderItems = new ArrayList<HelpOrderItem>();
	private Context context;

	public HelpOrdersAdapter(Context context, List<HelpOrderItem> m_CarItems) {
		this.context = context;
		m_helpOrderItems = m_CarItems;

	}

	public HelpOrdersAdapter(Context context) {
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 载入界面
		convertView = LayoutInflater.from(context).inflate(
				R.layout.item_help_order, null);
		// 获取对应控件
		TextView tv_order_Car = (TextView) convertView
				.findViewById(R.id.tv_order_Car);
		TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
		// 装载内容
		tv_phone.setText(m_helpOrderItems.get(position).getPhone());
		// The item's getId value is shown in the order/car text view.
		tv_order_Car.setText(m_helpOrderItems.get(position).getId());

		return convertView;
	}

	/**
	 * The list passed in replaces the reference held by the adapter, and notifyDataSetChanged
	 * makes the list view call getCount and getView again.
	 */
	public void notifyData(List<HelpOrderItem> m_CarItems) {
		m_helpOrderItems = m_CarItems;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return m_helpOrderItems.size();
	}

	public Object getItem(int position) {
		return m_helpOrderItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
}
