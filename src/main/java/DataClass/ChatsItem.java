/*
 * Holds one chat entry and moves it between a BSON document and Android Intent extras. The BSON
 * constructor sets the fields whose keys are present. AddIntent writes those fields and ReadIntent
 * rebuilds an item from the same keys. The id travels under ChatsID and the time as epoch
 * milliseconds.
 */
package DataClass;

import android.content.Intent;

import java.util.Date;

import org.bson.BSONObject;
import org.bson.types.ObjectId;

public class ChatsItem {
    private String _ID = "";
    private String _Title = "";
    private String _Name = "";
    /**
     * Defaults to construction time. It is replaced by the _id timestamp or by an explicit Time
     * key.
     */
    private Date _Time = new Date();
    private int _Count = 0;
    private String _Content = "";
    private String _UserID = "";
    private String _SuperID = "";

    public ChatsItem() {

    }
    public ChatsItem(BSONObject bson) {
        try {
            // Order matters here. _id sets both id and time, ChatsID then overrides the id, and
            // Time overrides the time. Example: a document with _id and Time but no ChatsID takes
            // its id from _id and its time from Time. The cast requires _id to be an ObjectId.
            if (bson.containsField("_id"))
            {
                _ID = bson.get("_id").toString();
                _Time=new Date(((ObjectId)bson.get("_id")).getTime());
            }
            if (bson.containsField("ChatsID"))
                _ID = bson.get("ChatsID").toString();
            if (bson.containsField("Title"))
                _Title = (String) bson.get("Title");
            if (bson.containsField("Name"))
                _Name = (String) bson.get("Name");
            if (bson.containsField("Time"))
                _Time = (Date) bson.get("Time");
            // Count must be stored as a 32-bit integer for the int cast. UserID, Content and
            // SuperID must be strings.
            if (bson.containsField("Count"))
                _Count = (int) bson.get("Count");
            if (bson.containsField("UserID"))
                _UserID = (String) bson.get("UserID");
            if (bson.containsField("Content"))
                _Content = (String) bson.get("Content");
            if (bson.containsField("SuperID"))
                _SuperID = (String) bson.get("SuperID");
        } catch (Exception ex) {
            // Parsing stops at the first failed cast: earlier fields keep their values and later
            // ones keep their defaults.
            ex.printStackTrace();
        }
    }

    public void AddIntent(Intent intent) {
        intent.putExtra("ChatsID", _ID);
        intent.putExtra("Title", _Title);
        intent.putExtra("Content", _Content);
        intent.putExtra("Name", _Name);
        intent.putExtra("Count", _Count);
        // The time is sent as a long of milliseconds, and ReadIntent turns it back with new Date.
        intent.putExtra("Time", _Time.getTime());
        intent.putExtra("UserID", _UserID);
        intent.putExtra("SuperID", _SuperID);
    }

    /**
     * A missing Count or Time extra falls back to 0, and a Time of 0 is the epoch start. Missing
     * string extras come back null.
     */
    public static ChatsItem ReadIntent(Intent intent) {
        ChatsItem item = new ChatsItem();
        item.set_ID(intent.getStringExtra("ChatsID"));
        item.set_UserID(intent.getStringExtra("UserID"));
        item.set_SuperID(intent.getStringExtra("SuperID"));
        item.set_Title(intent.getStringExtra("Title"));
        item.set_Content(intent.getStringExtra("Content"));
        item.set_Name(intent.getStringExtra("Name"));
        item.set_Count(intent.getIntExtra("Count", 0));
        item.set_Time(new Date(intent.getLongExtra("Time", 0)));
        return item;
    }

    public String get_ID() {
        return _ID;
    }

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public String get_Title() {
        return _Title;
    }

    public void set_Title(String _Title) {
        this._Title = _Title;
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

    public int get_Count() {
        return _Count;
    }

    public void set_Count(int _Count) {
        this._Count = _Count;
    }

    public String get_Content() {
        return _Content;
    }

    public void set_Content(String _Content) {
        this._Content = _Content;
    }

    public String get_UserID() {
        return _UserID;
    }

    public void set_UserID(String _UserID) {
        this._UserID = _UserID;
    }

    public String get_SuperID() {
        return _SuperID;
    }

    public void set_SuperID(String _SuperID) {
        this._SuperID = _SuperID;
    }
}
