/*
 * Adapts renewal packages (RenewItem) to item_renew rows showing service, count and price. A row
 * is inflated only when the list has none to recycle, and its three TextViews are cached in a
 * ViewHolder on the row's tag.
 */
package myAdapter;

import DataClass.RenewItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;

/**
 * 续费套餐
 */
public class RenewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Overwritten by the constructor's list and held by reference; that list must not be null,
	 * since getCount reads it.
	 */
	private ArrayList<RenewItem> items = new ArrayList<RenewItem>();

	public RenewAdapter(Context context, ArrayList<RenewItem> items) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_renew, null);
			holder = new ViewHolder();
			holder.tv_service_pro = (TextView) convertView.findViewById(R.id.tv_service_pro);
			holder.tv_numaber = (TextView) convertView.findViewById(R.id.tv_numaber);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			// Recycled rows come back with their holder attached, so only setText runs here.
			holder = (ViewHolder) convertView.getTag();
		}
		RenewItem item = items.get(position);
		// All three are strings as the reply gives them.
		holder.tv_service_pro.setText(item.get_ServicePrice());
		holder.tv_numaber.setText(item.get_Number());
		// Each bind rewrites all three fields, so a recycled row never shows the previous package.
		holder.tv_price.setText(item.get_Price());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_service_pro; //服务项目
		TextView tv_numaber; //次数
		TextView tv_price; //价格
	}
}
