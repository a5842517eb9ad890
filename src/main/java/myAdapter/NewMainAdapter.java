/*
 * Builds one dashboard row per item, with a type label and car or order counts picked by the
 * item's order type. The inflater and item list come from MyBaseAdapter. Each call inflates a new
 * row and ignores convertView. Wash, repair and bidding orders each fill the four count labels
 * differently, and any other type keeps the layout's default text.
 */
package myAdapter;

import CustomEnum.OrderTypeEnum;

import DataClass.BaseItem;
import DataClass.NewOrderBaseItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

public class NewMainAdapter extends MyBaseAdapter {

	public NewMainAdapter(Context context, List<BaseItem> arrayList) {
		super(context, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Passing null as the parent means the inflated root's layout params are not applied, and
		// a new view is built on every scroll.
		View view = m_LayoutInflater.inflate(R.layout.item_new_main_order, null);
		
		TextView tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);        //订单类型
		TextView tv_wait_car = (TextView) view.findViewById(R.id.tv_wait_car);            //等待车辆
		TextView tv_not_to_car = (TextView) view.findViewById(R.id.tv_not_to_car);       //未到车辆
		TextView tv_service_car = (TextView) view.findViewById(R.id.tv_service_car);      //服务中车辆
		TextView tv_finish_car = (TextView) view.findViewById(R.id.tv_finish_car);        //已经完成车辆
		
		// Every entry in m_List must be a NewOrderBaseItem, or this cast throws
		// ClassCastException.
		final NewOrderBaseItem item = (NewOrderBaseItem) m_List.get(position);
		
		if(item.get_OrderType() == OrderTypeEnum.WashOrder){
			tv_order_type.setText("洗车");
			tv_wait_car.setText("等  待："+item.get_Wait()+"辆车");
			tv_not_to_car.setText("未到店："+item.get_NoArrived()+"辆车");
			tv_service_car.setText("服务中："+item.get_StartRinse()+"辆车");
			tv_finish_car.setText("已完成："+item.get_CompleteService()+"辆车");
		}else if(item.get_OrderType() == OrderTypeEnum.RepairOrder){
			tv_order_type.setText("快修");
			// INVISIBLE keeps the wait row's space so the other rows stay aligned, and since the
			// row is freshly inflated it never needs to be made visible again.
			tv_wait_car.setVisibility(View.INVISIBLE);
			tv_not_to_car.setText("未到店："+item.get_NoArrived()+"辆车");
			tv_service_car.setText("服务中："+item.get_StartRinse()+"辆车");
			// Repair orders reuse the completed-service count under the not-yet-picked-up label.
			tv_finish_car.setText("未取车："+item.get_CompleteService()+"辆车");
		}else if(item.get_OrderType() == OrderTypeEnum.DiscussionedOrder){
			tv_order_type.setText("修车抢单");
			tv_wait_car.setVisibility(View.INVISIBLE);
			tv_not_to_car.setText("可参与订单："+item.get_DiscussionOrder()+"单");
			tv_service_car.setText("正在参与订单："+item.get_DiscussioningOrder()+"单");
			tv_finish_car.setText("已结束订单："+item.get_DiscussionedOrder()+"单");
		}
		
		return view;
	}

}
