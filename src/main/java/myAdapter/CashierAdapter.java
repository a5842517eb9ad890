/*
 * Builds each cashier-list row for an order: it shows the plate, the service type, a membership
 * badge, any price adjustment, how the order is paid and what was booked, and it shows or hides
 * the collect and more-payment buttons. The constructor scans every order once to decide how many
 * trailing plate characters to highlight. It stores the count in a field that SetPlateNumber reads
 * for each row. getView reads only the OrderItem at the given position, and it hands the tappable
 * controls with their row position to the inherited SetViewClick.
 */
package myAdapter;

import CustomEnum.OrderStateEnum;
import CustomEnum.PayType;
import CustomEnum.ReservationTypeEnum;

import DataClass.BaseItem;
import DataClass.HappyHourItem;
import DataClass.OrderItem;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台智能控件适配器
 */
public class CashierAdapter extends MyBaseAdapter {

    /**
     * Number of trailing plate characters drawn red and bold by SetPlateNumber. It starts at 2 and
     * becomes 3 when the constructor finds two orders whose plates share the character before the
     * last.
     */
    int lenght = 2;
    /**
     * Casts every list element to OrderItem, so the list must hold only orders, and each order's
     * car plate must have at least two characters. For example, "AB12345" yields "4" and "CD99948"
     * also yields "4", so the field becomes 3 and the scan stops at that first repeat.
     */
    public CashierAdapter(Context context, List<BaseItem> arrayList) {
        super(context, arrayList);

        List<String> nums = new ArrayList<String>();
        for (int n = 0 ; n < m_List.size(); n++)
        {
            OrderItem item = (OrderItem)m_List.get(n);
            String _platenum = item.get_Car().get_PlateNumber();
            // subSequence(len - 2, len - 1) takes just the one character before the last, not the
            // last two characters.
            _platenum = (String)_platenum.subSequence(_platenum.length() -2 , _platenum.length() - 1);
            if(nums.contains(_platenum))
            {
                lenght =3;
                break;
            }else
            nums.add(_platenum);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /*取出对象并转换*/
        OrderItem item = (OrderItem) m_List.get(position);
        // A fresh row is inflated with a null parent on every call, and convertView is not
        // consulted, so each holder is new.
        View view = m_LayoutInflater.inflate(R.layout.item_order_cashier, null);
        final ViewHolder viewHolder = new ViewHolder();
        // This button does not take a payment itself. Its listener below only opens or closes the
        // ll_gengduojiezhang panel that holds the two extra payment entries.
        viewHolder.item_order_cashier_huiyuanjiezhang = (Button)view.findViewById(R.id.item_order_cashier_huiyuanjiezhang);
        /*服务类型*/
        viewHolder.item_order_fuwu = (TextView) view.findViewById(R.id.item_order_fuwu);
        viewHolder.item_order_setfuwu = (TextView) view.findViewById(R.id.item_order_setfuwu);
        // The service line is always made visible. Only its text depends on whether a service
        // price exists with a non-empty ID.
        if (item.get_ServicePrice() != null && !item.get_ServicePrice().get_ID().equals("")) {
            viewHolder.item_order_fuwu.setText("服务类型：" + item.getServicePriceAll());
            viewHolder.item_order_fuwu.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_order_fuwu.setText("服务类型：未设置服务类型");
            viewHolder.item_order_fuwu.setVisibility(View.VISIBLE);
        }
        /*更多界账*/
        final Button item_order_cashier_huiyuanjiezhang = viewHolder.item_order_cashier_huiyuanjiezhang;
        viewHolder.ll_gengduojiezhang = (LinearLayout) view.findViewById(R.id.ll_gengduojiezhang);
        viewHolder.menu_huiyuanjiezhang = (TextView) view.findViewById(R.id.menu_huiyuanjiezhang);
        // Each menu entry and the collect button are passed with the row position to the inherited
        // SetViewClick.
        SetViewClick(viewHolder.menu_huiyuanjiezhang, position);
        viewHolder.menu_qitafangshi = (TextView) view.findViewById(R.id.menu_qitafangshi);
        SetViewClick(viewHolder.menu_qitafangshi, position);
        // Copied into a final local so the anonymous listener can capture it.
        final View gengduo = viewHolder.ll_gengduojiezhang;
        viewHolder.item_order_cashier_huiyuanjiezhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than GONE, including INVISIBLE, collapses the panel to GONE, so
                // a tap always flips between hidden and shown.
                if(gengduo.getVisibility() == View.GONE)
                {
                    gengduo.setVisibility(View.VISIBLE);
                }else
                    gengduo.setVisibility(View.GONE);

            }
        });
        /*收款按钮*/
        viewHolder.item_order_cashier_yingshou = (Button) view.findViewById(R.id.item_order_cashier_yingshou);
        SetViewClick(viewHolder.item_order_cashier_yingshou, position);

        viewHolder.item_order_cashier_weijiezhang = (TextView) view.findViewById(R.id.item_order_cashier_weijiezhang);
        viewHolder.item_order_cashier_yijiezhang = (TextView) view.findViewById(R.id.item_order_cashier_yijiezhang);
        viewHolder.item_order_cashier_jiezhangshijian = (TextView) view.findViewById(R.id.item_order_cashier_jiezhangshijian);
        viewHolder.item_order_cashier_youhuihuodong = (TextView) view.findViewById(R.id.item_order_cashier_youhuihuodong);
        viewHolder.item_order_cashier_ruzhangjine = (TextView) view.findViewById(R.id.item_order_cashier_ruzhangjine);
        viewHolder.item_ll_bt = (LinearLayout) view.findViewById(R.id.item_ll_bt);
        // Paid orders show the payment time in the time line, and unpaid orders show the arrival
        // time instead. The set-service label is hidden in both cases.
        if (item.IsPayment()) {
            //以结账
            viewHolder.item_order_cashier_jiezhangshijian.setText(item.getPaymentTime());
            viewHolder.item_order_cashier_jiezhangshijian.setVisibility(View.VISIBLE);
            viewHolder.item_order_setfuwu.setVisibility(View.GONE);

        } else {
            //未结账
            viewHolder.item_order_cashier_jiezhangshijian.setText("到店时间：" + item.getStateTime(OrderStateEnum.Arrive));
            // The arrival label text is always set, but it is made visible only when the arrival
            // time is non-empty. getStateTime must not return null here, or equals would throw.
            if (!item.getStateTime(OrderStateEnum.Arrive).equals("")) {
                viewHolder.item_order_cashier_jiezhangshijian.setVisibility(View.VISIBLE);
            }
            viewHolder.item_order_setfuwu.setVisibility(View.GONE);
        }

        /*车牌号*/
        viewHolder.item_order_cashier_PlateNumber = (TextView) view.findViewById(R.id.item_order_cashier_PlateNumber);
        // Uses the highlight length fixed in the constructor, so all rows of one adapter highlight
        // the same number of characters.
        SetPlateNumber(viewHolder.item_order_cashier_PlateNumber, item.get_Car().get_PlateNumber());

        /*PV*/
        viewHolder.item_order_VIP = (TextView) view.findViewById(R.id.item_order_VIP);
        // The adjustment line is filled before the badge. When the order has no happy-hour item,
        // the view keeps its layout visibility.
        SetHappy(item, viewHolder.item_order_cashier_youhuihuodong);
        // Picks the badge text and color from the reservation type. For NonMember, a GM checkout
        // shows the GM name on brown, while OP and every other checkout show the reservation name
        // on gray. Types not listed leave the badge as inflated.
        switch (item.get_ReservationType()) {
            case NonMember:
                // The OP branch and the final else set identical values.
                if(item.get_CheckoutType() == PayType.GM){
                    viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
                    viewHolder.item_order_VIP.setText(PayType.GM.getName());
                    viewHolder.item_order_VIP.setBackgroundResource(R.color.brown);
                }
                else if(item.get_CheckoutType() == PayType.OP){
                    viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
                    viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());
                    viewHolder.item_order_VIP.setBackgroundResource(R.color.huise);
                }
                else{
                viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
                viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());
                viewHolder.item_order_VIP.setBackgroundResource(R.color.huise);}
                break;
            case NetworkMembers:
                viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
                viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());
                viewHolder.item_order_VIP.setBackgroundResource(R.color.blue);
                break;
            case MerchantMember:
                viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
                viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());
                viewHolder.item_order_VIP.setBackgroundResource(R.color.brown);
                break;
            case DirectPayment:
                viewHolder.item_order_VIP.setVisibility(View.VISIBLE);
                viewHolder.item_order_VIP.setText(item.get_ReservationType().getName());
                viewHolder.item_order_VIP.setBackgroundResource(R.color.orangered);
                break;
            default:
                break;
        }

        /*结账方式*/
        viewHolder.item_order_cashier_jiezhangfangshi = (TextView) view.findViewById(R.id.item_order_cashier_jiezhangfangshi);
        // Once paid, the whole button bar is hidden, regardless of what the checkout branches
        // below set on the buttons inside it.
        if (item.IsPayment()) {
            viewHolder.item_ll_bt.setVisibility(View.GONE);
        }

        // Amounts are held in cents. For example, 2550 divided by 100.0 prints as 25.5 for cash.
        switch (item.get_CheckoutType()) {
            case CS://现金
                viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：" + item.get_Cash() / 100.0 + "元【现金】");
                viewHolder.item_order_cashier_yingshou.setText("收取现金" + "  【" + item.get_Cash() / 100.0 + "元】" + "结账");
                // The collect and more buttons appear only for an unpaid order that has a service
                // price. Without one, both stay hidden.
                if (item.get_ServicePrice() != null) {
                    viewHolder.item_order_cashier_yingshou.setVisibility(item.IsPayment() ? View.GONE : View.VISIBLE);
                    viewHolder.item_order_cashier_huiyuanjiezhang.setVisibility(item.IsPayment() ? View.GONE : View.VISIBLE);

                } else {
                    viewHolder.item_order_cashier_yingshou.setVisibility(View.GONE);
                    viewHolder.item_order_cashier_huiyuanjiezhang.setVisibility(View.GONE);
                }
                break;
            case TC:  //卡券
                String message = "";
                // Dividing by 100.0 keeps the sign, so this test equals cash >= 0 and the next
                // branch catches only negative cash. A zero amount still prints as "0.0元" after
                // the ticket.
                if(item.get_Cash() / 100.0 >= 0){
                    message = "结账方式："
                            + item.get_Ticket().ToValueString()
                            + "【" + item.get_Ticket().ToTypeString() + "】" + " + " + item.get_Cash() / 100.0 + "元【现金】";

                    viewHolder.item_order_cashier_yingshou.setText("收取现金" + "  【" + item.get_Cash() / 100.0 + "元】" + "结账");
                    viewHolder.item_order_cashier_yingshou.setVisibility(item.IsPayment() ? View.GONE:View.VISIBLE);
                }
                else if(item.get_Cash() < 0){
                    message = "结账方式："
                            + item.get_Ticket().ToValueString()
                            + "【" + item.get_Ticket().ToTypeString() + "】";
                    viewHolder.item_order_cashier_yingshou.setVisibility(item.IsPayment() ? View.GONE:View.VISIBLE);
                }

                if (item.IsPayment()) {
                    // The returned price is discarded here. The recorded amount is read again
                    // after the switch.
                    item.GetRecordedPrice();
                }

                viewHolder.item_order_cashier_jiezhangfangshi.setText(message);
                break;
            case TP: //积分
                String tip;
                // Points use integer division, so 1250 prints as 12 points. Only a positive amount
                // is appended.
                if (item.get_Cash() > 0) {
                    tip = ("结账方式："
                            + item.get_Ticket().ToValueString()
                            + "【" + item.get_Ticket().ToTypeString() + "】"
                            + " + " + "【" + item.get_Cash() / 100 + "积分】");
                } else {
                    tip = ("结账方式："
                            + item.get_Ticket().ToValueString()
                            + "【" + item.get_Ticket().ToTypeString() + "】");

                    // Assigns the same text as the enclosing else, so zero and negative amounts
                    // read alike.
                    if (item.get_Cash() == 0) {
                        tip = ("结账方式："
                                + item.get_Ticket().ToValueString()
                                + "【" + item.get_Ticket().ToTypeString() + "】");
                    }
                }
                /*结账后显示*/
                if (item.IsPayment()) {
                    item.GetRecordedPrice();
                } else {//未结账显示
                    // Unpaid point, merchant-member and prepaid orders all show the same red
                    // waiting hint.
                    viewHolder.item_order_cashier_weijiezhang.setTextColor(Color.rgb(255, 0, 0));
                    viewHolder.item_order_cashier_weijiezhang.setText("等待用户确认结账" + "  或  使用结账码结账");
                    viewHolder.item_order_cashier_weijiezhang.setVisibility(View.VISIBLE);
                }
                viewHolder.item_order_cashier_jiezhangfangshi.setText(tip);
                break;
            case GM://商户会员
                viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：" + item.get_CheckoutType().getName());

                if (item.IsPayment()) {
                    item.GetRecordedPrice();
                } else {
                    viewHolder.item_order_cashier_weijiezhang.setTextColor(Color.rgb(255, 0, 0));
                    viewHolder.item_order_cashier_weijiezhang.setText("等待用户确认结账" + "  或  使用结账码结账");
                    viewHolder.item_order_cashier_weijiezhang.setVisibility(View.VISIBLE);
                }
                break;
            case OP:
                // The method text is red for this type only. get_OtherPayInfoItem and its type
                // must be non-null. A blank type falls back to the checkout type's name, and
                // otherwise the type is shown in brackets.
                viewHolder.item_order_cashier_jiezhangfangshi.setTextColor(Color.rgb (255, 0, 0));
                if(item.get_OtherPayInfoItem().get_OtherPayType().trim().equals("")){
                    viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：" + item.get_CheckoutType().getName());
                }else {
                    viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：【" + item.get_OtherPayInfoItem().get_OtherPayType() + "】");
                }
                break;
            case PS://预存
                viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：" + item.get_CheckoutType().getName());
                if(!item.IsPayment())
                {
                    viewHolder.item_order_cashier_weijiezhang.setTextColor(Color.rgb(255, 0, 0));
                    viewHolder.item_order_cashier_weijiezhang.setText("等待用户确认结账" + "  或  使用结账码结账");
                    viewHolder.item_order_cashier_weijiezhang.setVisibility(View.VISIBLE);
                }
                break;
            // Covers checkout types not listed above, split three ways: member orders, unpaid
            // non-members and paid non-members.
            default:

                if (item.IsMember()) {
                    viewHolder.item_order_cashier_weijiezhang.setVisibility(View.VISIBLE);
                    viewHolder.item_order_cashier_weijiezhang.setTextColor(Color.rgb(255, 0, 0));
                    // For a member, a missing service price or one with an empty ID asks the
                    // merchant to pick a service. Otherwise the unselected payment name is shown.
                    if(
                            ( item.get_ServicePrice() == null
                        || item.get_ServicePrice().get_ID().equals(""))
                        ){

                        viewHolder.item_order_cashier_weijiezhang.setText("等待商户选择选择服务类型");
                    }else//未结账显示
                        viewHolder.item_order_cashier_weijiezhang.setText(PayType.Unselected.getName());

                    viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：" + PayType.Unselected.getName());

                } else if (!item.IsMember() && !item.IsPayment()) {//没选服务页面显示
                    // IsPayment is false on this path, so both ternaries below always yield
                    // VISIBLE.
                    viewHolder.item_order_cashier_yingshou.setText("现金结账" + "  【" + item.get_Cash() / 100.0 + "元】");
                    if (item.get_ServicePrice() != null) {
                        viewHolder.item_order_cashier_yingshou.setVisibility(item.IsPayment() ? View.GONE : View.VISIBLE);
                        viewHolder.item_order_cashier_huiyuanjiezhang.setVisibility(item.IsPayment() ? View.GONE : View.VISIBLE);
                    } else {
                        // Without a service price the whole button bar is hidden as well as both
                        // buttons.
                        viewHolder.item_ll_bt.setVisibility(View.GONE);
                        viewHolder.item_order_cashier_yingshou.setVisibility(View.GONE);
                        viewHolder.item_order_cashier_huiyuanjiezhang.setVisibility(View.GONE);
                    }
                    viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：收银台选择结账方式");

                } else if (item.IsPayment()) {//已结账显示
                    viewHolder.item_order_cashier_jiezhangfangshi.setText("结账方式：现金结账" + item.get_Cash() / 100.0 + "元");
                }
                break;
        }
        /*结账后显示*/
        if (item.IsPayment()) {
            int payinPrice = item.GetRecordedPrice();
            if (payinPrice > 0) {
                viewHolder.item_order_cashier_ruzhangjine.setText("入账金额：" + item.GetRecordedPriceStr());
                viewHolder.item_order_cashier_ruzhangjine.setVisibility(View.VISIBLE);
            } else if (payinPrice == 0) {
                viewHolder.item_order_cashier_ruzhangjine.setVisibility(View.GONE);
            }
        }

        // A switch holding only an empty default, so the payment state changes nothing.
        switch (item.GetOrderPaymentState()) {
            default:

                break;
        }
        // The holder is stored on the row, although this method never reads it back.
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Styles only plates of exactly 7 characters, and any other length is shown as plain text. For
     * "AB12345" with length 2, start is 5: "45" becomes red and bold, and characters 0 to 4 get a
     * 40 px absolute size.
     */
    public void SetPlateNumber(TextView tv,
                               String PlateNumber) {
        SpannableStringBuilder builder = new SpannableStringBuilder(PlateNumber);
        if (PlateNumber.length() == 7) {
            int end =PlateNumber.length();
            int start = PlateNumber.length() - lenght;
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(255, 0, 0));
            StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
            builder.setSpan(blueSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(bss, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(40), 0, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tv.setText(builder);
    }

    /**
     * Builds the price-adjustment line from the order's happy-hour item. DiscountOff is in cents
     * and uses integer division: 1550 shows a 15 yuan discount, -300 shows a 3 yuan surcharge, and
     * 0 shows only the title.
     */
    private void SetHappy(OrderItem item, TextView view) {
        HappyHourItem _item = item.get_HappyHourItem();

        if (_item != null) {
            String str = "调价：" + _item.get_Title();
            if (_item.get_DiscountOff() > 0) {
                str += " 【优惠 ¥ " + _item.get_DiscountOff() / 100 + "元】";
            } else if (_item.get_DiscountOff() < 0) {
                str += " 【加价 ¥ " + _item.get_DiscountOff() / 100 * -1 + "元】";
            }
            view.setVisibility(View.VISIBLE);
            view.setText(str);
            view.setTextColor(Color.RED);

        }
    }

    /**
     * Holds the looked-up child views of one row so that the branches above can refer to them.
     */
    private class ViewHolder{
        TextView item_order_cashier_PlateNumber;
        TextView item_order_VIP;
        TextView item_order_cashier_jiezhangshijian;//结账时间
        TextView item_order_cashier_jiezhangfangshi;//结账方式
        TextView item_order_cashier_yijiezhang;//已结账
        TextView item_order_cashier_youhuihuodong;//优惠信息
        TextView item_order_cashier_ruzhangjine;//入账金额
        LinearLayout item_ll_bt;
        Button item_order_cashier_huiyuanjiezhang;
        TextView item_order_fuwu;//服务信息
        TextView item_order_setfuwu;//设置服务信息
        Button item_order_cashier_yingshou;//收款按钮
        TextView item_order_cashier_weijiezhang;//未结账
        LinearLayout ll_gengduojiezhang;
        TextView menu_huiyuanjiezhang;/*更多界账*/
        TextView menu_qitafangshi;/*其他界账*/
    }
}
