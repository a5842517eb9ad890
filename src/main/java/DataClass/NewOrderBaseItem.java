/*
 * Holds per-status order counters for one record, together with an id and an order type; two of
 * the counters are kept as strings. The BSON constructor fills them from a document. The order
 * type is never read from the document and stays null until set_OrderType is called.
 */
package DataClass;

import CustomEnum.OrderTypeEnum;

import org.bson.BSONObject;

public class NewOrderBaseItem extends BaseItem {

    private String _ID = "";
    private OrderTypeEnum _OrderType;
    /**
     * Wait and DiscussionedOrder are stored as decimal text, such as "3" for a stored 3, or ""
     * when the document lacks the key. After the empty constructor they are null.
     */
    private String _Wait;
    private String _DiscussionedOrder;
    private int _NoArrived;
    private int _StartRinse;
    private int _DiscussionOrder;
    private int _DiscussioningOrder;
    private int _CompleteService;

    /**
     * Leaves _ID as "" and every other field at its Java default: null for the strings and the
     * enum, 0 for the counters.
     */
    public NewOrderBaseItem()
    {
    }

    public NewOrderBaseItem(int _Wait, int _NoArrived, int _StartRinse, int _CompleteService) {

    }

    public NewOrderBaseItem(BSONObject _item)
    {
        try {
            // The id comes from "_id" when present, otherwise from "OrderInfosID"; with neither
            // key it stays "".
            if (_item.containsField("_id"))
                _ID = _item.get("_id").toString();
            else if (_item.containsField("OrderInfosID"))
                _ID = _item.get("OrderInfosID").toString();
            // A stored Wait of 3 becomes "3". A value that is not an Integer throws, leaving Wait
            // null and ending parsing for every later field.
            if (_item.containsField("Wait")) {
                int Wait = (int) _item.get("Wait");
                _Wait = Integer.toString(Wait);
            }
            else
                _Wait = "";
            if (_item.containsField("DiscussionedOrder")) {
                int DiscussionedOrder = (int) _item.get("DiscussionedOrder");
                _DiscussionedOrder = Integer.toString(DiscussionedOrder);
            }
            else
                _DiscussionedOrder = "";
            // These int counters keep 0 when their key is missing or when an earlier field threw,
            // since nothing after the failing cast runs.
            if (_item.containsField("NoArrived"))
                _NoArrived = (int) _item.get("NoArrived");
            if (_item.containsField("StartRinse"))
                _StartRinse = (int) _item.get("StartRinse");
            if (_item.containsField("DiscussionOrder"))
                _DiscussionOrder = (int) _item.get("DiscussionOrder");
            if (_item.containsField("DiscussioningOrder"))
                _DiscussioningOrder = (int) _item.get("DiscussioningOrder");
            if (_item.containsField("CompleteService"))
                _CompleteService = (int) _item.get("CompleteService");
        }
        catch (Exception e)
        {
        }
    }

    public String get_ID() {
        return _ID;
    }

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public OrderTypeEnum get_OrderType() {
        return _OrderType;
    }

    public void set_OrderType(OrderTypeEnum _OrderType) {
        this._OrderType = _OrderType;
    }

    public String get_Wait() {
        return _Wait;
    }

    public void set_Wait(String _Wait) {
        this._Wait = _Wait;
    }

    public int get_NoArrived() {
        return _NoArrived;
    }

    public void set_NoArrived(int _NoArrived) {
        this._NoArrived = _NoArrived;
    }

    public int get_StartRinse() {
        return _StartRinse;
    }

    public void set_StartRinse(int _StartRinse) {
        this._StartRinse = _StartRinse;
    }

    public int get_CompleteService() {
        return _CompleteService;
    }

    public void set_CompleteService(int _CompleteService) {
        this._CompleteService = _CompleteService;
    }

    public int get_DiscussioningOrder() {
        return _DiscussioningOrder;
    }

    public void set_DiscussioningOrder(int _DiscussioningOrder) {
        this._DiscussioningOrder = _DiscussioningOrder;
    }

    public String get_DiscussionedOrder() {
        return _DiscussionedOrder;
    }

    public void set_DiscussionedOrder(String _DiscussionedOrder) {
        this._DiscussionedOrder = _DiscussionedOrder;
    }

    public int get_DiscussionOrder() {
        return _DiscussionOrder;
    }

    public void set_DiscussionOrder(int _DiscussionOrder) {
        this._DiscussionOrder = _DiscussionOrder;
    }
}
