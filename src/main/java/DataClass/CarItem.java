/*
 * Describes one car and converts it between an Android database Cursor, a plain constructor, a
 * BSON document, a request document and Intent extras. Brand, series and model are each kept as an
 * id plus a display name. The BSON constructor takes both from nested sub-documents, while the
 * Cursor path fills only the ids and the Intent path carries ids and names. ToBson sends only the
 * car id, plate, engine number and model id.
 */
package DataClass;

import android.content.Intent;
import android.database.Cursor;

import com.mongodb.BasicDBObject;

import org.bson.BSONObject;
import org.bson.types.ObjectId;

public class CarItem {
    String _ID = "";
    String _PlateNumber = "";
    String _EngineNumber = "";
    String _Brand = "";
    String _Series = "";
    boolean _FullSize = false;
    String _Model = "";
    String _OnTheCardTime = "";
    /**
     * The name fields start with a fixed placeholder label. That label stays when the BSON has no
     * Name for that part, or when the car came from a Cursor or the seven-argument constructor.
     */
    String _BrandName = "未设置";
    String _SeriesName = "未设置";
    String _ModelName = "未设置";
    /**
     * Filled only from the Mileage key of a BSON document; neither the Intent methods nor ToBson
     * carry it.
     */
    int Miles = 0;

    public CarItem() {
    }

    /**
     * Reads columns by name from the cursor's current row, so the caller must have moved the
     * cursor to a row first. The name fields, mileage and size keep their defaults.
     */
    public CarItem(Cursor cursor) {
        _ID = cursor.getString(cursor.getColumnIndex("ID"));
        _PlateNumber = cursor.getString(cursor.getColumnIndex("PlateID"));
        _EngineNumber = cursor.getString(cursor.getColumnIndex("EngineID"));
        _Brand = cursor.getString(cursor.getColumnIndex("Brand"));
        _Model = cursor.getString(cursor.getColumnIndex("Model"));
        _Series = cursor.getString(cursor.getColumnIndex("Series"));
        _OnTheCardTime = cursor.getString(cursor.getColumnIndex("OnTheCardTime"));
    }

    public CarItem(String ID, String PlateNumber, String EngineNumber, String Brand, String Series, String Model, String OnTheCardTime) {
        _ID = ID;
        _PlateNumber = PlateNumber;
        _EngineNumber = EngineNumber;
        _Brand = Brand;
        _Series = Series;
        _Model = Model;
        _OnTheCardTime = OnTheCardTime;
    }

    public CarItem(BSONObject bson) {
        BSONObject temp;
        BSONObject temp_Series;
        BSONObject temp_Model;
        try {
            // _id is also checked for null, because toString on a null value would throw and end
            // parsing early.
            if (bson.containsField("_id") && bson.get("_id") != null)
                _ID = bson.get("_id").toString();
            if (bson.containsField("PlateID"))
                _PlateNumber = (String) bson.get("PlateID");
            if (bson.containsField("EngineID"))
                _EngineNumber = (String) bson.get("EngineID");
            // Any Number type is accepted and truncated to int.
            if (bson.containsField("Mileage"))
                Miles = ((Number) bson.get("Mileage")).intValue();
            // "Model" is either a string (the model) or a sub-document, read below.
            if (bson.get("Model") instanceof String)
                _Model = (String) bson.get("Model");
            // Brand must be a sub-document. Its id is copied only when Name is also present, so a
            // Brand with _id but no Name leaves both _Brand and _BrandName unchanged.
            if (bson.containsField("Brand")) {
                temp = (BSONObject) bson.get("Brand");
                if (temp.containsField("Name")) {
                    _BrandName = (String) temp.get("Name");
                    if (temp.containsField("_id"))
                        _Brand = temp.get("_id").toString();
                }
            }
            // Follows the same rule as Brand: the id is taken only alongside a Name.
            if (bson.containsField("Series")) {
                temp_Series = (BSONObject) bson.get("Series");
                if (temp_Series.containsField("Name")) {
                    _SeriesName = (String) temp_Series.get("Name");
                    if (temp_Series.containsField("_id"))
                        _Series = temp_Series.get("_id").toString();
                }
            }
            // For a sub-document, this branch fills _ModelName and the id.
            if (bson.get("Model") instanceof BSONObject) {
                // When this sub-document has both Name and _id, its _id becomes _Model. Without
                // Name, _Model stays empty, because the string branch above did not match.
                temp_Model = (BSONObject) bson.get("Model");
                if (temp_Model.containsField("Name")) {
                    _ModelName = (String) temp_Model.get("Name");
                    if (temp_Model.containsField("_id"))
                        _Model = temp_Model.get("_id").toString();
                }
            }
            // Stored through toString, so a Date value becomes Date's default text form.
            if (bson.containsField("OnTheCardTime"))
                _OnTheCardTime = bson.get("OnTheCardTime").toString();
            // FullSize must be a Boolean. Any other type throws into the catch, which keeps every
            // field set before it.
            if (bson.containsField("FullSize"))
                _FullSize = (boolean) bson.get("FullSize");
        } catch (Exception ex) {

        }
    }

