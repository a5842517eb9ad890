/*
 * Holds one ranking entry: garage, name, time, position, count, a year/month/day date, and a list
 * of child entries of the same type. The BSON constructor fills the scalar fields and then walks
 * an optional "NMRanking" array, building each element with the same constructor. Nested rankings
 * of any depth therefore become a tree of items, each holding its own children.
 */
package DataClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;

public class NMRankingItem extends BaseItem {

    String _ID;
    String _GarageID ;
    String _Name;
    Date _Time;
    int _Position;
    int _Count;
    int _Year;
    int _Month;
    int _Day;
    /**
     * Child entries. The list is non-null after either constructor, since the BSON constructor
     * first runs the empty one.
     */
    List<NMRankingItem> _NMRankings;

    @Override
    public String GetClassName()
    {
        return "NMRankingItem";
    }

    public NMRankingItem()
    {
        _ID = "";
        _GarageID = "";
        _Name = "";
        _Time = null;
        _Position = 0 ;
        _Count = 0;
        _Year = 0;
        _Month = 0;
        _Day = 0;
        _NMRankings = new ArrayList<>();
    }



    public NMRankingItem(BSONObject _item)
    {
        // Sets all defaults and creates the child list before parsing, so a document that fails
        // partway still leaves an item with an empty or partly filled list rather than null
        // fields.
        this();
        try {
            if (_item.containsField("_id"))
                _ID = _item.get("_id").toString();
            if (_item.containsField("GarageID"))
                _GarageID = _item.get("GarageID").toString();
            if (_item.containsField("Name"))
                _Name = (String) _item.get("Name");
            if (_item.containsField("Time"))
                _Time =  (Date) _item.get("Time");
            // The integer fields are unboxed from the stored value, which must be an Integer. A
            // Long or Double throws, ends parsing, and leaves this field and the later ones at 0.
            if (_item.containsField("Position"))
                _Position = (int) _item.get("Position");
            if (_item.containsField("Count"))
            _Count = (int)_item.get("Count");
            if (_item.containsField("Year"))
            _Year = (int)_item.get("Year");
            if (_item.containsField("Month"))
            _Month = (int)_item.get("Month");
            if (_item.containsField("Day"))
            _Day = (int)_item.get("Day");
            if (_item.containsField("NMRanking")) {
                // Each array element must itself be a document. A child that fails inside its own
                // constructor is still added with its partial data, because the child catches its
                // own error. An element that is not a document throws here instead, stopping the
                // loop while keeping the children already added.
                BasicBSONList _ItemList = (BasicBSONList)_item.get("NMRanking");
                for (int _i = 0 ; _i < _ItemList.size() ; _i ++) {
                    BSONObject _Item = (BSONObject) _ItemList.get(_i);
                    _NMRankings.add(new NMRankingItem(_Item));
                }
            }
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

    public Date get_Time() {
        return _Time;
    }

    public void set_Time(Date _Time) {
        this._Time = _Time;
    }

    public int get_Position() {
        return _Position;
    }

    public void set_Position(int _Position) {
        this._Position = _Position;
    }

    public int get_Count() {
        return _Count;
    }

    public void set_Count(int _Count) {
        this._Count = _Count;
    }

    public int get_Year() {
        return _Year;
    }

    public void set_Year(int _Year) {
        this._Year = _Year;
    }

    public int get_Month() {
        return _Month;
    }

    public void set_Month(int _Month) {
        this._Month = _Month;
    }

    public int get_Day() {
        return _Day;
    }

    public void set_Day(int _Day) {
        this._Day = _Day;
    }

    public List<NMRankingItem> get_NMRankings() {
        return _NMRankings;
    }

    public void set_NMRankings(List<NMRankingItem> _NMRankings) {
        this._NMRankings = _NMRankings;
    }
}
