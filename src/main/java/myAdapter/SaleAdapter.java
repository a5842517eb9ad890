/*
 * Shows sale records in a list, one item_sale_list row per SaleItem, with name, quantity, total
 * price and a formatted time. It uses the view-holder pattern: the four TextViews are looked up
 * once per inflated row, stored as the row's tag and reused when the list recycles the view.
 */
package myAdapter;

import DataClass.SaleItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;

public class SaleAdapter extends BaseAdapter {
    private ArrayList<SaleItem> items = new ArrayList<SaleItem>();
    private Context context;

    public SaleAdapter(Context context, ArrayList<SaleItem> items) {
        super();
        this.context=context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holdView = null;
        if (convertView == null) {
            //获得ViewHolder对象
            holdView = new ViewHolder();
            //导入布局并赋值给convertview
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sale_list, null);
            holdView.tv_ware_name = (TextView) convertView.findViewById(R.id.tv_ware_name);
            holdView.tv_ware_measure = (TextView) convertView.findViewById(R.id.tv_ware_measure);
            holdView.tv_ware_total = (TextView) convertView.findViewById(R.id.tv_ware_total);
            holdView.tv_ware_time = (TextView) convertView.findViewById(R.id.tv_ware_time);
            convertView.setTag(holdView);

        } else {
            //取出holder
            holdView = (ViewHolder) convertView.getTag();
        }

        SaleItem item = items.get(i);
        holdView.tv_ware_name.setText(item.get_Name());
        holdView.tv_ware_measure.setText("销售数量:"+item.get_Count()+"个");
        // The stored price is in hundredths and is divided by 100.0 to print yuan as a double, so
        // 1250 becomes "12.5" and 1200 becomes "12.0".
        holdView.tv_ware_total.setText("总价:"+item.get_Price()/100.0+"元");
        holdView.tv_ware_time.setText(DateTimeConversion.formatDisplayTime(item.get_Time()));
        return convertView;
    }

    /**
     * Holds a row's TextViews so recycled rows skip findViewById; each instance lives only as the
     * tag of the view it was built for.
     */
    static class ViewHolder{
       TextView tv_ware_name,tv_ware_measure,tv_ware_total,tv_ware_time;
    }

}
