/*
 * Holds one review read from BSON, with content, a star rating, its time and a reply with its own
 * time. It extends BaseItem, so it also carries Index and Tag.
 */
package DataClass;

import java.util.Date;

import org.bson.BSONObject;

//评论类
public class CommentItem extends BaseItem {
    //成员变量
    String _ID="";
    String _Content="";
    /**
     * Read through Number, so an integer rating of 4 becomes 4.0 and a fractional rating keeps its
     * fraction.
     */
    double _Stars=0;
    /**
     * Both this and _ReplyTime default to the moment of construction. A document without those
     * keys therefore reports that moment rather than null.
     */
    Date _Time=new Date();
    String _OrderID="";
    String _ReplyContent="";
    Date _ReplyTime=new Date();

    public CommentItem() {

    }
    /**
     * There is no try block, so a type mismatch throws to the caller. OrderID is never read here
     * and stays "".
     */
    public CommentItem(BSONObject bson) {
        // Each key is read only if present; a missing key keeps the field's default.
        if (bson.containsField("_id"))
            _ID=bson.get("_id").toString();
        if (bson.containsField("Content"))
            _Content=(String)bson.get("Content");
        if (bson.containsField("Stars"))
            _Stars=((Number)bson.get("Stars")).doubleValue();
        // Time and ReplyTime must be Date values for the casts, and Content and ReplyContent must
        // be strings.
        if (bson.containsField("Time"))
            _Time=(Date)bson.get("Time");
        if (bson.containsField("ReplyContent"))
            _ReplyContent=(String)bson.get("ReplyContent");
        if (bson.containsField("ReplyTime"))
            _ReplyTime=(Date)bson.get("ReplyTime");
    }

    public String get_ReplyContent() {
        return _ReplyContent;
    }

    public void set_ReplyContent(String _ReplyContent) {
        this._ReplyContent = _ReplyContent;
    }

    public Date get_ReplyTime() {
        return _ReplyTime;
    }

    public void set_ReplyTime(Date _ReplyTime) {
        this._ReplyTime = _ReplyTime;
    }
    //------------------------------------get  set函数-----------------------------------------
    public String get_ID() {
        return _ID;
    }
    public void set_ID(String _ID) {
        this._ID = _ID;
    }
    public String get_Content() {
        return _Content;
    }
    public void set_Content(String _Content) {
        this._Content = _Content;
    }
    public double get_Stars() {
        return _Stars;
    }
    public void set_Stars(double _Stars) {
        this._Stars = _Stars;
    }
    public Date get_Time() {
        return _Time;
    }
    public void set_Time(Date _Time) {
        this._Time = _Time;
    }
    public String get_OrderID() {
        return _OrderID;
    }
    public void set_OrderID(String _OrderID) {
        this._OrderID = _OrderID;
    }
}
