/*
 * Binds a list of repair orders to list rows, one item_repair_order view per position, showing
 * booking time, plate, model, description, mileage and an unread-message banner. getCount and
 * getItem read straight from the list passed to the constructor, which is held by reference rather
 * than copied. Later changes to that list show once the list view is refreshed.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.RepairItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

public class RepairOrdersAdapter extends BaseAdapter {
    private List<BaseItem> m_BaseItem_RepairItems = new ArrayList<BaseItem>();
    private Context context;
    public RepairOrdersAdapter(Context context, List<BaseItem> objects) {
        super();
        this.context = context;
        this.m_BaseItem_RepairItems = objects;
    }

    @Override
    public int getCount() {
        return m_BaseItem_RepairItems.size();
    }

    @Override
    public Object getItem(int position) {
        return m_BaseItem_RepairItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused, so no earlier
        // row's text or visibility can carry over into this one.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_order, null);

        TextView tv_order_CreateTime = (TextView) convertView.findViewById(R.id.tv_order_CreateTime);
        TextView tv_order_Car = (TextView) convertView.findViewById(R.id.tv_order_Car);
        TextView tv_order_car_type = (TextView) convertView.findViewById(R.id.tv_order_car_type);
        TextView tv_car_question = (TextView) convertView.findViewById(R.id.tv_car_question);
        TextView tv_order_miles = (TextView) convertView.findViewById(R.id.tv_order_miles);
        LinearLayout ll_order_UnReadMessage = (LinearLayout) convertView.findViewById(R.id.ll_order_UnReadMessage);
        TextView tv_order_UnReadMessage = (TextView) convertView.findViewById(R.id.tv_order_UnReadMessage);
        // The cast assumes every entry is a RepairItem; any other BaseItem subtype throws
        // ClassCastException here.
        RepairItem repairItem = (RepairItem) m_BaseItem_RepairItems.get(position);
        String timeString = DateTimeConversion.DateToString(repairItem.get_ExpectTime(),
                "yyyy-MM-dd HH:mm:ss");
        tv_order_CreateTime.setText("预约时间：" + timeString);
        tv_order_Car.setText(repairItem.get_Car().get_PlateNumber());
        tv_order_car_type.setText(repairItem.get_Car().get_Model());

        // The banner is hidden with GONE, not INVISIBLE, so rows with no unread messages take no
        // space for it. A count of 3 shows the banner with that 3 in its text.
        if (repairItem.get_UnReadMessage() != 0) {
            ll_order_UnReadMessage.setVisibility(View.VISIBLE);
            tv_order_UnReadMessage.setText("您有" + repairItem.get_UnReadMessage() + "条未读消息");
        } else {
            ll_order_UnReadMessage.setVisibility(View.GONE);
        }
        if (repairItem.get_Description() == null || repairItem.get_Description().equals("")) {
            tv_car_question.setText("未填写");
        } else {
            tv_car_question.setText(repairItem.get_Description());
        }
        // Zero mileage is treated as not set and shows a placeholder. Any other value, negative
        // included, is printed as a plain number, so 12000 becomes "12000".
        if (repairItem.get_Car().getMiles() == 0) {
            tv_order_miles.setText("公里数未设置");
        } else {
            tv_order_miles.setText(repairItem.get_Car().getMiles() + "");
        }
        return convertView;
    }
}
