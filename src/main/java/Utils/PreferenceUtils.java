/*
 * Reads and writes string, int and boolean values in the app's default SharedPreferences, with the
 * overload chosen by the type of the default or the value.
 */
package Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 配置读写：所有调用方共用应用默认的 SharedPreferences 文件，键不存在时返回默认值。
 */
public class PreferenceUtils {

	static SharedPreferences getPrefs(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getPref(Context context, String key, String defValue)
	{
		return getPrefs(context).getString(key, defValue);
	}

	public static void setPref(Context context, String key, String value)
	{
		// apply updates memory at once and writes the file in the background, so a later getPref
		// in the same process already sees the value.
		getPrefs(context).edit().putString(key, value).apply();
	}

	public static int getPref(Context context, String key, int defValue)
	{
		// Reading a key stored under another type throws ClassCastException rather than returning
		// defValue.
		return getPrefs(context).getInt(key, defValue);
	}

	public static void setPref(Context context, String key, int value)
	{
		getPrefs(context).edit().putInt(key, value).apply();
	}

	public static boolean getPref(Context context, String key, boolean defValue)
	{
		return getPrefs(context).getBoolean(key, defValue);
	}

	public static void setPref(Context context, String key, boolean value)
	{
		getPrefs(context).edit().putBoolean(key, value).apply();
	}
}
