/*
 * Carries one update reply from the server's BSON to the update screen. The BSON constructor reads
 * it, AddIntent writes it into an Intent, and ReadIntent rebuilds it from that Intent. The same
 * RF_VersionUpdate keys name both the BSON fields and the intent extras, and missing values keep
 * the defaults: empty strings and false.
 */
package DataClass;

import ConfigManage.RF_VersionUpdate;

import android.content.Intent;

import org.bson.BSONObject;

/**
 * 版本更新信息。请求里已带上本机版本，由服务器判断是否需要更新；
 * 回复中有新版本号和下载地址即视为有更新。
 */
public class VersionUpdateItem {
	String _LastVersion = "";
	String _DownloadURL = "";
	String _Description = "";
	boolean _ForceUpdate = false;

	public VersionUpdateItem() {

	}

	public VersionUpdateItem(BSONObject bson) {
		// A null bson, a value of the wrong type or a null force flag throws inside the try. The
		// catch prints the error, keeps the fields read so far and leaves the rest at their
		// defaults.
		try {
			if(bson.containsField(RF_VersionUpdate.RequestField_LastVersion))
				_LastVersion = (String) bson.get(RF_VersionUpdate.RequestField_LastVersion);
			if(bson.containsField(RF_VersionUpdate.RequestField_DownloadURL))
				_DownloadURL = (String) bson.get(RF_VersionUpdate.RequestField_DownloadURL);
			if(bson.containsField(RF_VersionUpdate.RequestField_Description))
				_Description = (String) bson.get(RF_VersionUpdate.RequestField_Description);
			if(bson.containsField(RF_VersionUpdate.RequestField_ForceUpdate))
				_ForceUpdate = (Boolean) bson.get(RF_VersionUpdate.RequestField_ForceUpdate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//是否有可用的更新
	public boolean IsUpdata() {
		// The description and the force flag play no part here; the result needs a version and a
		// URL, both non-null and non-empty.
		return _LastVersion != null && !_LastVersion.equals("")
				&& _DownloadURL != null && !_DownloadURL.equals("");
	}

	public void AddIntent(Intent intent) {
		intent.putExtra(RF_VersionUpdate.RequestField_LastVersion, _LastVersion);
		intent.putExtra(RF_VersionUpdate.RequestField_DownloadURL, _DownloadURL);
		intent.putExtra(RF_VersionUpdate.RequestField_Description, _Description);
		intent.putExtra(RF_VersionUpdate.RequestField_ForceUpdate, _ForceUpdate);
	}

	/**
	 * 从不返回 null；缺少的字符串附加值保持 ""。
	 */
	public static VersionUpdateItem ReadIntent(Intent intent) {
		VersionUpdateItem item = new VersionUpdateItem();
		if(intent.hasExtra(RF_VersionUpdate.RequestField_LastVersion))
			item._LastVersion = intent.getStringExtra(RF_VersionUpdate.RequestField_LastVersion);
		if(intent.hasExtra(RF_VersionUpdate.RequestField_DownloadURL))
			item._DownloadURL = intent.getStringExtra(RF_VersionUpdate.RequestField_DownloadURL);
		if(intent.hasExtra(RF_VersionUpdate.RequestField_Description))
			item._Description = intent.getStringExtra(RF_VersionUpdate.RequestField_Description);
		// A missing force flag is read as false.
		item._ForceUpdate = intent.getBooleanExtra(RF_VersionUpdate.RequestField_ForceUpdate, false);
		return item;
	}

	public String get_LastVersion() {
		return _LastVersion;
	}

	public String get_DownloadURL() {
		return _DownloadURL;
	}

	public String get_Description() {
		return _Description;
	}

	public boolean get_ForceUpdate() {
		return _ForceUpdate;
	}
}
