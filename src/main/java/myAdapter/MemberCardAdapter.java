/*
 * Renders membership cards and reuses recycled rows through a ViewHolder kept in the view tag.
 * Each bind first restores the default colours captured at inflation. It then branches on whether
 * the card has a failure time (recharged or not) and on card type 1 (annual) or 2 (count-based) to
 * fill the type badge, the remaining time or uses, the expiry line and the plate number. The
 * source type decides whether the renew button or the system label is shown. Taps on the record
 * and renew buttons go to the shared child-click listener.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.MemberCardItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.Date;
import java.util.List;

public class MemberCardAdapter extends MyBaseAdapter {

	public MemberCardAdapter(Context context, List<BaseItem> list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		MemberCardItem tbitem = (MemberCardItem) m_List.get(position);
		ViewHolder holder ;
		if(convertView==null){
			convertView = m_LayoutInflater.inflate(R.layout.item_member_card, null);
			holder = new ViewHolder();
			holder.tv_member_1 = (TextView) convertView
					.findViewById(R.id.tv_member_1);
			holder.tv_member_2 = (TextView) convertView
					.findViewById(R.id.tv_member_2);
			holder.tv_member_3 = (TextView) convertView
					.findViewById(R.id.tv_member_3);
			holder.tv_member_4 = (TextView) convertView
					.findViewById(R.id.tv_member_4);
			holder.bt_member_system = (TextView) convertView.findViewById(R.id.bt_member_system);
			holder.bt_member_shiyongjilu = (Button) convertView
					.findViewById(R.id.bt_member_shiyongjilu);
			holder.bt_member_xufei = (Button) convertView
					.findViewById(R.id.bt_member_xufei);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_member_ServiceName = (TextView) convertView.findViewById(R.id.tv_member_ServiceName);
			holder.tv_SourceType = (TextView) convertView.findViewById(R.id.tv_SourceType);
			// The layout's own colour lists are saved once per inflated row, so later binds can
			// undo any red or blue set for an earlier card.
			holder.color_member_2 = holder.tv_member_2.getTextColors();
			holder.color_member_3 = holder.tv_member_3.getTextColors();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}


		// Listeners are reattached on every bind, so the captured position matches the card now
		// shown in a recycled row.
		SetViewClick(holder.bt_member_shiyongjilu, position);
		SetViewClick(holder.bt_member_xufei, position);
		 
		// An empty source type marks a shop-bought card, which can be renewed here. Any other
		// value is an online purchase and shows the system label instead.
		if(tbitem.get_SourceType().equals("")){
			holder.bt_member_xufei.setVisibility(View.VISIBLE);
			holder.bt_member_system.setVisibility(View.GONE);
			holder.tv_SourceType.setText("店铺购买");
		}
		else
		{
			holder.bt_member_xufei.setVisibility(View.GONE);
			holder.bt_member_system.setVisibility(View.VISIBLE);
			holder.tv_SourceType.setText("在线购买");
		}
	 
 
		try {

			holder.tv_member_2.setTextColor(holder.color_member_2);
			holder.tv_member_3.setTextColor(holder.color_member_3);
			holder.tv_member_1.setText("办卡时间："
					+ DateTimeConversion.DateToString(tbitem
							.get_OpenTime()));
			// Because of trim(), a name made only of spaces also hides the service line.
			if (tbitem.get_ServicePriceName().trim().equals("")) {
				holder.tv_member_ServiceName.setVisibility(TextView.GONE);

			} else {
				holder.tv_member_ServiceName.setText("服务项目："
						+ tbitem.get_ServicePriceName());
				holder.tv_member_ServiceName.setVisibility(TextView.VISIBLE);
			}

			if (tbitem.get_FailureTime() != null) {
				holder.tv_member_4.setVisibility(View.VISIBLE);
				// DayDif is read as negative once the failure time has passed, which is how the
				// branches below use it.
				int DayDif = DateTimeConversion.Difference(tbitem.get_FailureTime(), new Date());

				switch (tbitem.get_CardType()) {
				case 1:
					holder.tv_type.setText("年费会员");
					holder.tv_type
							.setBackgroundResource(R.drawable.color_red_normal);
					// The red colour set here is reset at the start of each call, so a recycled
					// row does not stay red for a card that is still valid.
					if (DayDif < 0) {
						// Worked example: a DayDif of -3 reads as expired 2 days, from (-3 * -1) -
						// 1. A DayDif of 0 reads as 1 day remaining, from 0 + 1.
						holder.tv_member_3.setText("剩余时间：已失效"
								+ (DayDif * -1 - 1) + "天");
						holder.tv_member_3.setTextColor(Color.RED);
						holder.tv_member_2.setTextColor(Color.RED);
					} else {
						holder.tv_member_3.setText("剩余时间：剩余"
								+ (DayDif + 1) + "天");
					}
		
					holder.tv_member_4
							.setText("汽车牌号：" + tbitem.get_PlateID());
					holder.tv_member_2.setText("失效时间："
							+ DateTimeConversion.DateToString(
									tbitem.get_FailureTime(), "yyyy-MM-dd"));
 
					break;
				case 2:
					holder.tv_type.setText("次数会员");
					holder.tv_type
							.setBackgroundResource(R.drawable.color_blue_normal);
					// A count card whose failure time has not passed shows its remaining uses.
					// Once it has passed, the texts turn red and show "无" (none) for zero or fewer
					// uses, or the count tagged as expired.
					if (DayDif >= 0) {
						holder.tv_member_3.setText("剩余次数：剩余"
								+ tbitem.get_Count() + "次");
					} else {
						holder.tv_member_2.setTextColor(Color.RED);
						holder.tv_member_3.setTextColor(Color.RED);
						if (tbitem.get_Count() <= 0)
							holder.tv_member_3.setText("剩余次数：无");
						else
							holder.tv_member_3.setText("剩余次数：剩余"
									+ tbitem.get_Count() + "次【已失效】");
					}

					// A failure time at epoch zero (getTime() == 0) is treated as never expiring
					// and is shown in blue.
					if (tbitem.get_FailureTime().getTime() != 0) {
						holder.tv_member_2.setText("失效时间："
								+ DateTimeConversion.DateToString(
										tbitem.get_FailureTime(), "yyyy-MM-dd"));
					} else {

						holder.tv_member_2.setText("永久有效");

						holder.tv_member_2.setTextColor(Color.BLUE);

					}
					// Count cards clear tv_member_4, which the annual branch uses for the plate
					// number, because a recycled row may still hold that text.
					holder.tv_member_4.setText("");
					break;
				}
			}else{
				// A null failure time means the card has never been recharged, and the text is
				// shown in red.
				holder.tv_member_2.setText("该卡卡还未充值");
				// This hides tv_member_4; the recharged path makes it visible again when the row
				// is reused for a recharged card.
				holder.tv_member_4.setVisibility(View.GONE);
				holder.tv_member_2.setTextColor(Color.RED);
				switch (tbitem.get_CardType()) {
				case 1:
					holder.tv_type.setText("年费会员");
					holder.tv_type
							.setBackgroundResource(R.drawable.color_red_normal);
					// Unrecharged annual cards show the plate number in tv_member_3, because
					// tv_member_4 is hidden in this branch.
					holder.tv_member_3
					.setText("汽车牌号：" + tbitem.get_PlateID());
					break;
				case 2:
					holder.tv_type.setText("次数会员");
					holder.tv_type
							.setBackgroundResource(R.drawable.color_blue_normal);
					holder.tv_member_3.setText("剩余次数：0次");
					holder.tv_member_3.setTextColor(Color.RED);
					break;
				}
			}
		} catch (Exception c) {

		}
		 

		return convertView;
	}

	public class ViewHolder {
		TextView tv_member_1;
		TextView tv_member_2;
		TextView tv_member_3;
		TextView tv_member_4;
		TextView bt_member_system;
		Button bt_member_shiyongjilu;
		Button bt_member_xufei;
		TextView tv_type;
		TextView tv_member_ServiceName;
		TextView tv_SourceType;
		ColorStateList color_member_2;
		ColorStateList color_member_3;
	}

}
