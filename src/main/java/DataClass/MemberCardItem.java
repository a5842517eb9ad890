/*
 * Represents a member card, filled from a BSON document by the parsing constructor or from Intent
 * extras by ReadIntent, and written back to extras by AddIntent. The parsing constructor wraps
 * every read in one try block, so a field of the wrong type ends parsing there with no error
 * reported. Fields read before it keep their values and the rest keep their defaults. The open
 * time and CreateTime are one field reached under two accessor names.
 */
package DataClass;

import android.content.Intent;

import java.util.Date;

import org.bson.BSONObject;

public class MemberCardItem extends BaseItem {
	/**
	 * Defaults are empty strings and zero counts, with card type 1, so a card parsed from an empty
	 * document has no null strings; the two dates stay null.
	 */
	String _ID = "";
	String _MemberID = "";
	int _CardType = 1;
	String _PlateID = "";
	int _Count = 0;
	int _FrozenCount = 0;
	String _UserID = "";
	String _MemberCardNum="";
	String _SourceType="";
	
	String _ServicePriceID="";
	
	
	public String get_ServicePriceID() {
		return _ServicePriceID;
	}

	public void set_ServicePriceID(String _ServicePriceID) {
		this._ServicePriceID = _ServicePriceID;
	}

	

	String _ServicePriceName="";
	public String get_ServicePriceName() {
		return _ServicePriceName;
	}

	public void set_ServicePriceName(String _ServicePriceName) {
		this._ServicePriceName = _ServicePriceName;
	}

	Date _CreateTime;
	
	public Date get_CreateTime() {
		return _CreateTime;
	}

	public void set_CreateTime(Date _CreateTime) {
		this._CreateTime = _CreateTime;
	}

	Date _FailureTime;

	/**
	 * Overrides the base class hook with this fixed name.
	 */
	@Override
	public String GetClassName() {
		return "MemberCardItem";
	}

	public MemberCardItem(BSONObject bson) {
		try {
			if (bson.containsField("_id")) {
				// _id, MemberID and ServicePriceID go through toString, so any stored type works;
				// the other fields rely on casts to String, Integer or Date.
				this._ID = bson.get("_id").toString();
			}
			
			if (bson.containsField("UserID")) {
				this._UserID =(String) bson
						.get("UserID");
			}
			if (bson.containsField("MemberID")) {
				this._MemberID = bson.get("MemberID").toString();
			}
			if (bson.containsField("MemberCardType")) {
				this._CardType = (Integer) bson.get("MemberCardType");
			}
			if (bson.containsField("PlateID")) {
				this._PlateID = (String) bson.get("PlateID");
			}
			if (bson.containsField("Count")) {
				this._Count = (Integer) bson.get("Count");
			}
			if (bson.containsField("FrozenCount")) {
				this._FrozenCount = (Integer) bson.get("FrozenCount");
			}
			if (bson.containsField("UserID")) {
				this._UserID = (String) bson.get("UserID");
			}
			
			
			if (bson.containsField("MemberCardNum")) {
				this._MemberCardNum = (String) bson.get("MemberCardNum");
			}
			
			if (bson.containsField("SourceType")) {
				this._SourceType = (String) bson.get("SourceType");
			}
			
			if (bson.containsField("ServicePriceID")) {
				this._ServicePriceID = bson.get("ServicePriceID").toString();
			}
			
			if (bson.containsField("ServiceName")) {
				// The document key is ServiceName, stored into the service price name field.
				this._ServicePriceName = (String) bson.get("ServiceName");
			}
			
			if (bson.containsField("CreateTime")) {
				this._CreateTime = (Date) bson.get("CreateTime");

			}
			if (bson.containsField("EndDate")) {
				// EndDate is the expiry, returned by get_FailureTime.
				this._FailureTime = (Date) bson.get("EndDate");
			}
		} catch (Exception ex) {

		}
	}

	public MemberCardItem() {
	}

	/**
	 * Only these fields travel. Frozen count, source type, service price and the open time are lost
	 * in the round trip; the expiry travels for the recharge screen's checks.
	 */
	public void AddIntent(Intent intent) {
		intent.putExtra("MemberCardID", _ID);
		intent.putExtra("UserID", _UserID);
		intent.putExtra("MemberCardType", _CardType);
		intent.putExtra("MemberID", _MemberID);
		intent.putExtra("PlateID", _PlateID);
		intent.putExtra("Count", _Count);
		intent.putExtra("MemberCardNum", _MemberCardNum);
		intent.putExtra("EndDate", _FailureTime);
	}

	public static MemberCardItem ReadIntent(Intent intent) {
		MemberCardItem item = new MemberCardItem();
		item.set_ID(intent.getStringExtra("MemberCardID"));
		item.set_UserID(intent.getStringExtra("UserID"));
		// A missing card type reads as 0 here, not the field default of 1, and missing strings
		// read as null rather than empty.
		item.set_CardType(intent.getIntExtra("MemberCardType", 0));
		item.set_MemberID(intent.getStringExtra("MemberID"));
		item.set_PlateID(intent.getStringExtra("PlateID"));
		item.set_Count(intent.getIntExtra("Count", 0));
		item.set_MemberCardNum(intent.getStringExtra("MemberCardNum"));
		// The Date was put as a Serializable extra, so it is read back that way and cast; when
		// absent it is null.
		item.set_FailureTime((Date) intent.getSerializableExtra("EndDate"));
		return item;
	}

	public String get_ID() {
		return _ID;
	}
	
	public String get_MemberCardNum() {
		return _MemberCardNum;
	}

	public void set_MemberCardNum(String _MemberCardNum) {
		this._MemberCardNum = _MemberCardNum;
	}

	public void set_ID(String _ID) {
		this._ID = _ID;
	}

	public String get_MemberID() {
		return _MemberID;
	}

	public void set_MemberID(String _MemberID) {
		this._MemberID = _MemberID;
	}

	public int get_CardType() {
		return _CardType;
	}

	public void set_CardType(int _CardType) {
		this._CardType = _CardType;
	}

	public String get_PlateID() {
		return _PlateID;
	}

	public String get_SourceType() {
		return _SourceType;
	}

	public void set_SourceType(String _SourceType) {
		this._SourceType = _SourceType;
	}

	public void set_PlateID(String _PlateID) {
		this._PlateID = _PlateID;
	}

	public int get_Count() {
		return _Count;
	}

	public void set_Count(int _Count) {
		this._Count = _Count;
	}

	public int get_FrozenCount() {
		return _FrozenCount;
	}

	public void set_FrozenCount(int _FrozenCount) {
		this._FrozenCount = _FrozenCount;
	}

	/**
	 * Alias of get_CreateTime.
	 */
	public Date get_OpenTime() {
		return _CreateTime;
	}

	public void set_OpenTime(Date _OpenTime) {
		this._CreateTime = _OpenTime;
	}

	public Date get_FailureTime() {
		return _FailureTime;
	}

	public void set_FailureTime(Date _FailureTime) {
		this._FailureTime = _FailureTime;
	}

	public String get_UserID() {
		return _UserID;
	}

	public void set_UserID(String _UserID) {
		this._UserID = _UserID;
	}
	
	
}
