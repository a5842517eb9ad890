/*
 * Shows one row per discussion order with its creation time, the car's plate, model and mileage,
 * the problem description and an unread-message banner. Every getView call inflates a new row and
 * looks up its views directly instead of reusing convertView. Fixed labels stand in when the
 * description is missing or the mileage is zero.
 */
package myAdapter;

import DataClass.DiscussionItem;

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

public class DiscussionOrdersAdapter extends BaseAdapter {
    private Context m_Content;
    /**
     * Replaced in the constructor by the caller's list reference, so the caller's later changes
     * show after notifyDataSetChanged.
     */
    private ArrayList<DiscussionItem> discussionItems = new ArrayList<DiscussionItem>();

    public DiscussionOrdersAdapter(Context m_Content,ArrayList<DiscussionItem> discussionItems){
        this.m_Content = m_Content;
        this.discussionItems = discussionItems;
    }

    @Override
    public int getCount() {
        return discussionItems.size();
    }

    @Override
    public Object getItem(int position) {
        return discussionItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view  = LayoutInflater.from(m_Content).inflate(R.layout.item_repair_order, null);
        TextView tv_order_car_type = (TextView)view.findViewById(R.id.tv_order_car_type);
        TextView tv_order_CreateTime = (TextView)view.findViewById(R.id.tv_order_CreateTime);
        TextView tv_order_Car = (TextView)view.findViewById(R.id.tv_order_Car);
        TextView tv_order_miles = (TextView)view.findViewById(R.id.tv_order_miles);
        TextView tv_car_question = (TextView)view.findViewById(R.id.tv_car_question);

        final TextView tv_order_UnReadMessage = (TextView)view.findViewById(R.id.tv_order_UnReadMessage);
        final LinearLayout ll_order_UnReadMessage = (LinearLayout)view.findViewById(R.id.ll_order_UnReadMessage);

        DiscussionItem discussionItem = discussionItems.get(position);
        // Formatted as year-month-day and then hours, minutes and seconds on a 24-hour clock,
        // after a fixed creation-time label.
        String String_date = DateTimeConversion.DateToString(discussionItem.get_Time(),"yyyy-MM-dd HH:mm:ss");
        tv_order_CreateTime.setText("创建时间："+String_date);
        tv_order_Car.setText(discussionItem.get_Car().get_PlateNumber());
        tv_order_car_type.setText(discussionItem.get_Car().get_Model());

        // Null and empty both fall back to a fixed label; a description of only spaces is shown as
        // it is.
        if (discussionItem.get_Description()==null || discussionItem.get_Description().equals("")){
            tv_car_question.setText("未填写");
        }else {
            tv_car_question.setText(discussionItem.get_Description());
        }

        // Zero mileage counts as not set and gets a fixed label; any other value is turned into
        // text by concatenating it with an empty string.
        if (discussionItem.get_Car().getMiles() == 0){
            tv_order_miles.setText("公里数未设置");
        }else {
            tv_order_miles.setText(""+discussionItem.get_Car().getMiles());
        }

        // Any nonzero count, positive or negative, shows the banner with the count placed inside a
        // fixed sentence; zero hides the banner.
        if (discussionItem.get_UnReadMessage() != 0){
            ll_order_UnReadMessage.setVisibility(View.VISIBLE);
            tv_order_UnReadMessage.setText("您有"+discussionItem.get_UnReadMessage()+"条未读消息");
        }else {
            ll_order_UnReadMessage.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder
    {
        LinearLayout ll_order_UnReadMessage;
        TextView tv_order_UnReadMessage;

        TextView tv_order_car_type;
        TextView tv_order_CreateTime;
        TextView tv_order_Car;
        TextView tv_order_miles;
        TextView tv_car_question;
    }
}
