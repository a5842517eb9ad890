/*
 * Represents one record of activity on a member card, filled from a BSON document. Record type and
 * card type are mapped from stored integers through the enums' valueOf(int). Record type defaults
 * to None, while card type stays null when absent. One outer try block stops parsing at the first
 * failing field, leaving later fields at their defaults.
 */
package DataClass;

import CustomEnum.CardRecordTypeEnum;
import CustomEnum.CardTypeEnum;

import java.util.Date;

import org.bson.BSONObject;

public class MemberCardRecordItem extends BaseItem {
	String _ID = "";
	String _MemberCardID = "";
	String _PlateID="";
	CardRecordTypeEnum _RecordType = CardRecordTypeEnum.None;
	int _Count = 0;
	String _Remarks = "";
	String _UserID = "";
	String _OrderID = "";
	CardTypeEnum _CardType;
	Date _CreateTime;

	public CardTypeEnum get_CardType() {
		return _CardType;
	}

	public void set_CardType(CardTypeEnum _CardType) {
		this._CardType = _CardType;
	}

	@Override
	public String GetClassName() {
		return "MemberCardRecordItem";
	}

	public MemberCardRecordItem(BSONObject bson) {
		try {
			if (bson.containsField("_id")) {
				this._ID = bson.get("_id").toString();
			}
			if (bson.containsField("UserID")) {
				try {
					// Its own try block means a non-string UserID leaves the empty default and
					// parsing goes on to the remaining fields.
					this._UserID = (String) bson.get("UserID");
				} catch (Exception ex) {

				}
			}
			
			if (bson.containsField("MemberCardID")) {
				this._MemberCardID = bson.get("MemberCardID").toString();
			}
			
			if (bson.containsField("MemberCardType")) {
				// The stored value must be an Integer; it is unboxed and passed to the enum's int
				// lookup.
				this._CardType = CardTypeEnum.valueOf( ((Integer) bson.get("MemberCardType")).intValue()) ;
			}

			if (bson.containsField("RecordType")) {
				this._RecordType = CardRecordTypeEnum.valueOf(((Integer) bson.get("RecordType")).intValue());
			}

			if (bson.containsField("PlateID")) {
				this._PlateID = (String) bson.get("PlateID");
			}
			if (bson.containsField("Count")) {
				this._Count = (Integer) bson.get("Count");
			}
			if (bson.containsField("Description")) {
				// Description in the document becomes the remarks.
				this._Remarks = (String) bson.get("Description");
			}
			if (bson.containsField("CreateTime")) {
				this._CreateTime = (Date) bson.get("CreateTime");

			}
			if (bson.containsField("OrderID")) {
				// toString accepts whatever type the order id was stored as.
				this._OrderID = bson.get("OrderID").toString();
			}
		} catch (Exception ex) {

		}
	}

	public String get_ID() {
		return _ID;
	}

	public void set_ID(String _ID) {
		this._ID = _ID;
	}

	public String get_MemberCardID() {
		return _MemberCardID;
	}

	public void set_MemberCardID(String _MemberCardID) {
		this._MemberCardID = _MemberCardID;
	}

	public String get_PlateID() {
		return _PlateID;
	}

	public void set_PlateID(String _PlateID) {
		this._PlateID = _PlateID;
	}

	public CardRecordTypeEnum get_RecordType() {
		return _RecordType;
	}

	public void set_RecordType(CardRecordTypeEnum _Type) {
		this._RecordType = _Type;
	}

	public int get_Count() {
		return _Count;
	}

	public void set_Count(int _Count) {
		this._Count = _Count;
	}

	public String get_Remarks() {
		return _Remarks;
	}

	public void set_Remarks(String _Remarks) {
		this._Remarks = _Remarks;
	}

	public String get_UserID() {
		return _UserID;
	}

	public void set_UserID(String _UserID) {
		this._UserID = _UserID;
	}

	public Date get_CreateTime() {
		return _CreateTime;
	}

	public void set_CreateTime(Date _CreateTime) {
		this._CreateTime = _CreateTime;
	}

	public String get_OrderID() {
		return _OrderID;
	}

	public void set_OrderID(String _OrderID) {
		this._OrderID = _OrderID;
	}
}
