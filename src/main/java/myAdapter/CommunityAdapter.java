/*
 * Adapts community ChatsItem posts to item_card rows with title, poster, relative time, reply
 * count and body text. Rows are recycled through a ViewHolder in each view's tag, and all five
 * fields are rewritten on every bind.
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
 * 社区帖子列表
 */
public class CommunityAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced by the constructor argument, which must not be null because every adapter call
	 * reads it.
	 */
	private ArrayList<ChatsItem> items = new ArrayList<ChatsItem>();

	public CommunityAdapter(Context context, ArrayList<ChatsItem> items) {
		this.context = context;
		// Kept by reference, so the activity's clear/add shows after notifyDataSetChanged.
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
		// convertView is null only when the ListView has no row to recycle; that is the one place
		// views are looked up by id.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_card, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChatsItem item = items.get(position);
		holder.tv_title.setText(item.get_Title());
		holder.txt_name.setText(item.get_Name());
		// Gives labels such as 刚刚, 今天 HH:mm or a full date depending on how far the post's time is
		// from now; a null time shows as empty text.
		holder.txt_time.setText(DateTimeConversion.formatDisplayTime(item.get_Time()));
		// The count is an int, so it is turned into text rather than read as a resource ID.
		holder.txt_count.setText(String.valueOf(item.get_Count()));
		holder.txt_content.setText(item.get_Content());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_title; //标题
		TextView txt_name; //发帖人
		TextView txt_time; //时间
		TextView txt_count; //回复数
		TextView txt_content; //内容
	}
}
