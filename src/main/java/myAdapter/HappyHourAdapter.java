/*
 * Shows each happy-hour promotion as a row with its title, message, start date and start/end
 * times. It also shows an "in use" badge while the current time falls in the range, a cancel
 * control unless the start or end day is today, and the price change in yuan. Each call inflates a
 * new row, casts the item at the position to HappyHourItem and fills it through the
 * DateTimeConversion helpers.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.HappyHourItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.Date;
import java.util.List;

public class HappyHourAdapter extends MyBaseAdapter {

	public HappyHourAdapter(Context address, List<BaseItem> arrayList) {
		super(address, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HappyHourItem item = (HappyHourItem) m_List.get(position);

		convertView = m_LayoutInflater.inflate(R.layout.item_happy_hour,
				null);
		final ViewHolder viewHolder = new ViewHolder();

		viewHolder.item_happy_hour_startdate = (TextView) convertView
				.findViewById(R.id.item_happy_hour_startdate);
		viewHolder.item_happy_hour_neirong = (TextView) convertView
				.findViewById(R.id.item_happy_hour_neirong);
		viewHolder.item_happy_hour_title = (TextView) convertView
				.findViewById(R.id.item_happy_hour_title);
		viewHolder.item_happy_hour_startriqi = (TextView) convertView
				.findViewById(R.id.item_happy_hour_startriqi);
		viewHolder.item_happy_hour_enddate = (TextView) convertView
				.findViewById(R.id.item_happy_hour_enddate);
		viewHolder.item_happy_hour_zhuangtai = (TextView) convertView
				.findViewById(R.id.item_happy_hour_zhuangtai);
		viewHolder.item_happy_hour_quxiao = (TextView) convertView
				.findViewById(R.id.item_happy_hour_quxiao);
		viewHolder.item_happy_hour_youhuijiage = (TextView) convertView
				.findViewById(R.id.item_happy_hour_youhuijiage);

		viewHolder.item_happy_hour_title.setText(item.get_Title());
		viewHolder.item_happy_hour_neirong.setText(item.get_Message());
		// The start date is shown twice: once as the full date, and once as the hour and minute
		// next to the end time.
		viewHolder.item_happy_hour_startriqi
				.setText(DateTimeConversion.DateToString(item.get_StartDate(),
						"yyyy年MM月dd日"));
		viewHolder.item_happy_hour_startdate
				.setText(DateTimeConversion.DateToString(item.get_StartDate(),
						"HH:mm"));
		viewHolder.item_happy_hour_enddate.setText(DateTimeConversion
				.DateToString(item.get_EndDate(), "HH:mm"));

		Date NowDate = new Date();
		// Outside the promotion period the status text is removed from the layout entirely with
		// GONE.
		if (DateTimeConversion.Between(NowDate, item.get_StartDate(),
				item.get_EndDate())) {
			viewHolder.item_happy_hour_zhuangtai.setText("使用中");
		} else {
			viewHolder.item_happy_hour_zhuangtai.setVisibility(View.GONE);
		}

		// The cancel control is hidden when either end of the period falls today. Otherwise it is
		// shown and handed to the inherited SetViewClick with the position.
		if (DateTimeConversion.IsToday(item.get_StartDate())
				|| DateTimeConversion.IsToday(item.get_EndDate())) {
			viewHolder.item_happy_hour_quxiao.setVisibility(View.GONE);
		} else {
			viewHolder.item_happy_hour_quxiao.setVisibility(View.VISIBLE);
			SetViewClick(viewHolder.item_happy_hour_quxiao, position);
		}

		// The discount is stored in fen, and integer division truncates toward zero. So 250 gives
		// 2, a blue "2.5元" discount; -250 gives -2, a red "2.5元" increase; and any value from -99
		// to 99 gives 0 and shows the no-discount text.
		int price = item.get_DiscountOff() / 100;
		if (price > 0) {
			viewHolder.item_happy_hour_youhuijiage.setText("优惠价格:"
					+ item.get_DiscountOff() / 100.0 + "元");
			viewHolder.item_happy_hour_youhuijiage.setTextColor(0xFF0000FF);
		} else if (price < 0) {
			viewHolder.item_happy_hour_youhuijiage.setText("上调价格:"
					+ -1.0 * item.get_DiscountOff() / 100.0 + "元");
			viewHolder.item_happy_hour_youhuijiage.setTextColor(0xFFFF0000);
		} else {
			viewHolder.item_happy_hour_youhuijiage.setText("无价格优惠");
		}
		convertView.setTag(viewHolder);

		return convertView;
	}

	private class ViewHolder {
		TextView item_happy_hour_title;
		TextView item_happy_hour_neirong;
		TextView item_happy_hour_startriqi;
		TextView item_happy_hour_startdate;
		TextView item_happy_hour_enddate;
		TextView item_happy_hour_zhuangtai;
		TextView item_happy_hour_quxiao;
		TextView item_happy_hour_youhuijiage;

	}

}
