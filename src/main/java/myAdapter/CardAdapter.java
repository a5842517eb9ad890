/*
 * Adapts a list of ChatsItem replies to item_replise rows showing the replier's name, a relative
 * time from DateTimeConversion.formatDisplayTime and the reply text, reusing inflated rows through
 * a ViewHolder kept in each row's tag.
 */
package myAdapter;

import DataClass.ChatsItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;

/**
 * 帖子回复列表
 */
public class CardAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ChatsItem> items = new ArrayList<ChatsItem>();

	public CardAdapter(Context context, ArrayList<ChatsItem> items) {
		this.context = context;
		// Kept by reference: a reply added locally shows after notifyDataSetChanged.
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
		// Ids are list positions, not reply ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when the ListView has no row to recycle; otherwise the tag's holder is
		// reused, so each row looks up its views once.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_replise, null);
			holder = new ViewHolder();
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChatsItem item = items.get(position);
		// Name, time and content are set on every bind, so a recycled row never keeps the previous
		// reply's text.
		holder.txt_name.setText(item.get_Name());
		// A reply added locally keeps the time the item was built.
		holder.txt_time.setText(DateTimeConversion.formatDisplayTime(item.get_Time()));
		holder.txt_content.setText(item.get_Content());
		return convertView;
	}

	static class ViewHolder {
		TextView txt_name; //回复人
		TextView txt_time; //时间
		TextView txt_content; //回复内容
	}
}
