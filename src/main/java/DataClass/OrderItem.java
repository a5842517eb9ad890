/*
 * Models one service order read from a BSON document: its car, service price, payment type,
 * reservation type and a history of timestamped state entries. Most query methods scan that
 * history list in order. Some stop at the first entry with the wanted state code, others keep the
 * last, and from it they derive display text, dates or a small type code. AddIntent and ReadIntent
 * carry only the order ID, user ID, plate number and service price ID across an Android Intent, so
 * an order rebuilt by ReadIntent is partial. StateToString writes its derived code back into
 * _State, so what get_State returns depends on whether it was called.
 */
package DataClass;

import CustomEnum.OrderStateEnum;
import CustomEnum.PayType;
import CustomEnum.ReservationTypeEnum;

import Utils.DateTimeConversion;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Date;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;

public class OrderItem extends BaseItem {
    /**
     * Kept apart from the car's plate: the BSON constructor never fills it, and AddIntent,
     * ReadIntent and Contains use _Car's plate number instead.
     */
    String _PlateNumber = "";
    GarageItem _Garger = new GarageItem();
    int _Stars = 0;
    String _UserID = "";
    CarItem _Car = new CarItem();
    WareItem _Ware = new WareItem();
    PayType _CheckoutType = PayType.Unselected;

    ServicePriceItem _ServicePrice = null;
    HappyHourItem _HappyHourItem = null;
    int _Cash = 0;
    /**
     * An amount in hundredths, as GetRecordedPriceStr divides it by 100.0 before appending the
     * currency text.
     */
    int _AddOrderGarageAccount = 0;
    Date _ExpectTime = null; // 期待车辆到店的时间
    Date _Time=null;//预约时间
    String _MemberCardID = "";//会员卡ID
    ReservationTypeEnum _ReservationType = ReservationTypeEnum.NonMember;
    OtherPayInfoItem _OtherPayInfoItem = new OtherPayInfoItem();
    boolean _FullSize = false;
    /**
     * Starts at 256 and is overwritten by StateToString only when the history holds one of the
     * codes it checks; otherwise the earlier value stays.
     */
    int _State = 256;
    int _OrderType = 0;
    TicketItem _Ticket = new TicketItem(); // 生成的券
    /**
     * Timestamped state history; each entry's code is compared against OrderStateEnum values or
     * against the fixed codes in StateToString.
     */
    ArrayList<OrderStateItem> _OrderStateItem = new ArrayList<OrderStateItem>();
    String _ID="";
    public OrderItem() {
    }

