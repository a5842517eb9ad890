/*
 * Keeps a city name and a location in preferences. The location is stored as the string from
 * ToLatLngString and rebuilt with LocationItem.FromString when read.
 */
package UserConfig;

import DataClass.LocationItem;

import Utils.PreferenceUtils;

import android.content.Context;

public class LocationInfo {
	 
	Context m_Context = null;
	
	public LocationInfo(Context contex)
	{
		m_Context = contex;
	}
	
	public final String CityName()
	{
		String CityName = PreferenceUtils.getPref(m_Context, "CityName", "");
		return CityName;
	}
	
	public final void SetCityName(String CityName)
	{
		PreferenceUtils.setPref(m_Context, "CityName", CityName);
	}
	
	public final LocationItem Location()
	{
		String Location = PreferenceUtils.getPref(m_Context, "Location", "");
		// When no location has been saved, FromString receives an empty string.
		return LocationItem.FromString(Location);
	}
	
	public final void SetLocation(LocationItem loca)
	{
		PreferenceUtils.setPref(m_Context, "Location", loca.ToLatLngString());
	}
}
