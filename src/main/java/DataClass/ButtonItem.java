package DataClass;

/**
 * 功能按钮. ID is the PermissionEnum value as text; a ResID of 0 means no icon.
 */
public class ButtonItem extends BaseItem {
	/**
	 * Defaults are empty strings and 0, so a fresh item has no id, name or icon.
	 */
	private String _ID = "";
	private String _Name = "";
	private int _ResID = 0;

	public ButtonItem() {

	}

	public String getID() {
		return _ID;
	}

	public void setID(String _ID) {
		this._ID = _ID;
	}

	public String getName() {
		return _Name;
	}

	public void setName(String _Name) {
		this._Name = _Name;
	}

	public int getResID() {
		return _ResID;
	}

	public void setResID(int _ResID) {
		this._ResID = _ResID;
	}
}
