/*
 * Launches VersionUpdateActivity from the given Context and hands it the update details as intent
 * extras.
 */
package CustomClass;

import DataClass.VersionUpdateItem;

import android.content.Context;
import android.content.Intent;

import com.zalmevex.merchantmanage.VersionUpdateActivity;

/**
 * 自动更新：有新版本时打开版本更新界面，下载、安装和强制更新的退出都由该界面处理。
 */
public class UpdateManager {

	Context m_Context = null;

	public UpdateManager(Context context)
	{
		m_Context = context;
	}

	public void Update(VersionUpdateItem item)
	{
		Intent intent = new Intent(m_Context, VersionUpdateActivity.class);
		// 由 Service 启动界面，需要新任务
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// AddIntent writes the four update fields as extras under the RF_VersionUpdate keys, the
		// same keys ReadIntent looks up.
		item.AddIntent(intent);
		m_Context.startActivity(intent);
	}
}
