/*
 * Holds one complaint record: the constructor copies each known field out of a BSON document, and
 * getters and setters expose them afterwards. A key absent from the document leaves its field at
 * the default, so missing strings stay empty and missing times keep the moment the object was
 * built.
 */
package DataClass;

import java.util.Date;

import org.bson.BSONObject;

public class ComplaintItem extends BaseItem {
	/**
	 * Filled from the document's _id through toString, so any id type, such as an ObjectId, ends
	 * up as its string form.
	 */
	String _ID = "";

	@Override
	public String GetClassName() {
		return "ComplaintItem";
	}
	
	/**
	 * 車廠ID
	 */
	String _GarageID = "";
	/**
	 * 會員ID
	 */
	String _UserID = "";
	/**
	 * 抱怨類別
	 */
	String _ComplaintType = "";
	/**
	 * 內容
	 */
	String _Content = "";
	/**
	 * 抱怨時間
	 */
	Date _CreateTime = new Date() ;
	/**
	 * 會員名稱
	 */
	String _Name = "";
	/**
	 * 回覆內容
	 */
	String _ReplyContent = "";
	/**
	 * 回復時間
	 */
	Date _ReplyTime = new Date();

	public ComplaintItem() {

	}

	/**
	 * Each key is checked with containsField before it is read, so an absent key keeps the
	 * default. A null document, a null value under _id, GarageID or UserID, or a value of the
	 * wrong type throws inside the try. The trace is printed and construction still returns, with
	 * fields read before the failure set and later ones at their defaults. A present key holding
	 * null in a cast field, such as Content, stores null.
	 */
	public ComplaintItem(BSONObject bson) {
		try {
			if (bson.containsField("_id"))
				_ID = bson.get("_id").toString();
			if (bson.containsField("GarageID"))
				_GarageID = bson.get("GarageID").toString();
			if (bson.containsField("UserID"))
				_UserID = bson.get("UserID").toString();
			if (bson.containsField("ComplaintType"))
				_ComplaintType = (String) bson.get("ComplaintType");
			if (bson.containsField("Content"))
				_Content = (String) bson.get("Content");
			if (bson.containsField("CreateTime"))
				_CreateTime = (Date) bson.get("CreateTime");
			if (bson.containsField("Name"))
				_Name = (String) bson.get("Name");
			if (bson.containsField("ReplyContent"))
				_ReplyContent = (String) bson.get("ReplyContent");
			if (bson.containsField("ReplyTime"))
				_ReplyTime = (Date) bson.get("ReplyTime");
		} catch (Exception e) {
			e.printStackTrace();
		}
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

	public String get_UserID() {
		return _UserID;
	}

	public void set_UserID(String _UserID) {
		this._UserID = _UserID;
	}

	public String get_ComplaintType() {
		return _ComplaintType;
	}

	public void set_ComplaintType(String _ComplaintType) {
		this._ComplaintType = _ComplaintType;
	}

	public String get_Content() {
		return _Content;
	}

	public void set_Content(String _Content) {
		this._Content = _Content;
	}

	public Date get_CreateTime() {
		return _CreateTime;
	}

	public void set_CreateTime(Date _CreateTime) {
		this._CreateTime = _CreateTime;
	}

	public String get_Name() {
		return _Name;
	}

	public void set_Name(String _Name) {
		this._Name = _Name;
	}
}
