/*
 * Holds one garage's profile: name, address, rating, open and close times, booking and running
 * flags, a permission object and its list of service prices. The BSON constructor fills them key
 * by key, handing the nested documents to PermissionItem and ServicePriceItem, and the getters and
 * setters expose the result.
 */
package DataClass;

import java.util.ArrayList;
import java.util.List;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;

public class GarageItem extends BaseItem {

	/**
	 * Set from _id and then from GarageID; when both keys exist, GarageID is read second and wins.
	 */
	String _ID = "";
	String _Name = "";
	String _Address = "";
	String _Description = "";
	long _StartTime = 0 ;
	long _CloseTime = 0 ;
	double _Stars = 0 ;
	PermissionItem _Permission = new PermissionItem();
	boolean _CanBespeak = false , _Running = false;
	boolean _HappyHourSwitch = false;
	List<ServicePriceItem> _ServicePrices = new ArrayList<ServicePriceItem>() ;

	@Override
	public String GetClassName() {
		return "GarageItem";
	}
	
	public GarageItem() {
		
	}
	
	/**
	 * Exceptions are swallowed silently: a null document, a null _id, or a value of the wrong type
	 * ends parsing at that key, so every later key keeps its default even if present. Keys are
	 * read in the order shown, which is why a failure on Permission also leaves Stars, the flags,
	 * the times and ServicePrice unread.
	 */
	public GarageItem(BSONObject bson) {
		try {
			if(bson.containsField("_id"))
				_ID = bson.get("_id").toString() ;
			if(bson.containsField("GarageID"))
				_ID = bson.get("GarageID").toString() ;
			if(bson.containsField("Name"))
				_Name = (String) bson.get("Name");
			if(bson.containsField("Address"))
				_Address = (String) bson.get("Address");
			if(bson.containsField("Permission"))
				_Permission = new PermissionItem((BSONObject)bson.get("Permission"));
			// The value is read as any Number, so a stored integer is accepted as well as a double.
			if(bson.containsField("Stars")){
				_Stars = ((Number) bson.get("Stars")).doubleValue();
			}
			if(bson.containsField("Description")){
				_Description = (String) bson.get("Description");
			}
			// The cast unboxes a Boolean, so a stored null or a non-Boolean value throws and,
			// through the catch, skips the remaining keys.
			if(bson.containsField("CanBespeak"))
				_CanBespeak = (boolean) bson.get("CanBespeak");
			if(bson.containsField("Running"))
				_Running = (boolean) bson.get("Running");
			if(bson.containsField("HappyHourSwitch")){
				_HappyHourSwitch = (boolean) bson.get("HappyHourSwitch");
			}
			// The value is read as any Number, so a 32-bit int is accepted as well as a long.
			if(bson.containsField("CloseTime"))
				_CloseTime = ((Number) bson.get("CloseTime")).longValue();
			if(bson.containsField("StartTime"))
				_StartTime = ((Number) bson.get("StartTime")).longValue();
			// The key is singular, ServicePrice, though it holds an array. The default list is
			// replaced by a fresh one, so an empty array gives an empty list, and a failing entry
			// ends the loop with only the earlier entries kept.
			if (bson.containsField("ServicePrice")) {
				BasicBSONList _ItemList = (BasicBSONList) bson.get("ServicePrice");
				_ServicePrices = new ArrayList<ServicePriceItem>();
				for (int n = 0; n < _ItemList.size(); n++) {
					BSONObject _item = (BSONObject) _ItemList.get(n);
					_ServicePrices.add(new ServicePriceItem(_item));
				} 
			}
		} catch (Exception e) {
			
		}
	}

	public boolean is_HappyHourSwitch() {
		return _HappyHourSwitch;
	}

	public void set_HappyHourSwitch(boolean _HappyHourSwitch) {
		this._HappyHourSwitch = _HappyHourSwitch;
	}

	public boolean get_CanBespeak() {
		return _CanBespeak;
	}

	public void set_CanBespeak(boolean _CanBespeak) {
		this._CanBespeak = _CanBespeak;
	}

	public boolean get_Running() {
		return _Running;
	}

	public void set_Running(boolean _Running) {
		this._Running = _Running;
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

	public String get_Address() {
		return _Address;
	}

	public void set_Address(String _Address) {
		this._Address = _Address;
	}

	public PermissionItem get_Permission() {
		return _Permission;
	}

	public void set_Permission(PermissionItem _Permission) {
		this._Permission = _Permission;
	}

	public String get_Description() {
		return _Description;
	}

	public void set_Description(String _Description) {
		this._Description = _Description;
	}

	public long get_StartTime() {
		return _StartTime;
	}

	public void set_StartTime(long _StartTime) {
		this._StartTime = _StartTime;
	}

	public long get_CloseTime() {
		return _CloseTime;
	}

	public void set_CloseTime(long _CloseTime) {
		this._CloseTime = _CloseTime;
	}

	public double get_Stars() {
		return _Stars;
	}

	public void set_Stars(double _Stars) {
		this._Stars = _Stars;
	}

	public List<ServicePriceItem> get_ServicePrices() {
		return _ServicePrices;
	}

	public void set_ServicePrices(List<ServicePriceItem> _ServicePrices) {
		this._ServicePrices = _ServicePrices;
	}
}
