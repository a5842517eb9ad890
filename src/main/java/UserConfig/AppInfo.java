/*
 * Stores two string values in app preferences through PreferenceUtils: a version name and a
 * selected garage ID. Each getter returns an empty string until a value has been saved, and each
 * setter overwrites the stored value.
 */
package UserConfig;

import Utils.PreferenceUtils;

import android.content.Context;

public class AppInfo {

	Context m_Context = null;
	
	public AppInfo(Context context)
	{
		m_Context = context;
	}
	
	public final String OldVersionName()
	{
		String version = PreferenceUtils.getPref(m_Context, "VersionName", "");
		return version;
	}
	
	public final void SetOldVersionName(String VersionName)
	{
		PreferenceUtils.setPref(m_Context, "VersionName", VersionName);
	}
	
	public final String SelectGaragetID()
	{
		String GaragetID = PreferenceUtils.getPref(m_Context, "SelectGaraget", "");
		return GaragetID;
	}
	
	public final void SetSelectGaragetID(String GaragetID)
	{
		PreferenceUtils.setPref(m_Context, "SelectGaraget", GaragetID);
	}
}