    /**
     * Each field is read only when its key exists, else it keeps its default. Everything sits in
     * one try block, so the first failed cast, null sub-document or unknown enum name stops
     * parsing and leaves every later field at its default; the exception is only printed.
     */
    public OrderItem(BSONObject bson) {
        try {
            if (bson.containsField("_id")) {
                this._ID = bson.get("_id").toString();
            }
            if (bson.containsField("MemberCardID")) {
                this._MemberCardID = bson.get("MemberCardID").toString();
            }

            if (bson.containsField("UserID")) {
                this._UserID = (String) bson.get("UserID");
            }
            if (bson.containsField("FullSize")) {
                this._FullSize = (Boolean) bson.get("FullSize");
            }
            if (bson.containsField("Cash")) {
                this._Cash = (Integer) bson.get("Cash");
            }
            if (bson.containsField("AddOrderGarageAccount")) {
                this._AddOrderGarageAccount = (Integer) bson.get("AddOrderGarageAccount");
            }
            if (bson.containsField("Car")) {
                this._Car = new CarItem((BSONObject) bson.get("Car"));
            }

            // An empty CheckOutType string keeps Unselected rather than reaching PayType.valueOf,
            // which throws for a name that matches no constant.
            if (bson.containsField("CheckOutType") && !((String) bson.get("CheckOutType")).equals("")) {
                this._CheckoutType = PayType.valueOf((String) bson.get("CheckOutType"));
            }

            // The Ware sub-document is parsed into _Ticket; _Ware keeps its default.
            if (bson.containsField("Ware")) {
                BSONObject obj = (BSONObject) bson.get("Ware");
                if (obj != null) {
                    this._Ticket = new TicketItem(obj);
                }
            }
            if (bson.containsField("OtherPayInfo")) {
                this._OtherPayInfoItem= new OtherPayInfoItem((BSONObject) bson.get("OtherPayInfo"));
            }

            if (bson.containsField("State")) {
                BasicBSONList _ItemList = (BasicBSONList) bson.get("State");
                // A fresh list replaces the default so entries are not appended to it; list order
                // follows the stored array, which the first-match and last-match scans below
                // depend on.
                this._OrderStateItem = new ArrayList<OrderStateItem>();
                for (int i = 0; i < _ItemList.size(); i++) {
                    BSONObject _item = (BSONObject) _ItemList.get(i);
                    this._OrderStateItem.add(new OrderStateItem(_item));
                }
            }
            if (bson.containsField("ExpectTime")) {
                this._ExpectTime = (Date) bson.get("ExpectTime");
            }
            if (bson.containsField("Time")) {
                this._Time = (Date) bson.get("Time");
            }
            if (bson.containsField("ReservationType")) {
                // ReservationType is stored as an integer and mapped through
                // ReservationTypeEnum.valueOf(int).
                this._ReservationType = ReservationTypeEnum.valueOf(((Integer) bson.get("ReservationType")).intValue());
            }
            if (bson.containsField("ServicePrice")) {
                this._ServicePrice = new ServicePriceItem((BSONObject) bson.get("ServicePrice"));
            }
            if (bson.containsField("HappyHour")) {
                final Object happyHour = bson.get("HappyHour");
                // A HappyHour key that holds null is skipped, so _HappyHourItem stays null.
                if (happyHour != null) {
                    this._HappyHourItem = new HappyHourItem((BSONObject) happyHour);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Date get_Time() {
        return _Time;
    }
    public void set_Time(Date _Time) {
        this._Time = _Time;
    }

    public OtherPayInfoItem get_OtherPayInfoItem() {
        return _OtherPayInfoItem;
    }
    public void set_OtherPayInfoItem(OtherPayInfoItem _OtherPayInfoItem) {
        this._OtherPayInfoItem = _OtherPayInfoItem;
    }

    /**
     * Writes only the keys ReadIntent reads back. ServicePriceID is added only for a price with a
     * non-empty ID, so an absent extra means no service was chosen.
     */
    public void AddIntent(Intent intent) {
        intent.putExtra("OrderID", this._ID);
        intent.putExtra("UserID", this._UserID);
        intent.putExtra("PlateID", this._Car.get_PlateNumber());
        if (_ServicePrice != null && !_ServicePrice.get_ID().equals("")) {
            intent.putExtra("ServicePriceID", this._ServicePrice.get_ID());
        }
    }

    /**
     * Rebuilds a partial order from the extras AddIntent wrote, and all other fields keep
     * constructor defaults. set_UserID ignores a null extra, leaving the user ID empty, and the
     * service price comes back as a bare item holding only its ID.
     */
    public static OrderItem ReadIntent(Intent intent) {
        OrderItem item = new OrderItem();
        item.set_ID(intent.getStringExtra("OrderID"));
        item.set_UserID(intent.getStringExtra("UserID"));
        if (intent.getStringExtra("PlateID") != null)
            item.get_Car().set_PlateNumber(intent.getStringExtra("PlateID"));
        String ServiceID = intent.getStringExtra("ServicePriceID");
        if (ServiceID != null && !ServiceID.equals("")) {
            item._ServicePrice = new ServicePriceItem();
            item._ServicePrice.set_ID(ServiceID);
        }
        return item;
    }

    @Override
    public String GetClassName() {
        return "OrderItem";
    }

    /**
     * 是否已支付
     */
    public boolean IsPayment() {
        // True as soon as any history entry carries the PayFinish code; an empty history gives
        // false.
        boolean ispayment = false;
        for (int i = 0; i < _OrderStateItem.size(); i++) {
            if (_OrderStateItem.get(i).get_State() == OrderStateEnum.PayFinish.getValue()) {
                ispayment = true;
                break;
            }
        }
        return ispayment;
    }

    public int GetRecordedPrice() {
        return _AddOrderGarageAccount;
    }

    public String GetRecordedPriceStr() {
        // The amount is divided as a double, so 1550 gives "15.5 元" and 1500 gives "15.0 元".
        return (_AddOrderGarageAccount / 100.0) + " 元";
    }

    /**
     * Checks run in fixed priority: missing price, zero price, merchant member card, then settle
     * price for network members and direct payment, else list price. For example a price of 3000
     * with settle price 2500 and NetworkMembers gives "25.0元". A MerchantMember order never shows
     * an amount.
     */
    public String ServicePriceValue() {
        if (_ServicePrice == null)
            return "未设置服务";

        else if (_ServicePrice.get_Price() == 0)
            return "免费";
        else if (_ReservationType == ReservationTypeEnum.MerchantMember)
            return "会员卡";
        else if (_ReservationType == ReservationTypeEnum.NetworkMembers
                || _ReservationType == ReservationTypeEnum.DirectPayment)
            return (_ServicePrice.get_SettlePrice() / 100.0) + "元";
        else
            return (_ServicePrice.get_Price() / 100.0) + "元";
    }

    public String getServicePriceAll() {
        String result = "未设置服务类型";
        // A price with an empty ID counts as unset, the same test AddIntent uses.
        if (_ServicePrice != null && !_ServicePrice.get_ID().equals("")) {
            result = _ServicePrice.get_Name();
        }
        return result;
    }

    public String getPaymentTime() {
        String time = "";
        // The first PayFinish entry wins; with none the result is an empty string, not the label
        // alone.
        for (int i = 0; i < _OrderStateItem.size(); i++) {
            if (_OrderStateItem.get(i).get_State() == OrderStateEnum.PayFinish.getValue()) {
                time = "结账时间：" + DateTimeConversion.DateToString(_OrderStateItem.get(i).get_Time());
                break;
            }
        }
        return time;
    }

    public Date getPaymentTimeDate() {
        Date date = null;
        for (int i = 0; i < _OrderStateItem.size(); i++) {
            if (_OrderStateItem.get(i).get_State() == OrderStateEnum.PayFinish.getValue()) {
                date = _OrderStateItem.get(i).get_Time();
                break;
            }
        }
        return date;
    }

    /**
     * Returns the time of the first entry with the given state, or null when that state never
     * occurred.
     */
    public Date getStateTimeDate(OrderStateEnum orderState) {
        Date date = null;
        for (int i = 0; i < _OrderStateItem.size(); i++) {
            if (_OrderStateItem.get(i).get_State() == orderState.getValue()) {
                date = _OrderStateItem.get(i).get_Time();
                break;
            }
        }
        return date;
    }

    public String getStateTime(OrderStateEnum orderState) {
        String time = "";
        for (int i = 0; i < _OrderStateItem.size(); i++) {
            if (_OrderStateItem.get(i).get_State() == orderState.getValue()) {
                time = DateTimeConversion.DateToString(_OrderStateItem.get(i).get_Time());
                break;
            }
        }
        return time;
    }

    public boolean Contains(String keysearch) {
        // Substring match on the car's plate; an empty key matches every order.
        return _Car.get_PlateNumber().contains(keysearch);
    }

    /**
     * Every history code is first converted to OrderStateEnum. Results: 4 once ServiceFinish is
     * present, whatever else is there; 0 without Arrive. After Arrive it gives 1 without Wash, 2
     * with Wash but no Scrub, and 3 with both. For example CreateOrder, Arrive, Wash gives 2.
     */
    public int GetOrderType() {
        int type = 3;
        ArrayList<OrderStateEnum> strlist = new ArrayList<OrderStateEnum>();
        for (int i = 0; i < _OrderStateItem.size(); i++) {
            strlist.add(OrderStateEnum.valueOf(_OrderStateItem.get(i).get_State()));

        }
        if (strlist.contains(OrderStateEnum.ServiceFinish)) {
            // 交车
            type = 4;
        } else {
            if (strlist.contains(OrderStateEnum.Arrive)) {
                // 到店
                if (!strlist.contains(OrderStateEnum.Wash)) {
                    // 未洗车
                    type = 1;
                } else if (!strlist.contains(OrderStateEnum.Scrub)) {
                    // 已洗车但未打蜡
                    type = 2;
                } else if (!strlist.contains(OrderStateEnum.ServiceFinish)) {
                    // 已打蜡但未交车
                    type = 3;
                }
            } else {
                // 预约/会员
                type = 0;
            }
        }
        return type;
    }

    // 订单支付状态：已到店为2，未到店的非会员为0，否则为-1
    public int GetOrderPaymentState() {
        int type = -1;
        ArrayList<OrderStateEnum> strlist = new ArrayList<OrderStateEnum>();
        for (int i = 0; i < _OrderStateItem.size(); i++) {
            strlist.add(OrderStateEnum.valueOf(_OrderStateItem.get(i).get_State()));
        }
        if (strlist.contains(OrderStateEnum.Arrive)) {
            // 已到店
            type = 2;
        } else {
            // 预约/会员
            if (IsMember()) {
                type = -1;
            } else {
                type = 0;
            }
        }
        return type;
    }

    /**
     * Unlike getStateTime this loop has no break, so the last Arrive entry wins, formatted with
     * DateTimeConversion.format; no Arrive entry gives an empty string.
     */
    public String GetArriveTime()
    {
        String time = "";
        for (int i = 0; i < _OrderStateItem.size(); i++) {
            if (_OrderStateItem.get(i).get_State() == OrderStateEnum.Arrive.getValue()) {
                time = DateTimeConversion.DateToString(_OrderStateItem.get(i).get_Time(), DateTimeConversion.format);
            }
        }
        return time;
    }

    public String GetExpectTime() {
        return DateTimeConversion.DateToString(_ExpectTime, DateTimeConversion.format);
    }

    /**
     * Same last-match rule as GetArriveTime, applied to the CreateOrder entry.
     */
    public String GetCreateOrderTime1() {
        String time = "";
        for (int i = 0; i < _OrderStateItem.size(); i++) {
            if (_OrderStateItem.get(i).get_State() == OrderStateEnum.CreateOrder.getValue()) {
                time = DateTimeConversion.DateToString(_OrderStateItem.get(i).get_Time(), DateTimeConversion.format);
            }
        }
        return time;
    }

    /**
     * Switching on a null _CheckoutType throws NullPointerException. The default branch covers
     * PayType constants not listed here and picks its text by IsMember.
     */
    public String GetOrderPaymentType() {
        switch (_CheckoutType) {
            case Unselected:
                return "未选择支付方式";
            case TC:
                return "支付方式：" + PayType.TC.getName();
            case CS:
                return "支付方式：" + PayType.CS.getName();
            case TP:
                return "支付方式：" + PayType.TP.getName();
            case GM:
                return "支付方式：" + PayType.GM.getName();
            default:
                if (IsMember()) {
                    return "支付方式：20元代金券 + 10元现金";
                } else {
                    return "支付方式：现金支付";
                }
        }
    }

    /**
     * Every reservation type other than NonMember counts as a member.
     */
    public boolean IsMember() {
        return _ReservationType != ReservationTypeEnum.NonMember;
    }

    /**
     * Picks one code by priority: cancelled 259, evaluated 517, paid 258, service finished 516. If
     * none of those is present and a payment type is chosen, it returns the merchant-confirming
     * text at once without touching _State. Otherwise it tries 515, 514, 513, then 257. For
     * example codes 257, 513, 514 with no payment type set _State to 514 and give the in-service
     * text.
     */
    public String StateToString() {
        ArrayList<Integer> strlist = new ArrayList<Integer>();
        for (int i = 0; i < _OrderStateItem.size(); i++) {
            strlist.add(_OrderStateItem.get(i).get_State());
        }
        if (strlist.contains(259))
            // 已取消
            _State = 259;
        else if (strlist.contains(517))
            // 已评价
            _State = 517;
        else if (strlist.contains(258))
            // 已支付
            _State = 258;
        else if (strlist.contains(516))
            // 服务完成
            _State = 516;
        else if (_CheckoutType != PayType.Unselected) {
            return "商户确认中";
        } else if (strlist.contains(515))
            // 清洁中
            _State = 515;
        else if (strlist.contains(514))
            // 服务中
            _State = 514;
        else if (strlist.contains(513))
            // 等待服务
            _State = 513;
        else if (strlist.contains(257))
            // 下单成功
            _State = 257;
        // If no listed code matched, _State keeps its earlier value; the default 256 has no case
        // and yields an empty string.
        String stateName = "";
        switch (_State) {
            case 257: // 下单成功
                stateName = "下单成功";
                break;
            case 259: // 取消
                stateName = "已取消";
                break;
            case 258: // 支付
                stateName = "已支付";
                break;
            case 513: // 已到店
                stateName = "等待服务";
                break;
            case 514:
                stateName = "服务中";
                break;
            case 515:
                stateName = "清洁中";
                break;
            case 516: // 服务完成
                stateName = "服务完成";
                break;
            case 517: // 已评价
                stateName = "已评价";
                break;
        }
        return stateName;
    }

    public String get_ID() {
        return _ID;
    }

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public String get_PlateNumber() {
        return _PlateNumber;
    }

    public void set_PlateNumber(String _PlateNumber) {
        this._PlateNumber = _PlateNumber;
    }

    public GarageItem get_Garger() {
        return _Garger;
    }

    public void set_Garger(GarageItem _Garger) {
        this._Garger = _Garger;
    }

    public int get_Stars() {
        return _Stars;
    }

    public void set_Stars(int _Stars) {
        this._Stars = _Stars;
    }

    public String get_UserID() {
        return _UserID;
    }

    public void set_UserID(String _UserID) {
        // A null argument is ignored, so this setter never makes the field null; ReadIntent relies
        // on that for a missing extra.
        if (_UserID != null)
            this._UserID = _UserID;
    }

    public CarItem get_Car() {
        return _Car;
    }

    public void set_Car(CarItem _Car) {
        this._Car = _Car;
    }

    public WareItem get_Ware() {
        return _Ware;
    }

    public void set_Ware(WareItem _Ware) {
        this._Ware = _Ware;
    }

    public int get_State() {
        return _State;
    }

    public void set_State(int _State) {
        this._State = _State;
    }

    public int get_OrderType() {
        return _OrderType;
    }

    public void set_OrderType(int _OrderType) {
        this._OrderType = _OrderType;
    }

    public TicketItem get_Ticket() {
        return _Ticket;
    }

    public void set_Ticket(TicketItem _Ticket) {
        this._Ticket = _Ticket;
    }

    /**
     * Returns the live list, so changes made through it alter what every scan in this class sees.
     */
    public ArrayList<OrderStateItem> get_OrderStateItem() {
        return _OrderStateItem;
    }

    public void set_OrderStateItem(ArrayList<OrderStateItem> _OrderStateItem) {
        this._OrderStateItem = _OrderStateItem;
    }

    public PayType get_CheckoutType() {
        return _CheckoutType;
    }

    public void set_CheckoutType(PayType _CheckoutType) {
        this._CheckoutType = _CheckoutType;
    }

    public int get_Cash() {
        return _Cash;
    }

    public void set_Cash(int _Cash) {
        this._Cash = _Cash;
    }

    public boolean get_FullSize() {
        return _FullSize;
    }

    public void set_FullSize(boolean _FullSize) {
        this._FullSize = _FullSize;
    }

    public Date get_ExpectTime() {
        return _ExpectTime;
    }

    public void set_ExpectTime(Date _ExpectTime) {
        this._ExpectTime = _ExpectTime;
    }

    public String get_MemberCardID() {
        return _MemberCardID;
    }

    public void set_MemberCardID(String _MemberCardID) {
        this._MemberCardID = _MemberCardID;
    }

    public ReservationTypeEnum get_ReservationType() {
        return _ReservationType;
    }

    public void set_ReservationType(ReservationTypeEnum _ReservationType) {
        this._ReservationType = _ReservationType;
    }

    public ServicePriceItem get_ServicePrice() {
        return _ServicePrice;
    }

    public void set_ServicePrice(ServicePriceItem _ServicePrice) {
        this._ServicePrice = _ServicePrice;
    }

    public HappyHourItem get_HappyHourItem() {
        return _HappyHourItem;
    }

    public void set_HappyHourItem(HappyHourItem _HappyHourItem) {
        this._HappyHourItem = _HappyHourItem;
    }

    public int get_AddOrderGarageAccount() {
        return _AddOrderGarageAccount;
    }

    public void set_AddOrderGarageAccount(int _AddOrderGarageAccount) {
        this._AddOrderGarageAccount = _AddOrderGarageAccount;
    }
}
