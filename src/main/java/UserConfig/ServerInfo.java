/*
 * Supplies the server host and port. Stored preferences override the Config defaults only when
 * Config.Debug is set; otherwise the Config values are always returned.
 */
package UserConfig;

import ConfigManage.Config;

import Utils.PreferenceUtils;

import android.content.Context;

public class ServerInfo {

	Context m_Context = null;
	
	public ServerInfo(Context contex) 
	{
		m_Context = contex;
	}
	
	public final String ServiceIP() 
	{
		String ip;
		
		if(Config.Debug)
		{
			ip = PreferenceUtils.getPref(m_Context, "ServiceIP", "");
			// An empty stored host means no override, so the Config host is used.
			if (ip.equals("")) {
				ip = Config.HOST();
			}
		}
		else
		{
			ip = Config.HOST();
		}
		
		return ip;
	}

	public final void SetServiceIP(String ServiceIP) 
	{
		PreferenceUtils.setPref(m_Context, "ServiceIP", ServiceIP);
	}

	public final int ServicePort() 
	{
		int port;
		if(Config.Debug)
		{
			port = PreferenceUtils.getPref(m_Context, "ServicePort", -1);
			// The stored default is -1, so an unset, zero or negative port falls back to
			// Config.PORT().
			if (port <= 0) {
				port = Config.PORT();
			}
		}
		else
		{
			port = Config.PORT();
		}
		return port;
	}

	public final void SetServicePort(int ServicePort) 
	{
		PreferenceUtils.setPref(m_Context, "ServicePort", ServicePort);
	}
}
