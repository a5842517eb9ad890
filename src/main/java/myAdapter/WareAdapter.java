/*
 * Lists WareItem rows with name, a marker for system-sourced items, a struck-through original
 * price, the current price and an HTML description. Rows are recycled through a ViewHolder in the
 * view tag, so every getView call resets each field, including the marker's visibility. Prices are
 * stored in hundredths and divided by 100 for display.
 */
package myAdapter;

import DataClass.WareItem;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;

/**
 * 商品列表
 */
public class WareAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WareItem> items = new ArrayList<>();

    public WareAdapter(Context context, ArrayList<WareItem> items) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ware_list, null);
            holder = new ViewHolder();
            holder.tv_ware_name = (TextView)convertView.findViewById(R.id.tv_ware_name);
            holder.tv_ware_state = (TextView) convertView.findViewById(R.id.tv_ware_state);
            holder.tv_ware_original_price = (TextView) convertView.findViewById(R.id.tv_ware_original_price);
            holder.tv_ware_present_price = (TextView)convertView.findViewById(R.id.tv_ware_present_price);
            holder.tv_ware_details = (TextView)convertView.findViewById(R.id.tv_ware_details);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WareItem item = items.get(position);
        holder.tv_ware_name.setText(item.get_Name());
        // Both branches set visibility because a recycled row may still show the marker from an
        // earlier item; the null check comes first so items without a source type simply hide it.
        if (item.get_SourceType() != null && item.get_SourceType().equals("System")) {
            holder.tv_ware_state.setVisibility(View.VISIBLE);
        }else{
            holder.tv_ware_state.setVisibility(View.GONE);
        }
        // A value of 1999 shows as 19.99 and 2000 as 20.0, since the double is printed with Java's
        // default formatting.
        holder.tv_ware_original_price.setText("原价：" + (item.get_Value() / 100.00) + "元");
        // setFlags replaces every paint flag with the strike-through flag alone, so anti-aliasing
        // has to be switched back on after it, not before.
        holder.tv_ware_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.tv_ware_original_price.getPaint().setAntiAlias(true);//抗锯齿
        holder.tv_ware_present_price.setText("现价：" + (item.get_Price() / 100.00) + "元");
        holder.tv_ware_details.setText(Html.fromHtml(item.get_Description()));
        return convertView;
    }


    static class ViewHolder {
        TextView tv_ware_name; //商品名称
        TextView tv_ware_state; //商品状态
        TextView tv_ware_original_price; //原价
        TextView tv_ware_present_price; //现价
        TextView tv_ware_details; //商品详情

    }


}
