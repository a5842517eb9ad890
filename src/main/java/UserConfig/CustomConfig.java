/*
 * Reads and writes one boolean preference, QueueCloseState, through PreferenceUtils; it reads as
 * false until a value is saved.
 */
package UserConfig;

import Utils.PreferenceUtils;

import android.content.Context;

public class CustomConfig {
	
	Context m_Context = null;
	
	public CustomConfig(Context contex)
	{
		m_Context = contex;
	}
	
	public final boolean getQueueCloseState()
	{
		boolean QueueCloseState = PreferenceUtils.getPref(m_Context, "QueueCloseState", false);
		return QueueCloseState;
	}
	
	public void SetQueueCloseState(Boolean state)
	{
		// Unboxing means a null state throws NullPointerException before anything is written.
		PreferenceUtils.setPref(m_Context, "QueueCloseState", state.booleanValue());
	}
}
