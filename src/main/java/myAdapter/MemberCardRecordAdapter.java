/*
 * Lists card usage and recharge records and groups them by month. The constructor scans the list
 * once, recording the first position of each month and counting recharges and car washes per
 * month. getView then shows a monthly summary header above the row at each such position, followed
 * by the record's time, type badge, amount and remarks. Every call inflates a new row.
 */
package myAdapter;

import CustomEnum.CardRecordTypeEnum;
import CustomEnum.CardTypeEnum;

import DataClass.BaseItem;
import DataClass.MemberCardRecordItem;

import Utils.DateTimeConversion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.HashMap;
import java.util.List;

public class MemberCardRecordAdapter extends MyBaseAdapter {
	/// first position of each month -> month text
	public HashMap<Integer, String> Statistics_weizhi = new HashMap<Integer, String>() ;
	/**
	 * Car-wash counts per month text, keyed by the same strings that are stored as values in
	 * Statistics_weizhi.
	 */
	public HashMap<String,Integer>Statistics_shiyong = new HashMap<String, Integer>();;
			
 /**
  * Recharge counts per month text; each month's entry is created together with its car-wash entry.
  */
 public	HashMap<String,Integer>  Statistics_chongzhi = new  HashMap<String, Integer>();
	public MemberCardRecordAdapter(Context context, List<BaseItem> list) {
		super(context, list);

		// Example: months A, A, B with types Recharge, CarWash, CarWash give Statistics_weizhi {0:
		// A, 2: B}, Statistics_chongzhi {A: 1, B: 0} and Statistics_shiyong {A: 1, B: 1}. A month
		// that reappears after a different month adds to its first header's counts and gets no new
		// header.
		for (int i = 0; i < list.size(); i++) {

			MemberCardRecordItem item = (MemberCardRecordItem) m_List.get(i);
			String _time = DateTimeConversion.DateToString( item.get_CreateTime(),
					"yyyy年MM月");
			
			// containsValue scans every stored header, so the constructor's cost grows with list
			// size times the number of months.
			if (Statistics_weizhi.containsValue(_time)) {
				int shiyong = 0, chongzhi = 0;

				switch (item.get_RecordType()) {
				case Recharge:
					// Only the two record types handled here change a count.
					chongzhi = Statistics_chongzhi.get(_time);
					chongzhi += 1;
					Statistics_chongzhi.remove(_time);
					Statistics_chongzhi.put(_time, chongzhi);

					break;
				case CarWash:
					shiyong = Statistics_shiyong.get(_time);
					shiyong += 1;
					Statistics_shiyong.remove(_time);
					Statistics_shiyong.put(_time, shiyong);
					break;
				}
			} else {

				Statistics_weizhi.put(i, _time);
				switch (item.get_RecordType()) {
				case Recharge:
					Statistics_chongzhi.put(_time, 1);
					Statistics_shiyong.put(_time, 0);
					break;
				case CarWash:
					Statistics_shiyong.put(_time, 1);
					Statistics_chongzhi.put(_time, 0);
					break;
				}
			}
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		MemberCardRecordItem tbitem = (MemberCardRecordItem) m_List
				.get(position);
		view = m_LayoutInflater.inflate(R.layout.item_member_card_record, null);
		ViewHolder holder = new ViewHolder();

		holder.tv_member_1 = (TextView) view
				.findViewById(R.id.tv_member_recodr_1);
		holder.tv_member_2 = (TextView) view
				.findViewById(R.id.tv_member_recodr_2);
		holder.tv_member_3 = (TextView) view
				.findViewById(R.id.tv_member_recodr_3);
		holder.tv_member_4 = (TextView) view
				.findViewById(R.id.tv_member_recodr_4);
		holder.bt_member_shiyongjilu = (Button) view
				.findViewById(R.id.bt_member_shiyongjilu);
		holder.bt_member_xufei = (Button) view
				.findViewById(R.id.bt_member_xufei);
		holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
		try {
			// Only the first row of each month looks up and shows the summary header.
			if (Statistics_weizhi.containsKey(position)) {
				try {
					holder.ll_Statistics = (LinearLayout) view
							.findViewById(R.id.ll_Statistics);
					holder.tv_Statistics_riqi = (TextView) view
							.findViewById(R.id.tv_Statistics_riqi);
					holder.tv_Statistics_shiyong = (TextView) view
							.findViewById(R.id.tv_Statistics_shiyong);
					holder.tv_Statistics_chongzhi = (TextView) view
							.findViewById(R.id.tv_Statistics_chongzhi);

					String _time = Statistics_weizhi.get(position);
					holder.tv_Statistics_riqi.setText( _time);
					int shiyong = 0, chongzhi = 0;
					shiyong = Statistics_shiyong.get(_time);
					chongzhi = Statistics_chongzhi.get(_time); 
					holder.tv_Statistics_shiyong.setText("使用:" + shiyong + "次");
					holder.tv_Statistics_chongzhi.setText("充值:" + chongzhi + "次");
					holder.ll_Statistics.setVisibility(LinearLayout.VISIBLE);
				} catch (Exception e) {

				}
			}

				// The badge text comes from the record type's getName().
				holder.tv_member_1.setText(  DateTimeConversion.formatDisplayTime(tbitem.get_CreateTime()));
				holder.tv_type.setText(tbitem.get_RecordType().getName());  

			switch (tbitem.get_RecordType()) {
			case Recharge:
				holder.tv_type
						.setBackgroundResource(R.drawable.color_blue_normal);
				 // For recharges, the amount is given in uses on count cards and in days on
				 // time-frame cards.
				 if(tbitem.get_CardType()==CardTypeEnum.CountCard ){
				
					holder.tv_member_2.setText("充值：" + tbitem.get_Count() + "次");
						}else if(tbitem.get_CardType()==CardTypeEnum.TimeFrameCard){
				
					holder.tv_member_2.setText("充值：" + tbitem.get_Count() + "天");
				}
          
				holder.tv_member_3.setText("备注：" + tbitem.get_Remarks());
				holder.tv_member_4.setVisibility(View.GONE);
				break;
			case CarWash:
				holder.tv_type.setBackgroundResource(R.drawable.color_red_normal);
				 
				// The absolute value is shown, so the sign of the stored count never appears in
				// the text.
				holder.tv_member_2.setText("【" + tbitem.get_PlateID() + "】" + "洗车"
						+ Math.abs(tbitem.get_Count()) + "次");
 
				holder.tv_member_3.setText("车牌：" + tbitem.get_PlateID());
				holder.tv_member_3.setText("备注：" + tbitem.get_Remarks());
				holder.tv_member_4.setVisibility(View.GONE);
				break;
			}
		} catch (Exception e) {

		}

		view.setTag(holder);
		return view;
	}

	public class ViewHolder {

		TextView tv_member_1;
		TextView tv_member_2;
		TextView tv_member_3;
		TextView tv_member_4;
		Button bt_member_shiyongjilu;
		Button bt_member_xufei;
		TextView tv_type;
		LinearLayout ll_Statistics;
		TextView tv_Statistics_riqi;
		TextView tv_Statistics_shiyong;
		TextView tv_Statistics_chongzhi;

	}

}