    /**
     * CarID is added only for a non-empty id, so a car without an id omits it. _ID when present,
     * and _Model always, must be valid ObjectId hex strings, or new ObjectId throws; an empty
     * _Model throws here.
     */
    public BSONObject ToBson() {
        BSONObject data = new BasicDBObject();
        if (_ID != null && !_ID.equals("")) {
            data.put("CarID", new ObjectId(_ID));
        }
        data.put("PlateID", _PlateNumber);
        data.put("EngineID", _EngineNumber);
        data.put("ModelID", new ObjectId(_Model));
        return data;
    }

    /**
     * Passes ids and names but not mileage, size or on-the-card time, so ReadIntent gives those
     * three their defaults.
     */
    public void AddIntent(Intent intent) {
        intent.putExtra("ID", _ID);
        intent.putExtra("PlateNumber", _PlateNumber);
        intent.putExtra("EngineNumber", _EngineNumber);
        intent.putExtra("Brand", _Brand);
        intent.putExtra("Series", _Series);
        intent.putExtra("Model", _Model);
        intent.putExtra("BrandName", _BrandName);
        intent.putExtra("SeriesName", _SeriesName);
        intent.putExtra("ModelName", _ModelName);
    }

    /**
     * Missing extras come back null and overwrite the defaults, including the placeholder names.
     */
    public static CarItem ReadIntent(Intent intent) {
        CarItem item = new CarItem();
        item.set_ID(intent.getStringExtra("ID"));
        item.set_BrandName(intent.getStringExtra("BrandName"));
        item.set_PlateNumber(intent.getStringExtra("PlateNumber"));
        item.set_EngineNumber(intent.getStringExtra("EngineNumber"));
        item.set_Brand(intent.getStringExtra("Brand"));
        item.set_Series(intent.getStringExtra("Series"));
        item.set_Model(intent.getStringExtra("Model"));
        item.set_SeriesName(intent.getStringExtra("SeriesName"));
        item.set_ModelName(intent.getStringExtra("ModelName"));
        return item;
    }

    /**
     * Picks one of two fixed bracketed labels from _FullSize. False, the default, gives the second
     * one.
     */
    public String FullSizeToString() {
        String str = "";
        if (_FullSize)
            str = "【大型车】";
        else
            str = "【小型车】";
        return str;
    }

    public String get_BrandName() {
        return _BrandName;
    }

    public void set_BrandName(String _BrandName) {
        this._BrandName = _BrandName;
    }

    public boolean is_FullSize() {
        return _FullSize;
    }

    public void set_FullSize(boolean _FullSize) {
        this._FullSize = _FullSize;
    }

    public String get_SeriesName() {
        return _SeriesName;
    }

    public void set_SeriesName(String _SeriesName) {
        this._SeriesName = _SeriesName;
    }

    public int getMiles() {
        return Miles;
    }

    public void setMiles(int miles) {
        Miles = miles;
    }

    public String get_ModelName() {
        return _ModelName;
    }

    public void set_ModelName(String _ModelName) {
        this._ModelName = _ModelName;
    }

    public String get_Series() {
        return _Series;
    }

    public void set_Series(String _Series) {
        this._Series = _Series;
    }

    public String get_Model() {
        return _Model;
    }

    public void set_Model(String _Model) {
        this._Model = _Model;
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

    public String get_EngineNumber() {
        return _EngineNumber;
    }

    public void set_EngineNumber(String _EngineNumber) {
        this._EngineNumber = _EngineNumber;
    }

    public String get_Brand() {
        return _Brand;
    }

    public void set_Brand(String _Brand) {
        this._Brand = _Brand;
    }

    public String get_OnTheCardTime() {
        return _OnTheCardTime;
    }

    public void set_OnTheCardTime(String _OnTheCardTime) {
        this._OnTheCardTime = _OnTheCardTime;
    }
}
