/*
 * Turns a list of account detail records into rows that show a title, a formatted date and a
 * signed amount. Count and items are read straight from the list passed in, so changes to it
 * appear only after the list redraws. Amounts are stored in hundredths, divided by 100 for
 * display, and colored green for income and red otherwise.
 */
package myAdapter;

import DataClass.PersonDtailedInfo;

import Utils.DateTimeConversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;

public class PersonDetailedAdapter extends BaseAdapter {

	// 声明变量
	private LayoutInflater inflater;// 布局填充器
	private Context content;// 上下文
	private ArrayList<PersonDtailedInfo> personDtailedInfos;// 明细数据

	public PersonDetailedAdapter(Context content,
			ArrayList<PersonDtailedInfo> personDtailedInfos) {
		inflater = LayoutInflater.from(content);
		this.content = content;// 上下文
		this.personDtailedInfos = personDtailedInfos;// 明细数据
	}

	@Override
	public int getCount() {
		return personDtailedInfos.size();
	}

	@Override
	public PersonDtailedInfo getItem(int position) {
		return personDtailedInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on each call and convertView is never reused.
		View view = inflater.inflate(R.layout.person_etailed_item, null);
		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
		TextView txt_date = (TextView) view.findViewById(R.id.txt_date);
		TextView txt_money = (TextView) view.findViewById(R.id.txt_money);

		// 标题
		txt_title.setText(getItem(position).getTitle());
		// 时间
		txt_date.setText(DateTimeConversion.DateToString(getItem(position)
				.getDate()));

		// 金额
		float money = getItem(position).getMoney() / 100F;
		// For example, a stored amount of 1250 becomes 12.5 and shows as +12.5￥; float
		// concatenation drops trailing zeros.
		if (getItem(position).isIncome()) {
			// 收入
			txt_money.setTextColor(content.getResources().getColor(
					R.color.green));
			txt_money.setText("+" + money + "￥");
		} else {
			// 支出
			txt_money.setTextColor(content.getResources()
					.getColor(R.color.red));
			// The minus sign is added here, so expenses should be stored as positive numbers; a
			// stored -500 would show as --5.0￥.
			txt_money.setText("-" + money + "￥");
		}

		return view;
	}

}
