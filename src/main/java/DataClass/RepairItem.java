/*
 * Models a repair order read from BSON: id, description, car, expected time, mileage, contact
 * phone, state entries, take-away time and unread count. Parsing runs in one try block that
 * discards exceptions, so a bad value leaves itself and every later field at its default. _Time is
 * never read from the document and keeps its construction time. hasState searches the parsed state
 * entries for a given code.
 */
package DataClass;

import java.util.ArrayList;
import java.util.Date;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;

public class RepairItem extends BaseItem{
	private String _ID = "";
	private Date _ExpectTime = new Date();
	private Date _Time = new Date();
	private Date _TakeAwayTime = new Date();
	private CarItem _Car = new CarItem();
	private String _Description = "";
	private int Miles = 0;
	private String PhoneNum = "";
	private ArrayList<RepairOrderStateItem> items = new ArrayList<RepairOrderStateItem>();
	private int _UnReadMessage = 0;
	public RepairItem() {
		
	}		
	public RepairItem(BSONObject bson) {
		try {
		// _id takes precedence here, and OrderInfosID is read only when _id is absent. This is the
		// reverse of the override order in RechargeItem and RenewItem.
		if (bson.containsField("_id")) {
			_ID = bson.get("_id").toString();
		}
		else if (bson.containsField("OrderInfosID")) {
			_ID = bson.get("OrderInfosID").toString();
		}
		if (bson.containsField("Description")) {
			_Description = (String)bson.get("Description");
		}
		if (bson.containsField("Car")) {
			BSONObject obj = (BSONObject)bson.get("Car");
            // A Car key holding null keeps the default empty CarItem rather than storing null.
            if (obj != null)
            	_Car = new CarItem(obj);
		}
		if (bson.containsField("ExpectTime")) {
			_ExpectTime = (Date) bson.get("ExpectTime");
		}
		if (bson.containsField("Mileage")) {
			// Mileage may be any numeric type and is truncated to an int.
			Miles = ((Number)bson.get("Mileage")).intValue();
		}
		if (bson.containsField("PhoneNum")) {
			PhoneNum = (String)bson.get("PhoneNum");
		}			
		if(bson.containsField("State")){
			BasicBSONList _ItemList = (BasicBSONList) bson.get("State");
			// The list is replaced rather than appended to, so the State array alone defines the
			// entries, in document order.
			items =new ArrayList<RepairOrderStateItem>();
			for(int n=0;n<_ItemList.size();n++){
				BSONObject _item =(BSONObject)_ItemList.get(n);
				RepairOrderStateItem item =new RepairOrderStateItem(_item);
				items.add(item);
			}
		}
		// A missing TakeAwayTime sets the field to null, so callers must check it. If parsing
		// stopped earlier, the field instead keeps its construction-time date.
		if (bson.containsField("TakeAwayTime")) {
			_TakeAwayTime = (Date) bson.get("TakeAwayTime");
		}
		else
			_TakeAwayTime = null;
		if (bson.containsField("UnReadMessage")) {
			_UnReadMessage = ((Number)bson.get("UnReadMessage")).intValue();
		}
		} catch (Exception e) {
		}
	}
	public String get_ID() {
		return _ID;
	}
	public void set_ID(String _ID) {
		this._ID = _ID;
	}
	
	public String getPhoneNum() {
		return PhoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}
	public int getMiles() {
		return Miles;
	}
	public void setMiles(int miles) {
		Miles = miles;
	}
	public Date get_ExpectTime() {
		return _ExpectTime;
	}
	public void set_ExpectTime(Date _ExpectTime) {
		this._ExpectTime = _ExpectTime;
	}
	public CarItem get_Car() {
		return _Car;
	}
	public void set_Car(CarItem _Car) {
		this._Car = _Car;
	}
	public String get_Description() {
		return _Description;
	}
	public void set_Description(String _Description) {
		this._Description = _Description;
	}
	public ArrayList<RepairOrderStateItem> getItems() {
		return items;
	}
	public void setItems(ArrayList<RepairOrderStateItem> items) {
		this.items = items;
	}
	/**
	 * Returns true at the first entry whose state equals the code, and false for an empty list.
	 */
	public boolean hasState(int state){
		for(RepairOrderStateItem item:items){
			if(item.get_State()==state){
				return true;
			}
		}
		return false;
	}
	public Date get_TakeAwayTime() {
		return _TakeAwayTime;
	}
	public void set_TakeAwayTime(Date _TakeAwayTime) {
		this._TakeAwayTime = _TakeAwayTime;
	}
	public Date get_Time() {
		return _Time;
	}
	public void set_Time(Date _Time) {
		this._Time = _Time;
	}
	public int get_UnReadMessage() {
		return _UnReadMessage;
	}
	public void set_UnReadMessage(int _UnReadMessage) {
		this._UnReadMessage = _UnReadMessage;
	}
}
