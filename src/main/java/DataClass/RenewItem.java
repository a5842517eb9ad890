/*
 * Describes a renewal entry read from BSON, holding an id plus a service price, count and price as
 * strings. The id comes from _id, but GarageMemberCardPackageID overrides it when both exist. A
 * value of the wrong type is printed and ends parsing, leaving later fields null.
 */
package DataClass;

import org.bson.BSONObject;

public class RenewItem {
	private String _ID = "";
	private String _ServicePrice;
	private String _Number;
	private String _Price;
	public RenewItem(){
		
	}
	public RenewItem(BSONObject bson){
		try {
			if (bson.containsField("_id")) {
				_ID = bson.get("_id").toString();
			}
			if (bson.containsField("GarageMemberCardPackageID")) {
				_ID = bson.get("GarageMemberCardPackageID").toString();
			}
			if (bson.containsField("ServicePrice")) {
				_ServicePrice = (String)bson.get("ServicePrice");
			}
			if (bson.containsField("Count")) {
				// Count is kept in the field _Number and must be a String in the document, or the
				// cast throws.
				_Number = (String)bson.get("Count");
			}
			if (bson.containsField("Price")) {
				_Price = (String)bson.get("Price");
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
	public String get_ServicePrice() {
		return _ServicePrice;
	}
	public void set_ServicePrice(String _ServicePrice) {
		this._ServicePrice = _ServicePrice;
	}
	public String get_Number() {
		return _Number;
	}
	public void set_Number(String _Number) {
		this._Number = _Number;
	}
	public String get_Price() {
		return _Price;
	}
	public void set_Price(String _Price) {
		this._Price = _Price;
	}

}
