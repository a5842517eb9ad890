/*
 * Wraps a Context to ask ConnectivityManager whether an active network exists and is connected; a
 * missing service or no active network both count as not connected.
 */
package Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检测
 */
public class NetworkTools {

	Context m_Context = null;

	public NetworkTools(Context context)
	{
		m_Context = context;
	}

	//当前是否有已连接的网络
	public boolean isNetworkConnected()
	{
		ConnectivityManager cm = (ConnectivityManager) m_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
