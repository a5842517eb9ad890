/*
 * Shows an account's fund movements as list rows, recycling row views through a ViewHolder kept in
 * each view's tag. For each record it formats the time, then picks the label, sign, colors and
 * background from the record type. Amounts stored in hundredths are printed as yuan. The
 * frozen-funds line appears only when the record has a frozen amount, and the account total is
 * cash plus frozen.
 */
package myAdapter;

import DataClass.CapitalDynamicItem;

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

public class CapitalDynamicAdapter extends BaseAdapter {
	private ArrayList<CapitalDynamicItem> items;
	private Context context;

	public CapitalDynamicAdapter(Context context, ArrayList<CapitalDynamicItem> items) {
		this.context = context;
		this.items = new ArrayList<CapitalDynamicItem>();
		// The adapter keeps the caller's list itself, not a copy, so the count and the rows follow
		// that list.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id belongs to a slot rather than to a record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated only when no recycled row is offered; otherwise the holder saved in
		// the tag spares repeated findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_capital_dynamic, null);
			holder=new ViewHolder();
			holder.ll_background= (LinearLayout) convertView
					.findViewById(R.id.ll_background);
			holder.ll_Balances= (LinearLayout) convertView
					.findViewById(R.id.ll_Balances);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_surplus_money = (TextView) convertView.findViewById(R.id.tv_surplus_money);
			holder.tv_UnavailableBalances = (TextView) convertView.findViewById(R.id.tv_UnavailableBalances);
			holder.tv_Balances = (TextView) convertView.findViewById(R.id.tv_Balances);
			holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final CapitalDynamicItem item = items.get(position);
		holder.tv_time.setText(DateTimeConversion.formatDisplayTime(item.get_Time()));
		// Visibility is set in both branches because a recycled row may still show the frozen line
		// from an earlier record.
		if(item.get_UnavailableBalances()==0) {
			holder.ll_Balances.setVisibility(View.GONE);
		}else{
			// Dividing by 100.0 gives a double, so 12345 prints as 123.45 and 1000 as 10.0.
			holder.tv_UnavailableBalances.setText("冻结资金："+item.get_UnavailableBalances()/100.0+"元");
			holder.tv_Balances.setText("现金余额："+item.get_Balances()/100.0+"元");
			holder.ll_Balances.setVisibility(View.VISIBLE);
		}
		// Only types -1, 0, 1 and 2 are handled; any other value leaves the type text, amount and
		// background as the recycled view last had them. Only incoming funds (1) get a plus sign.
		switch (item.get_Type()){
			case -1://出账
				holder.tv_type.setText("出账");
				holder.tv_type.setTextColor(context.getResources().getColor(R.color.orangered));
				holder.tv_money.setText("   " + item.get_Price()/100.0 + "元");
				holder.tv_money.setTextColor(context.getResources().getColor(R.color.orangered));
				holder.ll_background.setBackgroundResource(R.drawable.color_yellow_normal);
				break;
			case 0://资金解冻
				holder.tv_type.setText("资金解冻");
				holder.tv_type.setTextColor(context.getResources().getColor(R.color.orangered));
				holder.tv_money.setText("   " + item.get_Price()/100.0 + "元");
				holder.tv_money.setTextColor(context.getResources().getColor(R.color.orangered));
				holder.ll_background.setBackgroundResource(R.drawable.color_green_normal);
				break;
			case 1://入账
				holder.tv_type.setText("入账");
				holder.tv_type.setTextColor(context.getResources().getColor(R.color.green));
				holder.tv_money.setText(" + " + item.get_Price()/100.0 + "元");
				holder.tv_money.setTextColor(context.getResources().getColor(R.color.green));
				holder.ll_background.setBackgroundResource(R.color.lightskyblue);
				break;
			case 2://冻结资金
				holder.tv_type.setText("冻结资金");
				holder.tv_type.setTextColor(context.getResources().getColor(R.color.green));
				holder.tv_money.setText("   " + item.get_Price()/100.0 + "元");
				holder.tv_money.setTextColor(context.getResources().getColor(R.color.orangered));
				holder.ll_background.setBackgroundResource(R.drawable.color_grey_normal);
				break;
		}
		holder.tv_order_id.setText(item.get_OrderID());
		// The total is cash plus frozen: cash of 5000 and frozen funds of 2000 print as 70.0 yuan.
		holder.tv_surplus_money.setText("账户余额："+(item.get_Balances()+item.get_UnavailableBalances())/100.0+"元");
		holder.tv_remark.setText(item.get_Description());
		return convertView;
	}

	/**
	 * Caches the row's child views so that rebinding touches only their contents.
	 */
	static class ViewHolder{
		LinearLayout ll_background;//背景
		TextView tv_time;//时间
		TextView tv_type;//类型
		TextView tv_order_id;//订单号
		TextView tv_money;//收入金额
		TextView tv_surplus_money;//账户余额
		LinearLayout ll_Balances;
		TextView tv_UnavailableBalances;//冻结资金
		TextView tv_Balances;//现金余额
		TextView tv_remark;//说明
	}
}
