/*
 * Holds one ware entry's fields and moves them between three forms: a BSON document read key by
 * key in the constructor, a set of Android Intent extras written by AddIntent, and a new instance
 * rebuilt by ReadIntent from those extras. Only ID, name, price, value and description travel
 * through an Intent, so type, count, flags and dates are lost on that path. The rest of the class
 * is plain getters and setters with no checks.
 */
package DataClass;

import android.content.Intent;

import java.util.Date;

import org.bson.BSONObject;

public class WareItem {
    /**
     * String fields start as empty strings and int fields as 0, so a BSON document without a key
     * leaves that default in place rather than null.
     */
    String _ID = "";
    String _Name = "";
    int _Type = 0;
    int _Price = 0;
    int _Value = 0;
    String _Description = "";
    String _SourceType = "";
    /**
     * _Time, _State, _BuyCount, tn and value are not filled by the BSON constructor; they change
     * only through their setters.
     */
    Date _Time;
    Date _ExpeireTime;
    int _State;
    int _BuyCount = 0;//付款人数
    int _SaleCount;
    boolean _Hot = false;
    boolean _Bargains = false;
    boolean _Official=false;
    int _Count = 0;
    /**
     * tn   交易流水号
     */
    String tn;

    String value;

    public WareItem() {

    }

    /**
     * Each key is copied only if present, and numbers, flags and dates are cast straight to
     * Integer, Boolean or Date, so the document must hold those exact boxed types. A failed cast
     * goes to the empty catch and stops the copy at that key: if Price holds a Long, _ID, _Name
     * and _Type are set but Price through Official keep their defaults. A null document leaves
     * every default.
     */
    public WareItem(BSONObject ItemBson) {
        try {
            // _id is kept in its toString form, whatever type the document stores it as.
            if (ItemBson.containsField("_id"))
                this._ID = ItemBson.get("_id").toString();
            if (ItemBson.containsField("Name"))
                this._Name = ItemBson.get("Name").toString();
            if (ItemBson.containsField("Type"))
                this._Type = (Integer) ItemBson.get("Type");
            if (ItemBson.containsField("Price"))
                this._Price = (Integer) ItemBson.get("Price");
            if (ItemBson.containsField("Count"))
                this._Count = (Integer) ItemBson.get("Count");
            if (ItemBson.containsField("Value"))
                this._Value = (Integer) ItemBson.get("Value");
            if (ItemBson.containsField("Description"))
                this._Description = ItemBson.get("Description").toString();
            if (ItemBson.containsField("SourceType"))
                this._SourceType = ItemBson.get("SourceType").toString();
            if (ItemBson.containsField("ExpireTime"))
                this._ExpeireTime = (Date) ItemBson.get("ExpireTime");
            if (ItemBson.containsField("SaleCount"))
                this._SaleCount = (Integer) ItemBson.get("SaleCount");
            if (ItemBson.containsField("Hot"))
                this._Hot = (Boolean) ItemBson.get("Hot");
            if (ItemBson.containsField("Bargains"))
                this._Bargains = (Boolean) ItemBson.get("Bargains");
            if(ItemBson.containsField("Official"))
                this._Official = (Boolean) ItemBson.get("Official");
        } catch (Exception e) {

        }

    }

    /**
     * Writes under the keys WareID, Name, Price, Value and Description, which ReadIntent reads
     * back; the key for _ID is WareID, not _id, and both methods must change together.
     */
    public void AddIntent(Intent data) {
        data.putExtra("WareID", _ID);
        data.putExtra("Name", _Name);
        data.putExtra("Price", _Price);
        data.putExtra("Value", _Value);
        data.putExtra("Description", _Description);
    }

    /**
     * getStringExtra returns null for a missing key, so an Intent without AddIntent's extras gives
     * null _ID, _Name and _Description instead of the empty-string defaults, while Price and Value
     * fall back to 0.
     */
    public static WareItem ReadIntent(Intent data) {
        WareItem wareItem = new WareItem();
        wareItem.set_ID(data.getStringExtra("WareID"));
        wareItem.set_Name(data.getStringExtra("Name"));
        wareItem.set_Price(data.getIntExtra("Price", 0));
        wareItem.set_Value(data.getIntExtra("Value", 0));
        wareItem.set_Description(data.getStringExtra("Description"));
        return wareItem;
    }

    public String get_ID() {
        return _ID;
    }

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public String get_Name() {
        return _Name;
    }

    public void set_Name(String _Name) {
        this._Name = _Name;
    }

    public int get_Type() {
        return _Type;
    }

    public void set_Type(int _Type) {
        this._Type = _Type;
    }

    public int get_Price() {
        return _Price;
    }

    public void set_Price(int _Price) {
        this._Price = _Price;
    }

    public String get_SourceType() {
        return _SourceType;
    }

    public void set_SourceType(String _SourceType) {
        this._SourceType = _SourceType;
    }

    public Date get_Time() {
        return _Time;
    }

    public void set_Time(Date _Time) {
        this._Time = _Time;
    }

    public int get_Value() {
        return _Value;
    }

    public void set_Value(int _Value) {
        this._Value = _Value;
    }

    public String get_Description() {
        return _Description;
    }

    public void set_Description(String _Description) {
        this._Description = _Description;
    }

    public Date get_ExpeireTime() {
        return _ExpeireTime;
    }

    public void set_ExpeireTime(Date _ExpeireTime) {
        this._ExpeireTime = _ExpeireTime;
    }

    public int get_State() {
        return _State;
    }

    public void set_State(int _State) {
        this._State = _State;
    }

    public int get_BuyCount() {
        return _BuyCount;
    }

    public void set_BuyCount(int _BuyCount) {
        this._BuyCount = _BuyCount;
    }

    public int get_SaleCount() {
        return _SaleCount;
    }

    public void set_SaleCount(int _SaleCount) {
        this._SaleCount = _SaleCount;
    }

    public boolean is_Hot() {
        return _Hot;
    }

    public void set_Hot(boolean _Hot) {
        this._Hot = _Hot;
    }

    public boolean is_Bargains() {
        return _Bargains;
    }

    public void set_Bargains(boolean _Bargains) {
        this._Bargains = _Bargains;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    /**
     * This String value is a separate field from the int _Value that is read from BSON and sent
     * through an Intent.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int get_Count() {
        return _Count;
    }

    public void set_Count(int _Count) {
        this._Count = _Count;
    }

    public boolean get_Official() {
        return _Official;
    }

    public void set_Official(boolean _Official) {
        this._Official = _Official;
    }
}
