/*
 * Builds one row per withdrawal record for a list. Each getView call casts the item at the
 * position to DrawMoneyItem, inflates a fresh row and fills in the amount, the latest state and
 * the bank account. It also adds one timeline entry for every recorded state to a details panel,
 * which a tap on the view-details text shows or hides.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.DrawMoneyItem;
import DataClass.DrawMoneyStateItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

public class DrawMoneyAdapter extends MyBaseAdapter {

	public DrawMoneyAdapter(Context address, List<BaseItem> arrayList) {
		super(address, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DrawMoneyItem item = (DrawMoneyItem) m_List.get(position);

		// A new row is inflated every time and convertView is ignored. Because of this, the
		// timeline entries appended below start from the inflated layout and do not pile up when a
		// row is reused.
		convertView = m_LayoutInflater.inflate(R.layout.item_draw_money, null);
		
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.draw_money_tv_tixian = (TextView) convertView
				.findViewById(R.id.draw_money_tv_tixian);
		// The amount is stored in fen and shown in yuan, so 12345 becomes "123.45元".
		viewHolder.draw_money_tv_tixian.setText(item.get_DrawAmount() / 100.0
				+ "元");
		viewHolder.draw_money_tv_zhuangtai = (TextView) convertView
				.findViewById(R.id.draw_money_tv_zhuangtai);
		// The last element of the state list is taken as the current state. If the list is empty,
		// the status text keeps whatever the layout inflated with.
		if (item.get_State().size() > 0) {
			String stateString = item.get_State()
					.get(item.get_State().size() - 1).get_DrawMoneyState()
					.getName();
			viewHolder.draw_money_tv_zhuangtai.setText(stateString);
		}
		viewHolder.draw_money_tv_zhanghu = (TextView) convertView
				.findViewById(R.id.draw_money_tv_zhanghu);
		viewHolder.draw_money_tv_zhanghu.setText(item.get_BankAccount()
				.getBankAccountString());
		viewHolder.draw_money_tv_chakan = (TextView) convertView
				.findViewById(R.id.draw_money_tv_chakan);
		// The listener is attached before draw_money_ll_xiangqing is assigned. This still works
		// because the listener reads the holder field only when a click happens, and by then the
		// assignment further down has run.
		viewHolder.draw_money_tv_chakan
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (viewHolder.draw_money_ll_xiangqing.getVisibility() == View.GONE) {
							viewHolder.draw_money_ll_xiangqing
									.setVisibility(View.VISIBLE);
							viewHolder.draw_money_tv_chakan
									.setText("关闭详情");
						} else {
							viewHolder.draw_money_ll_xiangqing
									.setVisibility(View.GONE);
							viewHolder.draw_money_tv_chakan
									.setText("查看详情");
						}
					}
				});
		viewHolder.draw_money_ll_xiangqing = (LinearLayout) convertView
				.findViewById(R.id.draw_money_ll_xiangqing);
		// Each state becomes a fixed-height TextView of two lines: the time from TimeToString,
		// then the state name. The entries appear in list order.
		for (int n = 0; n < item.get_State().size(); n++) {
			DrawMoneyStateItem stateitem = item.get_State().get(n);
			TextView tv = new TextView(m_Context);
			tv.setText(stateitem.TimeToString() + "\n"
					+ stateitem.get_DrawMoneyState().getName());
			tv.setHeight(80);
			tv.setBackgroundResource(R.drawable.icon_time_1);
			viewHolder.draw_money_ll_xiangqing.addView(tv);
		}
		// The holder is stored as the tag, but this adapter never reads it back because every call
		// inflates a new row.
		convertView.setTag(viewHolder);

		return convertView;
	}

	private class ViewHolder {
		TextView draw_money_tv_tixian;
		TextView draw_money_tv_zhuangtai;
		TextView draw_money_tv_zhanghu;
		TextView draw_money_tv_chakan;
		LinearLayout draw_money_ll_xiangqing;
	}

}
