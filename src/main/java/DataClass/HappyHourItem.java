/*
 * Holds one happy-hour discount: its date range, discount, title, message and the service price it
 * applies to, parsed from a BSON document whose keys are optional. _StartDate, _EndDate and
 * _ServicePrice stay null when their keys are absent.
 */
package DataClass;

import java.util.Date;

import org.bson.BSONObject;

public class HappyHourItem extends BaseItem{
	
	public HappyHourItem() {
	}
	
	/**
	 * Exceptions are swallowed silently, so a null document or a wrong-typed value ends parsing
	 * and later keys keep their defaults.
	 */
	public HappyHourItem(BSONObject bson){
		try {
			if(bson.containsField("_id"))
				_ID = bson.get("_id").toString();
			if(bson.containsField("StartDate"))
				_StartDate = (Date)bson.get("StartDate");
			if(bson.containsField("EndDate"))
				_EndDate = (Date)bson.get("EndDate");
			// The cast unboxes an Integer, so a DiscountOff stored as a Long or Double throws
			// here, and the Message, Title and service price keys are then left unread.
			if(bson.containsField("DiscountOff"))
				_DiscountOff = (int)bson.get("DiscountOff");
			if(bson.containsField("Message"))
				_Message = (String) bson.get("Message");
			if(bson.containsField("Title"))
				_Title = (String) bson.get("Title");
			// The ServicePriceID key is stored in _SercierPriceID and read back through
			// get_SercierPriceID. _ServicePriceID and _GarageID are filled only by their setters.
			if(bson.containsField("ServicePriceID"))
				_SercierPriceID = bson.get("ServicePriceID").toString();
			if(bson.containsField("ServicePrice"))
				_ServicePrice =  new ServicePriceItem((BSONObject)bson.get("ServicePrice"));
		} catch (Exception e) {
			
		}
	}
	
	String _ID = "" ;
	
	String _ServicePriceID = "";
	
	String _GarageID = "";
	
	ServicePriceItem _ServicePrice = null ;
	
	Date _StartDate;
	
	Date _EndDate;
	
	int _DiscountOff = 0;
	
	String _Message = "";
	
	String _Title = "";
	
	String _SercierPriceID = "";

	public String get_ServicePriceID() {
		return _ServicePriceID;
	}

	public void set_ServicePriceID(String _ServicePriceID) {
		this._ServicePriceID = _ServicePriceID;
	}

	public String get_GarageID() {
		return _GarageID;
	}

	public void set_GarageID(String _GarageID) {
		this._GarageID = _GarageID;
	}

	public ServicePriceItem get_ServicePrice() {
		return _ServicePrice;
	}

	public void set_ServicePrice(ServicePriceItem _ServicePrice) {
		this._ServicePrice = _ServicePrice;
	}

	public String get_ID() {
		return _ID;
	}

	public void set_ID(String _ID) {
		this._ID = _ID;
	}

	public Date get_StartDate() {
		return _StartDate;
	}

	public void set_StartDate(Date _StartDate) {
		this._StartDate = _StartDate;
	}

	public Date get_EndDate() {
		return _EndDate;
	}

	public void set_EndDate(Date _EndDate) {
		this._EndDate = _EndDate;
	}

	public int get_DiscountOff() {
		return _DiscountOff;
	}

	public void set_DiscountOff(int _DiscountOff) {
		this._DiscountOff = _DiscountOff;
	}

	public String get_Message() {
		return _Message;
	}

	/**
	 * Takes the message text; the parameter's name differs from the field, but it sets _Message.
	 */
	public void set_Message(String _Manage) {
		this._Message = _Manage;
	}

	public String get_Title() {
		return _Title;
	}

	public void set_Title(String _Title) {
		this._Title = _Title;
	}

	public String get_SercierPriceID() {
		return _SercierPriceID;
	}

	public void set_SercierPriceID(String _SercierPriceID) {
		this._SercierPriceID = _SercierPriceID;
	}
}
