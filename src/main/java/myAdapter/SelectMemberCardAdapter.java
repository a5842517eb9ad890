/*
 * Renders member cards for a selection list, filling four text lines, a type badge and a use
 * button per row. Each call inflates a fresh item_select_member_card view and passes its button
 * and position to the inherited SetViewClick. It then chooses the text by card type and by whether
 * a failure time is set and has passed. Only types 1 and 2 have branches; any other type leaves
 * the badge and the third line as the layout defines them.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.MemberCardItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.Date;
import java.util.List;

public class SelectMemberCardAdapter extends MyBaseAdapter {

    public SelectMemberCardAdapter(Context context, List<BaseItem> objects){
       super(context, objects);
    }

    public class ViewHolder{
        TextView tv_member_1;
        TextView tv_member_2;
        TextView tv_member_3;
        TextView tv_member_4;
        TextView tv_type;
        Button bt_member_shiyong;
    }

    //返回指定位置的View对象
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemberCardItem mci = (MemberCardItem) m_List.get(position);

        ViewHolder placeHolder;
        // convertView is replaced unconditionally, so every row is built from scratch; the holder
        // set as the tag at the end is never read back by this adapter.
        convertView = m_LayoutInflater.inflate(R.layout.item_select_member_card, null);
        placeHolder = new ViewHolder();
        placeHolder.tv_member_1 = (TextView) convertView.findViewById(R.id.tv_member_1);
        placeHolder.tv_member_2 = (TextView) convertView.findViewById(R.id.tv_member_2);
        placeHolder.tv_member_3 = (TextView) convertView.findViewById(R.id.tv_member_3);
        placeHolder.tv_member_4 = (TextView) convertView.findViewById(R.id.tv_member_4);
        placeHolder.bt_member_shiyong = (Button) convertView.findViewById(R.id.bt_member_shiyong);
        SetViewClick(placeHolder.bt_member_shiyong, position);
        placeHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
        try {
            placeHolder.tv_member_1.setText("办卡时间：" + DateTimeConversion.DateToString(mci.get_OpenTime()));
            if (mci.get_FailureTime() != null) {
                placeHolder.tv_member_2.setText("失效时间：" + DateTimeConversion.DateToString(mci.get_FailureTime()));
                // Only the sign of days picks between the expired and active text; the counts
                // shown add or drop one day from it.
                int days = DateTimeConversion.Difference(mci.get_FailureTime(), new Date());

                switch (mci.get_CardType()) {
                    case 1:
                        placeHolder.tv_type.setText("年费会员");
                        placeHolder.tv_type.setBackgroundResource(R.drawable.color_red_normal);
                        if (days < 0) {
                            // Worked case: days = -3 gives (3 - 1) = 2 expired days, and the
                            // failure-time line also turns red.
                            placeHolder.tv_member_3.setText("剩余时间：已失效" + ((days * -1) - 1) + "天");
                            placeHolder.tv_member_3.setTextColor(Color.RED);
                            placeHolder.tv_member_2.setTextColor(Color.RED);
                        } else {
                            // days + 1 counts today as well, so days = 0 shows 1 day remaining.
                            placeHolder.tv_member_3.setText("剩余时间：剩余" + (days + 1) + "天");
                        }
                        placeHolder.tv_member_4.setText("汽车牌号：" + mci.get_PlateID());
                        break;
                    case 2:
                        placeHolder.tv_type.setText("次数会员");
                        placeHolder.tv_type.setBackgroundResource(R.drawable.color_blue_normal);
                        // A count-based card whose failure time has passed still shows its
                        // leftover count, marked as expired, unless the count is zero or less.
                        if (days >= 0) {
                            placeHolder.tv_member_3.setText("剩余次数：剩余" + mci.get_Count() + "次");
                        } else {
                            placeHolder.tv_member_2.setTextColor(Color.RED);
                            placeHolder.tv_member_3.setTextColor(Color.RED);
                            if (mci.get_Count() <= 0) {
                                placeHolder.tv_member_3.setText("剩余次数：无");
                            } else {
                                placeHolder.tv_member_3.setText("剩余次数：剩余" + mci.get_Count() + "次【已失效】");
                            }
                        }
                        placeHolder.tv_member_4.setText("");
                        break;
                }
            } else {
                // A null failure time is treated as a card never topped up: the plate or a zero
                // count moves up to the third line, and the fourth line is hidden.
                placeHolder.tv_member_2.setText("该卡卡还未充值");
                placeHolder.tv_member_4.setVisibility(View.GONE);
                placeHolder.tv_member_2.setTextColor(Color.RED);
                switch (mci.get_CardType()) {
                    case 1:
                        placeHolder.tv_type.setText("年费会员");
                        placeHolder.tv_type.setBackgroundResource(R.drawable.color_red_normal);
                        placeHolder.tv_member_3.setText("汽车牌号：" + mci.get_PlateID());
                        break;
                    case 2:
                        placeHolder.tv_type.setText("次数会员");
                        placeHolder.tv_type.setBackgroundResource(R.drawable.color_blue_normal);
                        placeHolder.tv_member_3.setText("剩余次数：0次");
                        placeHolder.tv_member_3.setTextColor(Color.RED);
                        break;
                }
            }
        } catch (Exception ex) {

        }
        // Any exception thrown while filling the text above is caught and ignored, so the row is
        // still returned with whatever was set before it.
        convertView.setTag(placeHolder);
        return convertView;
    }
}
