/*
 * Adapts a list of ServicePriceItem to item_account rows, each showing a service name and the
 * member card's remaining count. The list is held by reference, so the caller's changes appear
 * after notifyDataSetChanged.
 */
package myAdapter;

import DataClass.ServicePriceItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;

/**
 * 账户信息(服务项目及会员卡剩余次数)
 */
public class AccountAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The initial empty list is always replaced by the constructor's argument, which must not be
	 * null because getCount reads its size.
	 */
	private ArrayList<ServicePriceItem> items = new ArrayList<ServicePriceItem>();

	public AccountAdapter(Context context, ArrayList<ServicePriceItem> items) {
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
		// The row position doubles as its id, so ids do not follow items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so findViewById runs once per
		// inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_account, null);
			holder = new ViewHolder();
			holder.tv_service_project = (TextView) convertView.findViewById(R.id.tv_service_project);
			holder.tv_surplus = (TextView) convertView.findViewById(R.id.tv_surplus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServicePriceItem item = items.get(position);
		holder.tv_service_project.setText(item.get_Name());
		// MemberCardCount is the card's remaining count for this service; an int, so made text.
		holder.tv_surplus.setText(String.valueOf(item.get_MemberCardCount()));
		return convertView;
	}

	static class ViewHolder {
		TextView tv_service_project; //服务项目
		TextView tv_surplus; //剩余次数
	}
}
