/*
 * Holds a longitude/latitude pair and converts it to and from BSON, a "lat;lon" string and Baidu's
 * LatLng.
 */
package DataClass;

import com.baidu.mapapi.model.LatLng;
import com.mongodb.BasicDBObject;

import org.bson.BSONObject;

public class LocationItem extends BaseItem{ 
	double _Lon=0;
	double _Lat=0;
	public LocationItem(){
		
	}
	/**
	 * Takes longitude first, while ToLatLngString and LatLng put latitude first.
	 */
	public LocationItem(double Lon,double Lat)
	{
		_Lat = Lat;
		_Lon = Lon;
	}
	public LocationItem(LatLng ll)
	{
		_Lat = ll.latitude;
		_Lon = ll.longitude;
	}
	public LocationItem(BSONObject bson)
	{
		// A missing key keeps 0; a present value must be stored as a double, or the cast throws.
		if (bson.containsField("Lon"))
        {
			_Lon =(Double)bson.get("Lon");
        }
		
		 if (bson.containsField("Lat"))
	        {
			 _Lat = (Double)bson.get("Lat");
	        }
	     
	}
	public BSONObject ToBson()
	{
		 BSONObject data;
         data = new BasicDBObject();
         data.put("Lon", _Lon);
         data.put("Lat", _Lat);
         return data;
	}
	public String ToLatLngString()
	{
		// For lat 31.2 and lon 121.5 this gives "31.2;121.5", the form FromString reads back.
		return "" + _Lat + ";" + _Lon;
	}
	public  static LocationItem FromString(String loca)
	{
		LocationItem item = new LocationItem();
		// A null input, or any that does not split into exactly two parsable numbers, yields null,
		// never a partial item.
		try {
			String[] list= loca.split(";");
			if (list.length == 2) {
				item.set_Lat(Double.valueOf(list[0]));
				item.set_Lon(Double.valueOf(list[1]));
				return item;
			}
		} catch (Exception ex) {

		}
		return null;
	}
	public LatLng ToLatLng(){
		LatLng ll = new LatLng(_Lat,_Lon);    
        return ll;
	}
	public void set_Lon(double _Lon) {
		this._Lon = _Lon;
	}
	public double get_Lat() {
		return _Lat;
	}

	public void set_Lat(double _Lat) {
		this._Lat = _Lat;
	}

	public double get_Lon() {
		return _Lon;
	}
	
}
