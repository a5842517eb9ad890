/*
 * Holds four integer totals, read from a BSON document or set one by one: today's count and
 * revenue, and the overall count and revenue.
 */
package DataClass;

import org.bson.BSONObject;

public class NetworkMembersItem  extends BaseItem {
    int _NMTodayCount;
    int _NMTodayRevenue;
    int _NMCount;
    int _NMRevenue;

    public NetworkMembersItem()
    {
        _NMTodayCount = 0;
        _NMTodayRevenue = 0;
        _NMCount = 0;
        _NMRevenue = 0;
    }

    public int get_NMTodayCount() {
        return _NMTodayCount;
    }

    public void set_NMTodayCount(int _NMTodayCount) {
        this._NMTodayCount = _NMTodayCount;
    }

    public int get_NMTodayRevenue() {
        return _NMTodayRevenue;
    }

    public void set_NMTodayRevenue(int _NMTodayRevenue) {
        this._NMTodayRevenue = _NMTodayRevenue;
    }

    public int get_NMCount() {
        return _NMCount;
    }

    public void set_NMCount(int _NMCount) {
        this._NMCount = _NMCount;
    }

    public int get_NMRevenue() {
        return _NMRevenue;
    }

    public void set_NMRevenue(int _NMRevenue) {
        this._NMRevenue = _NMRevenue;
    }

    /**
     * Does not call the empty constructor, but Java already starts int fields at 0, so missing
     * keys leave 0. A value that is not an Integer throws and ends reading, leaving that total and
     * the later ones at 0.
     */
    public NetworkMembersItem(BSONObject _item)
    {
        try {
            if (_item.containsField("TodayCount"))
                _NMTodayCount = (int)_item.get("TodayCount") ;
            if (_item.containsField("TodayRevenue"))
                _NMTodayRevenue = (int)_item.get("TodayRevenue");
            if (_item.containsField("Count"))
                _NMCount = (int)_item.get("Count");
            if (_item.containsField("Revenue"))
                _NMRevenue = (int)_item.get("Revenue");
        }
        catch (Exception e)
        {
        }
    }
}
