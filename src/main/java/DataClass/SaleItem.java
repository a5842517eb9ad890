/*
 * Describes a sold ware read from BSON: id, name, integer count, integer price and a time. The id
 * starts from _id and is replaced by WareID when present. A value of the wrong type is printed and
 * stops the reading of the remaining keys.
 */
package DataClass;

import java.util.Date;

import org.bson.BSONObject;
import org.bson.types.ObjectId;

public class SaleItem {
	private String _ID = "";
	private Date _Time;
	private String _Name;
	private int _Count;
	private int _Price;
	public SaleItem(){
		
	}
	public SaleItem(BSONObject bson){
		try {
			if (bson.containsField("_id")) {
				_ID = bson.get("_id").toString();
				// The time is derived only when _id is an ObjectId, from its embedded creation
				// time. Otherwise _Time stays null, whereas RechargeItem defaults it to the
				// current date.
				if (bson.get("_id") instanceof ObjectId) {
					_Time = new Date(((ObjectId) bson.get("_id")).getTime());
				}
			}
			if (bson.containsField("WareID")) {
				_ID = bson.get("WareID").toString();
			}
			if (bson.containsField("Name")) {
				_Name = (String)bson.get("Name");
			}
			if (bson.containsField("Count")) {
				_Count = (Integer)bson.get("Count");
			}
			if (bson.containsField("Price")) {
				_Price = (Integer)bson.get("Price");
			}					
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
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
	public int get_Count() {
		return _Count;
	}
	public void set_Count(int _Count) {
		this._Count = _Count;
	}
	public int get_Price() {
		return _Price;
	}
	public void set_Price(int _Price) {
		this._Price = _Price;
	}
	public Date get_Time() {
		return _Time;
	}
	public void set_Time(Date _Time) {
		this._Time = _Time;
	}

}
