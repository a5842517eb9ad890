/*
 * Holds one user's permission at one garage: garage id, user id, names, address, booking flag and
 * a PermissionItem, parsed from a BSON document whose keys are optional. The constructor never
 * fills the Garage field, which keeps its empty GarageItem unless setGarage is called.
 */
package DataClass;

import org.bson.BSONObject;

public class GaragePermissionItem extends BaseItem{
	
	@Override
	public String GetClassName() {
		return "GaragePermissionItem";
	}
	
	String ID = "", UID = "", Name = "", JobName = "", Address = "";
	PermissionItem Permission = new PermissionItem();
	boolean _CanBespeak = false;
	GarageItem Garage = new GarageItem();
 	
	public GaragePermissionItem() {
		
	}
	
	/**
	 * Exceptions are swallowed, so a null document or a wrong-typed value leaves that field and
	 * every later one at its default.
	 */
	public GaragePermissionItem(BSONObject bson) {
		try {
			if(bson.containsField("GarageID"))
				ID = bson.get("GarageID").toString();
			// The Garage sub-document is parsed as a PermissionItem. If a Permission key is also
			// present, it is read later and replaces this value.
			if(bson.containsField("Garage"))
				Permission = new PermissionItem((BSONObject) bson.get("Garage"));
			if(bson.containsField("CanBespeak"))
				_CanBespeak = (boolean) bson.get("CanBespeak");
			if(bson.containsField("UserID"))
				UID = bson.get("UserID").toString();
			if(bson.containsField("JobName"))
				JobName = (String) bson.get("JobName");
			if(bson.containsField("Name"))
				Name = (String) bson.get("Name");
			if(bson.containsField("Address"))
				Address = (String) bson.get("Address");
			if(bson.containsField("Permission"))
				Permission = new PermissionItem((BSONObject) bson.get("Permission"));
		} catch (Exception e){
			
		}
	}

	public boolean get_CanBespeak() {
		return _CanBespeak;
	}

	public void set_CanBespeak(boolean _CanBespeak) {
		this._CanBespeak = _CanBespeak;
	}

	public GarageItem getGarage() {
		return Garage;
	}

	public void setGarage(GarageItem garage) {
		Garage = garage;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getJobName() {
		return JobName;
	}

	public void setJobName(String jobName) {
		JobName = jobName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public PermissionItem getPermission() {
		return Permission;
	}

	public void setPermission(PermissionItem permission) {
		Permission = permission;
	}

	public String getUID() {
		return UID;
	}

	public void setUID(String uID) {
		UID = uID;
	}
}
