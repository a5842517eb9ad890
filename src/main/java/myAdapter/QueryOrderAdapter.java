/*
 * Renders one order per row for an order query list. Each row shows the service type, arrival or
 * payment time, plate number, price adjustment, member badge, checkout method, recorded amount, a
 * colored state label and an expandable timeline of state changes. Every call builds a new
 * ViewHolder and a new row, fills them from an OrderItem and stores the holder as the row's tag.
 * The expand icon's click handler reads the holder's timeline layout, which is assigned later in
 * the same call, before any click can reach it. Badge and label colors are chosen by enum value
 * and by matching the state text.
 */
package myAdapter;

import CustomEnum.OrderStateEnum;
import CustomEnum.PayType;
import CustomEnum.ReservationTypeEnum;

import DataClass.BaseItem;
import DataClass.HappyHourItem;
import DataClass.OrderItem;
import DataClass.OrderStateItem;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.List;

public class QueryOrderAdapter extends MyBaseAdapter {

	public QueryOrderAdapter(Context context, List<BaseItem> arrayList) {
		super(context, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every entry in m_List must be an OrderItem, or this cast throws ClassCastException.
		final OrderItem item = (OrderItem) m_List.get(position);

		// A new holder is made per call; it is attached as the tag at the end but never read back
		// in this adapter.
		final ViewHolder viewHolder = new ViewHolder();
		View view = m_LayoutInflater.inflate(R.layout.item_order_query, null);

		// 服务项目
		viewHolder.item_order_fuwu = (TextView) view.findViewById(R.id.item_order_fuwu);

		// A missing service price or an empty price ID both lead to the fallback text, and both
		// branches force the line visible.
		if (item.get_ServicePrice() != null && !item.get_ServicePrice().get_ID().equals("")) {
			viewHolder.item_order_fuwu.setText("服务类型：" + item.getServicePriceAll());
			viewHolder.item_order_fuwu.setVisibility(View.VISIBLE);
		} else {
			viewHolder.item_order_fuwu.setText("服务类型：未设置服务类型");
			viewHolder.item_order_fuwu.setVisibility(View.VISIBLE);
		}

		// 订单状态
		viewHolder.item_order_cashier_weijiezhang = (TextView) view.findViewById(R.id.item_order_cashier_weijiezhang);
		// 结账/到店时间
		viewHolder.item_order_cashier_jiezhangshijian = (TextView) view.findViewById(R.id.item_order_cashier_jiezhangshijian);
		// 已结账显示结账时间，未结账显示到店时间
		if (item.IsPayment()) {
			// Paid orders show the payment time string as returned, with no prefix.
			viewHolder.item_order_cashier_jiezhangshijian.setText(item.getPaymentTime());
			viewHolder.item_order_cashier_jiezhangshijian.setVisibility(View.VISIBLE);
		} else {
			// The arrival text is always set, but the line is made visible only when an arrival
			// time exists; otherwise it keeps the layout's default visibility.
			viewHolder.item_order_cashier_jiezhangshijian.setText("到店时间：" + item.getStateTime(OrderStateEnum.Arrive));
			if (!item.getStateTime(OrderStateEnum.Arrive).equals("")) {
				viewHolder.item_order_cashier_jiezhangshijian.setVisibility(View.VISIBLE);
			}
		}
		// 车牌号
		viewHolder.item_order_cashier_PlateNumber = (TextView) view.findViewById(R.id.item_order_cashier_PlateNumber);
		// The car object must be non-null for every order.
		viewHolder.item_order_cashier_PlateNumber.setText(item.get_Car().get_PlateNumber());
		// 会员状态
		viewHolder.item_order_VIP = (TextView) view.findViewById(R.id.item_order_VIP);
		// 优惠活动
		viewHolder.item_order_cashier_youhuihuodong = (TextView) view.findViewById(R.id.item_order_cashier_youhuihuodong);
		// The adjustment line changes only when the order has a happy-hour item.
		SetHappy(item, viewHolder.item_order_cashier_youhuihuodong);
		// 会员状态
		switch (item.get_ReservationType()) {
		case NonMember: // 非会员
			// For non-members, a gift-package checkout shows the checkout type's name on brown;
			// every other checkout type shows the reservation type's name on grey.
			if (item.get_CheckoutType() == PayType.GM) /* 赠送套餐 */
			{
				viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
				viewHolder.item_order_VIP.setText(PayType.GM.getName());
				viewHolder.item_order_VIP.setBackgroundResource(R.color.brown);
			} else if (item.get_CheckoutType() == PayType.OP) /* 其他支付 */
			{
				viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
				viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());

				viewHolder.item_order_VIP.setBackgroundResource(R.color.huise);
			} else {
				viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
				viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());
				viewHolder.item_order_VIP.setBackgroundResource(R.color.huise);
			}
			break;
		case NetworkMembers: // 线上会员
			viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
			viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());

