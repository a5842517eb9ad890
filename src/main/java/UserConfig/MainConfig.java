/*
 * Groups the five preference-backed settings helpers. Each is built with the same context, so all
 * of them read and write through it, and callers reach them through the public fields.
 */
package UserConfig;

import android.content.Context;

public class MainConfig {
	
	
	Context m_Context = null;
	
	public ServerInfo serverInfo = null;
	public UserInfo userInfo = null;
	public CustomConfig customConfig = null;
	public AppInfo appInfo = null;
	public LocationInfo locationInfo = null;
	
	public MainConfig(Context contex)
	{
		m_Context = contex;
		
		serverInfo = new ServerInfo(m_Context);
		userInfo = new UserInfo(m_Context);
		appInfo = new AppInfo(m_Context);
		locationInfo = new LocationInfo(m_Context);
		customConfig = new CustomConfig(m_Context);
	}
}
