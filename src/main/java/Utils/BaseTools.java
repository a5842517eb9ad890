/*
 * Answers whether this app's process currently has foreground importance, as reported by
 * ActivityManager.
 */
package Utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class BaseTools {

	/**
	 * @Description: 本应用是否在前台运行（按进程重要性判断，不依赖 MyActivityManager 的记录）
	 * @param context
	 * @return
	 */
	public static boolean isRunningForeground(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// A null service or process list counts as not in the foreground.
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (packageName.equals(process.processName)) {
				// The first process named after the package decides the result. Only
				// IMPORTANCE_FOREGROUND counts, so visible or service importance gives false.
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
