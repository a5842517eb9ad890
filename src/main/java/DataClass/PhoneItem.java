/*
 * Holds a phone number and its country code as strings, both empty by default. getPhone and
 * get_PhoneNum return the same field.
 */
package DataClass;

import org.bson.BSONObject;

public class PhoneItem extends BaseItem {
	String _PhoneNum = "";
	String _CountryCode = "";	
	
	public PhoneItem() {
		
	}
	
	public PhoneItem(String PhoneNum) {
		_PhoneNum = PhoneNum;
	}
	
	public PhoneItem(String PhoneNum, String CountryCode) {
		_PhoneNum = PhoneNum;
		_CountryCode = CountryCode;
	}
	/**
	 * An absent key keeps its empty default. A non-string value throws ClassCastException, which
	 * PersonalItem's BSON constructor catches.
	 */
	public PhoneItem(BSONObject bson) {
		if (bson.containsField("PhoneNum")) {
			_PhoneNum = (String)bson.get("PhoneNum");
		}
		if (bson.containsField("CountryCode")) {
			_CountryCode = (String)bson.get("CountryCode");
		}
	}
	public String getPhone(){
		return _PhoneNum;
	}
	public String get_PhoneNum() {
		return _PhoneNum;
	}
	public void set_PhoneNum(String _PhoneNum) {
		this._PhoneNum = _PhoneNum;
	}
	public String get_CountryCode() {
		return _CountryCode;
	}
	public void set_CountryCode(String _CountryCode) {
		this._CountryCode = _CountryCode;
	}
}
