/*
 * Lists UseItem records, one row per item, showing the name, plate, a used count, the remaining
 * count and the time. Rows are recycled through a ViewHolder kept in the view tag, so each getView
 * call rewrites every text field.
 */
package myAdapter;

import DataClass.UseItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;

/**
 * 使用记录
 */
public class UseAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<UseItem> items = new ArrayList<>();

    public UseAdapter(Context context, ArrayList<UseItem> items) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so the caller's later edits appear
        // once the adapter is notified of a data change.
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
        // Position doubles as the id, so an id is only meaningful for the current list order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_use, null);
            holder = new ViewHolder();
            holder.tv_use_name = (TextView)convertView.findViewById(R.id.tv_use_name);
            holder.tv_plate = (TextView)convertView.findViewById(R.id.tv_plate);
            holder.tv_use_number = (TextView)convertView.findViewById(R.id.tv_use_number);
            holder.tv_surplus_number = (TextView)convertView.findViewById(R.id.tv_surplus_number);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UseItem item = items.get(position);
        holder.tv_use_name.setText(item.get_UseName());
        holder.tv_plate.setText(item.get_Plate());
        // The used count is always shown as -1, whatever the item holds.
        holder.tv_use_number.setText("-1");
        holder.tv_surplus_number.setText(item.get_SurplusNum());
        // Concatenating with an empty string turns whatever get_Time returns into text, giving
        // "null" for a null reference.
        holder.tv_time.setText(item.get_Time() + "");
        return convertView;
    }

    static class ViewHolder {
        TextView tv_use_name; //卡券名称
        TextView tv_plate; //车牌
        TextView tv_use_number; //次数(使用)
        TextView tv_surplus_number; //次数(剩余)
        TextView tv_time; //时间
    }


}