			viewHolder.item_order_VIP.setBackgroundResource(R.color.blue);

			break;
		case MerchantMember: // 盟商会员
			viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
			viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());

			viewHolder.item_order_VIP.setBackgroundResource(R.color.brown);
			break;
		case DirectPayment:
			viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
			viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());

			viewHolder.item_order_VIP.setBackgroundResource(R.color.orangered);
			break;
		// Reservation types not listed leave the badge as the layout defines it.
		default:
			break;
		}

		// 结账方式。TC现金券 TP代金券 PS 套餐抵扣 GM 赠送套餐 OP 其他支付 CS 现金
		viewHolder.item_order_cashier_jiezhangfangshi = (TextView) view.findViewById(R.id.item_order_cashier_jiezhangfangshi);
		item.IsPayment();
		// The checkout type must be non-null for the same reason as the reservation type switch.
		switch (item.get_CheckoutType()) {
		case TC: /* 现金券 */
			// Cash is stored in hundredths, so 2550 shows as 25.5元; the ticket must be non-null
			// here and in the TP case.
			String Str = "结账方式：" + item.get_Ticket().ToValueString() + "【" + item.get_Ticket().ToTypeString() + "】 + " + (item.get_Cash() / 100.0) + "元【现金】";
			if (item.IsPayment()) {
				item.GetRecordedPrice();
			}
			viewHolder.item_order_cashier_jiezhangfangshi.setText(Str);
			break;
		case CS: /* 现金结账 */
			viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：" + (item.get_Cash() / 100.0) + "元【现金】");
			break;
		case TP: /* 代金券 */
			if (item.get_Cash() > 0) {
				// Points are shown as the cash value divided by 100, appended after the ticket.
				String Str1 = "结账方式：" + item.get_Ticket().ToValueString() + "【" + item.get_Ticket().ToTypeString() + "】 + 【" + (item.get_Cash() / 100) + "积分】";
				if (item.IsPayment()) {
					item.GetRecordedPrice();
				}
				viewHolder.item_order_cashier_jiezhangfangshi.setText(Str1);
			} else {
				String Str1 = "结账方式：" + item.get_Ticket().ToValueString() + "【" + item.get_Ticket().ToTypeString() + "】";
				if (item.IsPayment()) {
					item.GetRecordedPrice();
				}
				viewHolder.item_order_cashier_jiezhangfangshi.setText(Str1);
			}
			break;
		case GM: /* 赠送套餐 */
			viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：" + item.get_CheckoutType().getName());
			break;
		case OP: /* 其他支付 */
			// Other-pay text is red; a blank other-pay type falls back to the checkout type's
			// name, and the other-pay info and its type must be non-null.
			viewHolder.item_order_cashier_jiezhangfangshi.setTextColor(Color.RED);
			if (item.get_OtherPayInfoItem().get_OtherPayType().trim().equals("")) {
				viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：" + item.get_CheckoutType().getName());
			} else {
				viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：【" + item.get_OtherPayInfoItem().get_OtherPayType() + "】");
			}
			break;
		case PS: /* 套餐扣减 */
			viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：" + item.get_CheckoutType().getName());
			break;
		default:
			// Checkout types without a case, such as Unselected: non-members show the cash total
			// once paid or a cashier prompt before that, and members show the Unselected name.
			if (!item.IsMember()) {
				if (item.IsPayment()) {
					viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：现金结账" + item.get_Cash() / 100.0 + "元");
				} else {
					viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：收银台选择结账方式");
				}
			} else {
				viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：" + PayType.Unselected.getName());
			}
			break;
		}

		// 入账金额
		viewHolder.item_order_cashier_ruzhangjine = (TextView) view.findViewById(R.id.item_order_cashier_ruzhangjine);
		// The recorded amount is considered only for paid orders; a positive amount is shown
		// formatted, zero hides the line, and a negative amount leaves it at the layout default.
		if (item.IsPayment()) {
			int RecordedPrice = item.GetRecordedPrice();
			if (RecordedPrice > 0) {
				viewHolder.item_order_cashier_ruzhangjine.setText("入账金额：" + item.GetRecordedPriceStr());
				viewHolder.item_order_cashier_ruzhangjine.setVisibility(View.VISIBLE);
			} else if (RecordedPrice == 0) {
				viewHolder.item_order_cashier_ruzhangjine.setVisibility(View.GONE);
			}
		}

		// 按钮布局
		viewHolder.item_ll_bt = (LinearLayout) view.findViewById(R.id.item_ll_bt);

		// 查看详情
		viewHolder.iv_order_chakanxiangqing = (ImageView) view.findViewById(R.id.iv_order_chakanxiangqing);
		// The listener captures the final holder, so it reads ll_order_xiangqing at click time,
		// after that field has been set below. GONE switches to VISIBLE with the close icon; any
		// other state, INVISIBLE included, switches to GONE.
		viewHolder.iv_order_chakanxiangqing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (viewHolder.ll_order_xiangqing.getVisibility() == View.GONE) {
					// 显示详情部分
					viewHolder.ll_order_xiangqing.setVisibility(View.VISIBLE);
					// 图标变成收起
					viewHolder.iv_order_chakanxiangqing.setImageResource(R.drawable.icon_close1);
				} else {
					// 隐藏详情部分
					viewHolder.ll_order_xiangqing.setVisibility(View.GONE);
					// 图标变成打开
					viewHolder.iv_order_chakanxiangqing.setImageResource(R.drawable.icon_open1);
				}
			}
		});

		viewHolder.ll_order_xiangqing = (LinearLayout) view.findViewById(R.id.ll_order_xiangqing);
		// Timeline entries are appended to the layout in list order.
		SetXiangQing(item, viewHolder.ll_order_xiangqing);

		String State = item.StateToString();
		viewHolder.item_order_cashier_weijiezhang.setText(State);
		// The color is picked by comparing the state's display text: cancelled is red, order
		// placed is blue, paid, reviewed and merchant-confirmed are yellow, and every other state
		// is green. If those strings change, the states fall through to green.
		if (State.equals("已取消")) // 取消
		{
			viewHolder.item_order_cashier_weijiezhang.setBackgroundResource(R.drawable.color_red_normal);
		} else if (State.equals("下单成功")) // 下单成功
		{
			viewHolder.item_order_cashier_weijiezhang.setBackgroundResource(R.drawable.color_blue_normal);
		} else if (State.equals("已支付") || State.equals("已评价")) // 支付
		{
			viewHolder.item_order_cashier_weijiezhang.setBackgroundResource(R.drawable.color_yellow_normal);
		} else// 基本全都是开始服务
		{
			if (State.equals("商户确认")) {
				viewHolder.item_order_cashier_weijiezhang.setBackgroundResource(R.drawable.color_yellow_normal);
			} else {
				viewHolder.item_order_cashier_weijiezhang.setBackgroundResource(R.drawable.color_green_normal);
			}
		}

		// 结账状态
		switch (item.GetOrderPaymentState()) {
		default:
			break;
		}

		// The holder is stored as the tag even though rows are never recycled here.
		view.setTag(viewHolder);
		return view;
	}

	// 活动
	private void SetHappy(OrderItem item, TextView view) {
		// With no adjustment item the view is left untouched. A DiscountOff of 500 takes the
		// discount branch and shows 5; -300 takes the markup branch, where dividing by 100 and
		// multiplying by -1 gives a positive 3; zero shows the title only.
		HappyHourItem _item = item.get_HappyHourItem();
		if (_item != null) {
			String str = "调价：" + _item.get_Title();
			if (_item.get_DiscountOff() > 0) {
				str += " 【优惠 ¥ " + _item.get_DiscountOff() / 100 + "元】";
			} else if (_item.get_DiscountOff() < 0) {
				str += " 【加价 ¥ " + (_item.get_DiscountOff() / 100) * (-1) + "元】";
			}

			view.setVisibility(View.VISIBLE);
			view.setText(str);
			view.setTextColor(Color.RED);
		}
	}

	// 详情
	private void SetXiangQing(OrderItem item, LinearLayout view) {
		// Adds one TextView per state entry, 80 pixels high. The last entry gets the icon_time_1
		// background and earlier ones icon_time_2, and an empty list adds nothing.
		for (int n = 0; n < item.get_OrderStateItem().size(); n++) {
			OrderStateItem Stateitem = item.get_OrderStateItem().get(n);
			TextView tv = new TextView(m_Context);
			tv.setText(Stateitem.TimeToString() + "\n" + Stateitem.StateToString());
			tv.setHeight(80);
			if (n == item.get_OrderStateItem().size() - 1) {
				tv.setBackgroundResource(R.drawable.icon_time_1);
			} else {
				tv.setBackgroundResource(R.drawable.icon_time_2);
			}
			view.addView(tv);
		}

	}

	// ViewHolder
	private class ViewHolder {
		/** 按钮布局 **/
		public LinearLayout item_ll_bt;

		/** 会员状态 **/
		public TextView item_order_VIP;

		/** 服务项目 **/
		public TextView item_order_fuwu;

		/** 订单状态 **/
		public TextView item_order_cashier_weijiezhang;

		/** 结账时间 **/
		public TextView item_order_cashier_jiezhangshijian;

		/** 车牌号 **/
		public TextView item_order_cashier_PlateNumber;

		/** 优惠活动 **/
		public TextView item_order_cashier_youhuihuodong;

		/** 结账方式 **/
		public TextView item_order_cashier_jiezhangfangshi;

		/** 入账金额 **/
		public TextView item_order_cashier_ruzhangjine;

		/** 查看详情 **/
		public ImageView iv_order_chakanxiangqing;

		/** 详情布局 **/
		public LinearLayout ll_order_xiangqing;
	}

}
