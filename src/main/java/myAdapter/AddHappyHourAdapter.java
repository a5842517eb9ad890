/*
 * Builds one list row per service for adjusting its happy-hour price. A check box toggles the row,
 * plus and minus controls change the item's hour-price offset in whole yuan, and the row shows
 * both the current and the adjusted price. Per-row check state lives in mChecked, indexed like the
 * item list. Every click writes back to the item or to mChecked, then calls notifyDataSetChanged
 * so getView redraws from that state.
 */
package myAdapter;

import DataClass.BaseItem;
import DataClass.ServicePriceItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

public class AddHappyHourAdapter extends MyBaseAdapter {

	// 用来控制CheckBox的选中状况
	public List<Boolean> mChecked = new ArrayList<Boolean>();

	public AddHappyHourAdapter(Context context, List<BaseItem> list) {
		super(context, list);
		for (int i = 0; i < list.size(); i++) {
			mChecked.add(false);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int location = position;
		final ServicePriceItem item = (ServicePriceItem) m_List.get(position);
		ViewHolder viewHolder = new ViewHolder();
		// A fresh row is inflated on every call, so nothing from convertView carries over and all
		// row state comes from the item and mChecked.
		View view = m_LayoutInflater.inflate(R.layout.happyhour_item, null);

		viewHolder.ServiceType = (CheckBox) view
				.findViewById(R.id.service_type);
		viewHolder.Price = (TextView) view.findViewById(R.id.peice);
		viewHolder.newpeice = (TextView) view.findViewById(R.id.newpeice);

		viewHolder.plusButton = (LinearLayout) view.findViewById(R.id.ticket_count_jia);
		viewHolder.minusButton = (LinearLayout) view.findViewById(R.id.ticket_count_jian);
		viewHolder.hourPriceEditText = (EditText) view.findViewById(R.id.buy_amount);
		viewHolder.ServiceType.setChecked(mChecked.get(position));
		view.setTag(viewHolder);
		viewHolder.ServiceType.setText(item.get_Name());
		viewHolder.ServiceType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				// 后设置的数据会覆盖先前设置的数据
				mChecked.set(location, cb.isChecked());
				notifyDataSetChanged();
			}
		});
		// Prices are stored in hundredths and truncated to whole yuan: 1999 becomes 19, and with
		// an offset of -3 the adjusted line reads 16.
		setPirce(item.get_Price().intValue() / 100, item.getHourPrice(), viewHolder.newpeice);
		// Cuts show blue and raises red (ARGB values); a zero offset keeps the layout's own text
		// color.
		if (item.getHourPrice() < 0 ) {
			viewHolder.newpeice.setTextColor(0xff0000ff);
		} else if (item.getHourPrice() > 0) {
			viewHolder.newpeice.setTextColor(0xffff0000);
		}
		viewHolder.newpeice.setVisibility(mChecked.get(location) ? View.VISIBLE:View.GONE);
		
		viewHolder.Price.setText("现在价格：" + item.get_Price().intValue() / 100
				+ "元");
		viewHolder.plusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = item.getHourPrice();
                count = count + 1;
				item.setHourPrice(count);
                notifyDataSetChanged();
            }
        });
		viewHolder.minusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = item.getHourPrice();

				count = count - 1;
				// 调价后的价格不能低于零
				if(count > -item.get_Price().intValue() / 100){
					item.setHourPrice(count);
				}
				notifyDataSetChanged();
			}
		});
		// Reflects the current offset after each redraw triggered by the plus and minus controls.
		viewHolder.hourPriceEditText.setText(String.valueOf(item.getHourPrice()));
		return view;
	}
	public void setPirce(int price, int Editprice, TextView view) {
		view.setText("调价后：" + (price + Editprice) + "元");
	}

	@Override
	public void SetViewClick(View view, int position) {

		super.SetViewClick(view, position);
	}

	class ViewHolder {
		CheckBox ServiceType;
		TextView Price;
		TextView newpeice;
		LinearLayout plusButton;
		LinearLayout minusButton;
		EditText hourPriceEditText;

	}

}
