/*
 * Holds one member record: name, phone, member number, garage and user ids, creation time and card
 * count. It is built either empty or from a BSON document. AddIntent and ReadIntent pass a member
 * between Android components by carrying only the id and phone number as Intent extras, so the
 * receiving side gets a partial member whose other fields keep their defaults. Contains supports a
 * text search over the name, member number and phone number.
 */
package DataClass;

import android.content.Intent;

import java.util.Date;

import org.bson.BSONObject;

public class MemberItem extends BaseItem  {

    String _MemberNumber;

    public String get_MemberNumber() {
        return _MemberNumber;
    }

    public void set_MemberNumber(String _MemberNumber) {
        this._MemberNumber = _MemberNumber;
    }

    @Override
    public String GetClassName()
    {
        return "MemberItem";
    }

    /**
     * Starts every string at "" and the card count at 0, so the getters and Contains see non-null
     * strings; only the creation time stays null.
     */
    public MemberItem()
    {
        _ID = "";
        _UserID = "";
        _GarageID = "";
        _Name = "";
        _PhoneNum = "";
        _CreateTime = null;
        _CardCount = 0;
        _MemberNumber = "";
    }

    String _ID;
    String _UserID;
    String _GarageID ;
    String _Name;
    String _PhoneNum;
    Date _CreateTime;
    int _CardCount;

    public String get_ID() {
        return _ID;
    }

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public String get_UserID() {
        return _UserID;
    }

    public void set_UserID(String _UserID) {
        this._UserID = _UserID;
    }

    public String get_GarageID() {
        return _GarageID;
    }

    public void set_GarageID(String _GarageID) {
        this._GarageID = _GarageID;
    }

    public String get_Name() {
        return _Name;
    }

    public void set_Name(String _Name) {
        this._Name = _Name;
    }

    public String get_PhoneNum() {
        return _PhoneNum;
    }

    public void set_PhoneNum(String _PhoneNum) {
        this._PhoneNum = _PhoneNum;
    }

    public Date get_CreateTime() {
        return _CreateTime;
    }

    public void set_CreateTime(Date _CreateTime) {
        this._CreateTime = _CreateTime;
    }

    public int get_CardCount() {
        return _CardCount;
    }

    public void set_CardCount(int _CardCount) {
        this._CardCount = _CardCount;
    }



    /**
     * Reads fields in the order written. If a stored value has another type (for example a Long
     * under "Count", or a non-string under "Name"), the cast throws and the catch ends reading, so
     * that field and all later ones keep their defaults.
     */
    public MemberItem(BSONObject _item)
    {
        _ID = "";
        _UserID = "";
        _GarageID = "";
        _Name = "";
        _PhoneNum = "";
        _CreateTime = null;
        _CardCount = 0;
        _MemberNumber = "";
        try {


            // "_id" and "GarageID" go through toString, so a value of any stored type, such as an
            // ObjectId, becomes its string form; the other text fields must already be strings.
            if (_item.containsField("_id"))
                _ID = _item.get("_id").toString();
            if (_item.containsField("UserID"))
                _UserID = (String)_item.get("UserID");
            if (_item.containsField("MemberNumber"))
                _MemberNumber = (String)_item.get("MemberNumber");
            if (_item.containsField("GarageID"))
                _GarageID = _item.get("GarageID").toString();
            if (_item.containsField("Name"))
                _Name = (String)_item.get("Name");
            if (_item.containsField("PhoneNum"))
                _PhoneNum = (String)_item.get("PhoneNum");
            if (_item.containsField("CreateTime"))
                _CreateTime = (Date) _item.get("CreateTime");
            // The document key "Count", not "CardCount", fills the card count.
            if (_item.containsField("Count"))
                _CardCount = (int) _item.get("Count");
        }
        catch (Exception e)
        {
        }
    }


    /**
     * Only the id and phone number are written. ReadIntent reads back the same two keys, so a key
     * renamed here must be changed there too.
     */
    public void AddIntent(Intent _IntentM)
    {
        _IntentM.putExtra("MemberID", _ID);
        _IntentM.putExtra("PhoneNum", _PhoneNum);
    }

    public static MemberItem ReadIntent(Intent _IntentM)
    {
        MemberItem _Member = new MemberItem();
        _Member.set_ID (_IntentM.getStringExtra("MemberID"));
        _Member.set_PhoneNum(_IntentM.getStringExtra("PhoneNum"));
        return _Member;
    }

    /**
     * True when the text appears anywhere in the name, member number or phone number; an empty
     * search string matches every member.
     */
    public boolean Contains(String _String)
    {
        return _Name.contains(_String) || _MemberNumber.contains(_String) || _PhoneNum.contains(_String);
    }


}
