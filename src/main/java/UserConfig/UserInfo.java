/*
 * Holds the login token and user ID in preferences. A user counts as logged in only while both
 * values are non-empty.
 */
package UserConfig;

import Utils.PreferenceUtils;

import android.content.Context;

public class UserInfo {

	Context m_Context = null;
	
	public UserInfo(Context contex) 
	{
		m_Context = contex;
	}
	
	
	public final boolean getUserLoginState()
	{
		// Empty strings are the unset defaults, so before any login or after Clear this returns
		// false.
		return !"".equals(getUserToken()) && !"".equals(getUserID());
	}
	
	public void SetUserLoginInfo(String userToken, String userID)
	{
		PreferenceUtils.setPref(m_Context, "UserToken", userToken);
		PreferenceUtils.setPref(m_Context, "UserID", userID);
	}
	
	public void Clear()
	{
		// Clearing writes empty strings rather than removing the keys, and the login check treats
		// those as logged out.
		SetUserLoginInfo("","");
	}
	
	public void SetUserToken(String userToken)
	{
		PreferenceUtils.setPref(m_Context, "UserToken", userToken);
	}
	
	public void SetUserID(String userID)
	{
		PreferenceUtils.setPref(m_Context, "UserID", userID);
	}
	
	public final String getUserToken() 
	{
		String token = PreferenceUtils.getPref(m_Context, "UserToken", "");
		return token;
	}

	public final String getUserID()
	{
		String userId = PreferenceUtils.getPref(m_Context, "UserID", "");
		return userId;
	}
}
