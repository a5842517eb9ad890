/*
 * Backs a grid of booking time slots, each showing the slot time, who has booked it and whether
 * the slot is selected. A SelectTimeListener set through setOnSelectTimeClickListener receives the
 * position when a row's service toggle is tapped; the adapter itself does not change the item.
 * getView styles the row first by its booked orders and then by its selected flag. The second step
 * overwrites the text colours set by the first.
 */
package myAdapter;

import CustomListeners.SelectTimeListener;

import DataClass.SelectTimeItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTimesGridAdapter extends BaseAdapter {
    @Override
    public Object getItem(int position) {
        return m_times.get(position);
    }

    @Override
    public int getCount() {
        return m_times.size();
    }

    /**
     * Typed counterpart of getItem that returns the same list entry without a cast.
     */
    public SelectTimeItem getSelectTimeItem(int position) {
        return m_times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private SelectTimeListener m_SelectTimeListener;
    /**
     * The constructor replaces this with the caller's list, so the empty ArrayList is discarded
     * and the grid reflects the caller's list.
     */
    private List<SelectTimeItem> m_times = new ArrayList<SelectTimeItem>();

    public SelectTimesGridAdapter(Context context, List<SelectTimeItem> times) {
        mLayoutInflater = LayoutInflater.from(context);
        m_times = times;
        mContext = context;
    }

    public void setOnSelectTimeClickListener(SelectTimeListener listener) {
        m_SelectTimeListener = listener;
    }

    public static class ViewHolder {
        TextView tv_time;
        TextView tv_car_plate;
        RelativeLayout rl_time;
        ImageView iv_image;
        ImageView bt_set_service;
        LinearLayout ll_time;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectTimeItem timeItem = m_times.get(position);
        ViewHolder viewHolder ;
        if(convertView==null){
            convertView = mLayoutInflater.inflate(R.layout.item_time, null);
            viewHolder=new ViewHolder();
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_car_plate = (TextView) convertView.findViewById(R.id.tv_car_plate);
            viewHolder.rl_time = (RelativeLayout) convertView.findViewById(R.id.rl_time);
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.bt_set_service = (ImageView) convertView.findViewById(R.id.bt_set_service);
            viewHolder.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        Resources resource = mContext.getResources();
        viewHolder.tv_time.setText(DateTimeConversion.DateToString(timeItem.get_Time(), "HH:mm"));
        /**
         * 为预约按钮加点击事件
         */
        viewHolder.bt_set_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(m_SelectTimeListener!=null){
                    m_SelectTimeListener.OnSeleceTimeListener(position);
                }
            }
        });
        
        // An empty order list, or a null or empty first entry, means the slot has no booking.
        if (timeItem.getOrder().isEmpty() || timeItem.getOrder().get(0) == null || timeItem.getOrder().get(0).equals("")) {
            viewHolder.tv_car_plate.setText("无客户预约");
            viewHolder.ll_time.setBackgroundResource(R.drawable.bg_select_time);
            viewHolder.tv_time.setTextColor(resource.getColor(R.color.black));
            viewHolder.iv_image.setVisibility(View.GONE);
        } else {
            // Two or more orders show only their count, so 3 entries give "3辆车已预约"; a single entry
            // is shown as its own text.
            if(timeItem.getOrder().size()>1){
                viewHolder.tv_car_plate.setText(timeItem.getOrder().size()+"辆车已预约");
                viewHolder.ll_time.setBackgroundResource(R.drawable.bg_select_time_checkd);
                viewHolder.tv_time.setTextColor(resource.getColor(R.color.white));
                viewHolder.tv_car_plate.setTextColor(resource.getColor(R.color.white));
            }else{
                viewHolder.tv_car_plate.setText(timeItem.getOrder().get(0));
                viewHolder.ll_time.setBackgroundResource(R.drawable.bg_select_time_checkd);
                viewHolder.tv_time.setTextColor(resource.getColor(R.color.white));
                viewHolder.tv_car_plate.setTextColor(resource.getColor(R.color.white));
            }
        }


        // This block runs last and sets both text colours and the image visibility in every case.
        // A selected slot therefore turns the white text of a booked slot black again, and an
        // unselected slot always shows iv_image with new_image_select_time_bukeyong.
        if (timeItem.get_IsSelect()) {
            // Two separate backgrounds are set: ll_time reflects bookings and rl_time reflects
            // selection, so both states show at once.
            viewHolder.rl_time.setBackgroundResource(R.drawable.bg_select_time);
            viewHolder.tv_time.setTextColor(resource.getColor(R.color.black));
            viewHolder.tv_car_plate.setTextColor(resource.getColor(R.color.black));
            viewHolder.bt_set_service.setBackgroundResource(R.drawable.switch_on_service);
            viewHolder.iv_image.setVisibility(View.GONE);
        } else {
            viewHolder.rl_time.setBackgroundResource(R.drawable.bg_select_time_focused);
            viewHolder.tv_time.setTextColor(resource.getColor(R.color.white));
            viewHolder.tv_car_plate.setTextColor(resource.getColor(R.color.white));
            viewHolder.bt_set_service.setBackgroundResource(R.drawable.switch_off_service);
            viewHolder.iv_image.setBackgroundResource(R.drawable.new_image_select_time_bukeyong);
            viewHolder.iv_image.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
