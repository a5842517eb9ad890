/*
 * Describes a recharge record read from BSON: an id, a time, and the name, count and price, all
 * kept as strings. Keys missing from the document leave their fields at the defaults. Any
 * exception is printed and stops the reading of the remaining keys.
 */
package DataClass;

import java.util.Date;

import org.bson.BSONObject;
import org.bson.types.ObjectId;

public class RechargeItem {
	private String _ID = "";
	private Date _Time = new Date();
	private String _WareName;
	private String _Measure;
	private String _Pay;
	public RechargeItem(){
		
	}
	/**
	 * When _id is present, the time comes from the ObjectId's embedded creation time.
	 * GarageMemberCardPackageID, if present, then replaces the id but not that time. If _id is not
	 * an ObjectId, the cast throws after _ID is set, so _Time keeps the construction time and all
	 * later keys are skipped.
	 */
	public RechargeItem(BSONObject bson){
		try {
			if (bson.containsField("_id")) {
				_ID = bson.get("_id").toString();
				_Time = new Date(((ObjectId) bson.get("_id")).getTime());
			}
			if (bson.containsField("GarageMemberCardPackageID")) {
				_ID = bson.get("GarageMemberCardPackageID").toString();
			}
			if (bson.containsField("Name")) {
				_WareName = (String)bson.get("Name");
			}
			if (bson.containsField("Count")) {
				_Measure = (String)bson.get("Count");
			}
			if (bson.containsField("Price")) {
				_Pay = (String)bson.get("Price");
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
	public String get_WareName() {
		return _WareName;
	}
	public void set_WareName(String _WareName) {
		this._WareName = _WareName;
	}
	public String get_Measure() {
		return _Measure;
	}
	public void set_Measure(String _Measure) {
		this._Measure = _Measure;
	}
	public String get_Pay() {
		return _Pay;
	}
	public void set_Pay(String _Pay) {
		this._Pay = _Pay;
	}	
	public Date get_Time() {
		return _Time;
	}
	public void set_Time(Date _Time) {
		this._Time = _Time;
	}
}
