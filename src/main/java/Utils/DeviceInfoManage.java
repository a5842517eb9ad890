/*
 * Reads the app's version name from PackageManager and gathers device details into a BSON object
 * for sending. Both version readers return an empty string when the package lookup fails.
 */
package Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.mongodb.BasicDBObject;

import org.bson.BSONObject;

/**
 * @ClassName: DeviceInfoManage
 * @Description: 设备信息
 */
public class DeviceInfoManage {
	/**
	 * @Description: 读取应用程序的版本名称
	 * @param _context
	 * @return
	 */
	public final static String getVersionName(Context _context) {
		// Stays empty if the package lookup below throws.
		String version = "";
		// 获取packagemanager的实例
		PackageManager packageManager = _context.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(_context.getPackageName(),
					0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * @Description: 读取程序版本名称
	 * @param _context
	 * @return
	 */
	public final static String getVersionAndName(Context _context) {
		String versionName = "";
		try {
			PackageManager packageManager = _context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					_context.getPackageName(), 0);
			// The label is set only after the lookup succeeds, so a failure returns an empty
			// string and not a label without a version.
			versionName = "CarWash";
			versionName += "  V " + packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * @Description: 获取设备信息
	 * @param _context
	 * @return
	 */
	public final static BSONObject getDeviceInfo(Context _context) {
		BSONObject deviceinfo = new BasicDBObject();
		
		// Name holds the device model, and Ver holds the app version, which is empty if the lookup
		// in getVersionName fails.
		deviceinfo.put("Name", Build.MODEL);
		deviceinfo.put("OS", "Android");
		deviceinfo.put("Ver", getVersionName(_context));
		// ID is the ANDROID_ID value read from Settings.Secure.
		deviceinfo.put(
				"ID",
				Settings.Secure.getString(
						_context.getContentResolver(),
						Settings.Secure.ANDROID_ID));
		// Language is the language code of the current configuration locale, for example en.
		deviceinfo.put("Language", _context.getResources().getConfiguration().locale.getLanguage());
		
		return deviceinfo;
	}
}
