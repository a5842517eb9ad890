/*
 * Holds one record read from BSON: type, price, two balances, description, order id, an id and a
 * time. The constructor fills only the keys that are present. It prints the stack trace of any
 * failure and keeps the fields it had read before that failure.
 */
package DataClass;

import java.util.Date;

import org.bson.BSONObject;
import org.bson.types.ObjectId;

public class CapitalDynamicItem {

    //成员变量
    private String _ID="";
    /**
     * Never read from a Time key; it is taken from the timestamp embedded in the _id ObjectId.
     */
    private Date _Time;
    private int _Type;
    private int _Price;
    private int _Balances;
    private int _UnavailableBalances;
    private String _Description;
    private String _OrderID;

          //------------------------------------构造函数-----------------------------------------
    public CapitalDynamicItem(){
    }
    public CapitalDynamicItem(BSONObject bson) {
        try {
            // The cast means _id must be an ObjectId. A string _id throws after _ID is assigned
            // but before _Time is set.
            if (bson.containsField("_id")) {
                _ID = bson.get("_id").toString();
                _Time = new Date(((ObjectId) bson.get("_id")).getTime());
            }
            // Read after _id, so a GetGarageAccountDetailedID value replaces _ID while _Time still
            // comes from _id.
            if (bson.containsField("GetGarageAccountDetailedID"))
                _ID = bson.get("GetGarageAccountDetailedID").toString();
            // Type and Price are cast to int and must be stored as 32-bit integers. Balances and
            // UnavailableBalances go through Number, which accepts a long or a double and
            // truncates it with intValue: 12.9 becomes 12.
            if (bson.containsField("Type"))
                _Type =(int)bson.get("Type");
            if (bson.containsField("Price"))
                _Price =(int)bson.get("Price");
            if (bson.containsField("Balances"))
                _Balances =((Number)bson.get("Balances")).intValue();
            if (bson.containsField("UnavailableBalances"))
                _UnavailableBalances =((Number) bson.get("UnavailableBalances")).intValue();
            if (bson.containsField("Description"))
                _Description =(String) bson.get("Description");
            if (bson.containsField("OrderID"))
                _OrderID = bson.get("OrderID").toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
//-----------------------get  set函数------------------------------------
    public String get_ID() {
        return _ID;
    }

    public void set_ID(String ID) {
        this._ID = ID;
    }

    public Date get_Time() {
        return _Time;
    }

    public void set_Time(Date time) {
        this._Time = time;
    }

    public int get_Type() {
        return _Type;
    }

    public void set_Type(int type) {
        this._Type = type;
    }

    public int get_Price() {
        return _Price;
    }

    public void set_Price(int price) {
        this._Price = price;
    }

    public int get_Balances() {
        return _Balances;
    }

    public void set_Balances(int balances) {
        this._Balances = balances;
    }

    public int get_UnavailableBalances() {
        return _UnavailableBalances;
    }

    public void set_UnavailableBalances(int unavailableBalances) {
        this._UnavailableBalances = unavailableBalances;
    }

    public String get_Description() {
        return _Description;
    }

    public void set_Description(String description) {
        this._Description = description;
    }

    public String get_OrderID() {
        return _OrderID;
    }

    public void set_OrderID(String orderID) {
        this._OrderID = orderID;
    }


}
