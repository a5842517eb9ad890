/*
 * Carries one location fix plus its address parts, and moves that data between a Baidu BDLocation,
 * Android Intent extras, the LocationInfo SharedPreferences file and a BSON document. AddIntent
 * and RedIntnet use the same key names, as do SaveFile and LoadFile, and both pairs pack the
 * coordinates into one "lat;lon" string through LocationItem. The update time is set only by the
 * constructors and is carried by none of these forms. IsLocationInvalid therefore judges freshness
 * by when this object was built.
 */
package DataClass;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.mongodb.BasicDBObject;

import java.util.Date;

import org.bson.BSONObject;

public class LocationInfoItem extends BaseItem {
	/**
	 * Replaced wholesale by RedIntnet and LoadFile, where it becomes null if the stored string
	 * does not parse.
	 */
	LocationItem _LocationItem = new LocationItem();
	String _Address = "";
	String _Province = "";
	String _City = "";
	String _District = "";
	String _Street = "";
	float _Radius = 0;
	float _Direction = 0;
	String _LocationType = "";
	String _Time = "";
	Date _UpDateTime;
	
	public LocationInfoItem()
	{
		// Epoch time makes an item built this way count as stale at once.
		_UpDateTime = new Date(0);
	}
	public LocationInfoItem(BDLocation location)
	{
		// Direction, radius and location type are not taken from the fix and keep their defaults.
		_LocationItem.set_Lat(location.getLatitude());
		_LocationItem.set_Lon(location.getLongitude());
		_Address = location.getAddrStr();
		_City = location.getCity();
		_District = location.getDistrict();
		_Province = location.getProvince();
		_Street = location.getStreet();
		_Time = location.getTime();
		
		// Stamped with the current time, which starts the five-minute window checked by
		// IsLocationInvalid.
		_UpDateTime = new Date();
	}
 
	public void RedIntnet(Intent intent) {
		// A missing extra gives null from getStringExtra, and FromString then returns null. The
		// string fields likewise become null when their extras are absent, unlike LoadFile, which
		// defaults them to empty strings.
		_LocationItem = LocationItem.FromString(intent
				.getStringExtra("LocationItem"));
		_Address = intent.getStringExtra("Address");
		_Province = intent.getStringExtra("Province");
		_City = intent.getStringExtra("City");
		_District = intent.getStringExtra("District");
		_Street = intent.getStringExtra("Street");
		_LocationType = intent.getStringExtra("LocationType");
		_Time = intent.getStringExtra("Time");
		// Float extras fall back to 0 when absent.
		_Direction = intent.getFloatExtra("Direction", 0);
		_Radius = intent.getFloatExtra("Radius", 0);
	}

	public void AddIntent(Intent intent) {
		intent.putExtra("LocationItem", _LocationItem.ToLatLngString());
		intent.putExtra("Address", _Address);
		intent.putExtra("Province", _Province);
		intent.putExtra("City", _City);
		intent.putExtra("District", _District);
		intent.putExtra("Street", _Street);
		intent.putExtra("LocationType", _LocationType);
		intent.putExtra("Time", _Time);
		intent.putExtra("Direction", _Direction);
		intent.putExtra("Radius", _Radius);
	}

	public void SaveFile(Context _context) {
		// Private preferences file shared by SaveFile and LoadFile; each save overwrites the
		// previous values under the same keys.
		SharedPreferences m_SP = _context.getSharedPreferences("LocationInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = m_SP.edit();
		edit.putString("LocationItem", _LocationItem.ToLatLngString());
		edit.putString("Address", _Address);
		edit.putString("Province", _Province);
		edit.putString("City", _City);
		edit.putString("District", _District);
		edit.putString("Street", _Street);
		edit.putString("LocationType", _LocationType);
		edit.putString("Time", _Time);
		edit.putFloat("Direction", _Direction);
		edit.putFloat("Radius", _Radius);

		// commit stores the values synchronously before returning.
		edit.commit();
	}

	public void LoadFile(Context _context) {
		SharedPreferences m_SP = _context.getSharedPreferences("LocationInfo",
				Context.MODE_PRIVATE);
		// With nothing saved, the empty default splits into one part, so FromString returns null
		// and _LocationItem becomes null.
		_LocationItem = LocationItem.FromString(m_SP.getString("LocationItem",
				""));
		_Address = m_SP.getString("Address", "");
		_Province = m_SP.getString("Province", "");
		_City = m_SP.getString("City", "");
		_District = m_SP.getString("District", "");
		_Street = m_SP.getString("Street", "");
		_LocationType = m_SP.getString("LocationType", "");
		_Time = m_SP.getString("Time", "");
		_Direction = m_SP.getFloat("Direction", 0);
		_Radius = m_SP.getFloat("Radius", 0);
	}
	
	public BSONObject ToBsonObject()
	{
		BSONObject bson = new BasicDBObject();
	    // Coordinates go in here as a Lon/Lat subdocument, not as the string form used for intents
	    // and preferences.
	    bson.put("Location", _LocationItem.ToBson());
	    bson.put("Address",_Address);
	    bson.put("Province",_Province);
	    bson.put("City",_City);
	    bson.put("District",_District);
	    bson.put("Street",_Street);
	    bson.put("LocationType",_LocationType);
	    bson.put("Time",_Time);
	    bson.put("Direction", _Direction);
	    bson.put("Radius",_Radius);
	    return bson;
	}
	// The location counts as stale five minutes after the last update
	public boolean IsLocationInvalid()
	{
		Date nowDate = new Date();
		long s  = nowDate.getTime()-_UpDateTime.getTime();
		// Strictly greater than 300,000 ms, so an item updated exactly five minutes ago still
		// counts as valid.
		return s > 5*60*1000;
	}
	public LocationItem get_LocationItem() {
		// May be null after RedIntnet or LoadFile when no parsable coordinate string was found.
		return _LocationItem;
	}

	public void set_LocationItem(LocationItem _LocationItem) {
		this._LocationItem = _LocationItem;
	}

	public String get_Address() {
		return _Address;
	}

	public void set_Address(String _Address) {
		this._Address = _Address;
	}

	public String get_Province() {
		return _Province;
	}

	public void set_Province(String _Province) {
		this._Province = _Province;
	}

	public String get_City() {
		return _City;
	}

	public void set_City(String _City) {
		this._City = _City;
	}

	public String get_District() {
		return _District;
	}

	public void set_District(String _District) {
		this._District = _District;
	}

	public String get_Street() {
		return _Street;
	}

	public void set_Street(String _Street) {
		this._Street = _Street;
	}

	public float get_Direction() {
		return _Direction;
	}

	public void set_Direction(float _Direction) {
		this._Direction = _Direction;
	}

	public String get_LocationType() {
		return _LocationType;
	}

	public void set_LocationType(String _LocationType) {
		this._LocationType = _LocationType;
	}

	public String get_Time() {
		return _Time;
	}

	public void set_Time(String _Time) {
		this._Time = _Time;
	}

	public float get_Radius() {
		return _Radius;
	}

	public void set_Radius(float _Radius) {
		this._Radius = _Radius;
	}

}
