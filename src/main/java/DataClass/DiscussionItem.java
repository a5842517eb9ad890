/*
 * Holds one discussion entry tied to an order, built from a BSON document in which every key is
 * optional, so a missing key leaves the field's default. The car is parsed into a nested CarItem,
 * and the description, unread-message count, mileage and time are copied alongside it.
 */
package DataClass;

import java.util.Date;

import org.bson.BSONObject;

public class DiscussionItem {
	
	/**
	 * ID ; 為訂單識別碼
	 */
	private String _ID = "";
	/**
	 * 預計到廠時間
	 */
	private Date _ExpectTime = new Date() ;
	
	private CarItem _Car = new CarItem();
	
	private String _Description = "" ;

	/**
	 * 里程數
	 */
	private int Miles = 0 ;
	
	private int _UnReadMessage = 0 ;
	
	private Date _Time = new Date();
	
	public DiscussionItem() {
		
	}
	
	/**
	 * Any exception, including one from a null document or a value of the wrong type, is swallowed
	 * silently. Fields read before it stay set and the rest keep their defaults. A Car key holding
	 * null keeps the empty CarItem default.
	 */
	public DiscussionItem(BSONObject bson) {
		try {
			if(bson.containsField("Car")){
				BSONObject obj = (BSONObject) bson.get("Car");
				if(obj != null)
					_Car = new CarItem(obj) ;
			}
			if(bson.containsField("Description"))
				_Description = (String) bson.get("Description");
			if(bson.containsField("UnReadMessage"))
				_UnReadMessage = ((Number) bson.get("UnReadMessage")).intValue();
			// The document key is Mileage, not Miles. Any stored number type is read and
			// narrowed to int.
			if(bson.containsField("Mileage"))
				Miles = ((Number) bson.get("Mileage")).intValue();
			if(bson.containsField("Time")){
				_Time = (Date) bson.get("Time");
			}
			// _id wins over OrderInfosID: the latter is read only when _id is absent, and either
			// one is stored through toString.
			if(bson.containsField("_id")){
				_ID = bson.get("_id").toString() ;
			} else if(bson.containsField("OrderInfosID")){
				_ID = bson.get("OrderInfosID").toString() ;
			}
		} catch (Exception e) {
		
		}
	}

	public Date get_Time() {
		return _Time;
	}

	public void set_Time(Date _Time) {
		this._Time = _Time;
	}

	public String get_ID() {
		return _ID;
	}

	public void set_ID(String _ID) {
		this._ID = _ID;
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

	public int getMiles() {
		return Miles;
	}

	public void setMiles(int miles) {
		Miles = miles;
	}

	public int get_UnReadMessage() {
		return _UnReadMessage;
	}

	public void set_UnReadMessage(int _UnReadMessage) {
		this._UnReadMessage = _UnReadMessage;
	}
}
