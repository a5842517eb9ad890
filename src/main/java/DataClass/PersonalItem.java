/*
 * Represents a user profile built from nothing, an Android cursor row, explicit arguments, or a
 * BSON document, and written back out as BSON. The cursor and argument forms fill every field,
 * including both passwords. The BSON form reads only the keys present and leaves the rest at empty
 * strings and zero. ToBson writes the profile fields but not the passwords, and does so only when
 * an id is set. In every form the phone number is wrapped in a PhoneItem.
 */
package DataClass;

import android.database.Cursor;

import com.mongodb.BasicDBObject;

import org.bson.BSONObject;
import org.bson.types.ObjectId;

public class PersonalItem extends BaseItem{
	String _ID = "";
	String _UserName = "";
	String _Password = "";	
	String _NewPassword = "";
	String _TrueName = "";
	String _NickName = "";
	String _Sex = "";
	String _Email =  "";
	/**
	 * Defaults to an empty PhoneItem, so the no-argument constructor and BSON input without
	 * PhoneNum still yield a non-null phone.
	 */
	PhoneItem _PhoneNumber = new PhoneItem();
	
	String _Icon = "";
	int _Integral = 0;
	int _Exp = 0;
	int _Safeness = 0;
	String _IdentityCard = "";
	String _CountryCode = "";
	
	public PersonalItem() {
		
	}
	/**
	 * Reads the row the cursor is currently positioned on, so the caller must move the cursor
	 * first. Each column is looked up by name, and the column names here differ in case from the
	 * field names ("Truename", "Nickname").
	 */
	public PersonalItem(Cursor cursor) {
		_ID = cursor.getString(cursor.getColumnIndex("ID"));
		_UserName = cursor.getString(cursor.getColumnIndex("UserName"));
		_Password = cursor.getString(cursor.getColumnIndex("Password"));
		_NewPassword = cursor.getString(cursor.getColumnIndex("NewPassword"));
		_TrueName = cursor.getString(cursor.getColumnIndex("Truename"));
		_NickName = cursor.getString(cursor.getColumnIndex("Nickname"));
		_Sex = cursor.getString(cursor.getColumnIndex("Sex"));
		_Email = cursor.getString(cursor.getColumnIndex("Email"));
		// The phone column holds only the number, so the PhoneItem's country code stays empty.
		_PhoneNumber = new PhoneItem(cursor.getString(cursor.getColumnIndex("PhoneNum")));
		
		_Icon = cursor.getString(cursor.getColumnIndex("Icon"));
		_Integral = cursor.getInt(cursor.getColumnIndex("Integral"));
		_Exp = cursor.getInt(cursor.getColumnIndex("Exp"));
		_Safeness = cursor.getInt(cursor.getColumnIndex("Safeness"));
		_IdentityCard = cursor.getString(cursor.getColumnIndex("IdentityCard"));
		_CountryCode = cursor.getString(cursor.getColumnIndex("CountryCode"));		
	}
	
	/**
	 * Every argument is stored as given, and only the phone string is wrapped, with an empty
	 * country code.
	 */
	public PersonalItem(String ID, String UserName, String Password, String NewPassword, String TrueName, String NickName, String Sex,
			String Email, String PhoneNumber, String Icon, int Integral, int Exp, int Safeness, String IdentityCard, String CountryCode) {
		_ID = ID;
		_UserName = UserName;
		_Password = Password;
		_NewPassword = NewPassword;
		_TrueName = TrueName;
		_NickName = NickName;
		_Sex = Sex;
		_Email = Email;
		_PhoneNumber = new PhoneItem(PhoneNumber);
		_Icon = Icon;
		_Integral = Integral;
		_Exp = Exp;
		_Safeness = Safeness;
		_IdentityCard = IdentityCard;
		_CountryCode = CountryCode;
	}
	/**
	 * Reads keys in a fixed order inside one try block. The first value of the wrong type stops
	 * parsing; earlier fields keep what was read, and later ones keep their defaults. Passwords
	 * are never read from BSON.
	 */
	public PersonalItem(BSONObject bson) {
		try {
		if (bson.containsField("_id")) {
			// The id is converted with toString, so an ObjectId becomes its hex string and any
			// other type its own string form.
			_ID = bson.get("_id").toString();
		}	
		if (bson.containsField("UserName")) {
			_UserName = (String)bson.get("UserName");
		}		
		if (bson.containsField("Truename")) {
			_TrueName = (String)bson.get("Truename");
		}	
		if (bson.containsField("Nickname")) {
			_NickName = (String)bson.get("Nickname");
		}
		if (bson.containsField("Sex")) {
			_Sex = (String)bson.get("Sex");
		}
		if (bson.containsField("Email")) {
			_Email = (String)bson.get("Email");
		}
		if (bson.containsField("PhoneNum")) {
			// Here PhoneNum is expected as a nested document with its own PhoneNum and CountryCode
			// keys, unlike the plain string column the cursor constructor reads.
			_PhoneNumber = new PhoneItem((BSONObject)bson.get("PhoneNum"));
		}
		if (bson.containsField("Icon")) {
			_Icon = (String)bson.get("Icon");
		}
		if (bson.containsField("Integral")) {
			// These casts require Integer values. A Long or Double throws and ends parsing at this
			// point.
			_Integral = (Integer) bson.get("Integral");
		}
		if (bson.containsField("Exp")) {
			_Exp = (Integer) bson.get("Exp");
		}
		if (bson.containsField("Safeness")) {
			_Safeness = (Integer) bson.get("Safeness");
		}
		if (bson.containsField("IdentityCard")) {
			_IdentityCard = (String)bson.get("IdentityCard");
		}
		if (bson.containsField("CountryCode")) {
			_CountryCode = (String)bson.get("CountryCode");
		}
		
		} catch (Exception e) {
		}
	}

	/**
	 * Fills a BasicDBObject only when _ID is non-empty. The id is parsed back into an ObjectId, so
	 * it must be a valid 24-character hex string or the ObjectId constructor throws.
	 */
	public BSONObject ToBson() {
		BSONObject data = new BasicDBObject();
		if(!_ID.equals("")) {
		data.put("ID", new ObjectId(_ID));
        data.put("UserName", _UserName);
        data.put("Truename", _TrueName);
        data.put("Nickname", _NickName);
        data.put("Sex", _Sex);
        data.put("Email", _Email);
        // The PhoneItem object itself is stored under PhoneNum, not its number and country code as
        // separate keys.
        data.put("PhoneNum", _PhoneNumber);
        data.put("Icon", _Icon);
        data.put("Integral", _Integral);
        data.put("Exp", _Exp);
        data.put("Safeness", _Safeness);
        data.put("IdentityCard", _IdentityCard);
        data.put("CountryCode", _CountryCode);
		}
		// Returns the document built above; it stays empty when the id is empty.
		return data;
	}
	public String get_ID() {
		return _ID;
	}
	public void set_ID(String _ID) {
		this._ID = _ID;
	}
	public String get_UserName() {
		return _UserName;
	}
	public void set_UserName(String _UserName) {
		this._UserName = _UserName;
	}
	public String get_Password() {
		return _Password;
	}

	public void set_Password(String _Password) {
		this._Password = _Password;
	}

	public String get_NewPassword() {
		return _NewPassword;
	}

	public void set_NewPassword(String _NewPassword) {
		this._NewPassword = _NewPassword;
	}

	public String get_TrueName() {
		return _TrueName;
	}

	public String get_NickName() {
		return _NickName;
	}

	public void set_NickName(String _NickName) {
		this._NickName = _NickName;
	}

	public void set_TrueName(String _TrueName) {
		this._TrueName = _TrueName;
	}
	public String get_Sex() {
		return _Sex;
	}
	public void set_Sex(String _Sex) {
		this._Sex = _Sex;
	}
	public String get_Email() {
		return _Email;
	}
	public void set_Email(String _Email) {
		this._Email = _Email;
	}
	public PhoneItem get_PhoneNumber() {
		return _PhoneNumber;
	}
	public void set_PhoneNumber(PhoneItem _PhoneNumber) {
		this._PhoneNumber = _PhoneNumber;
	}
	public String get_Icon() {
		return _Icon;
	}
	public void set_Icon(String _Icon) {
		this._Icon = _Icon;
	}
	public int get_Integral() {
		return _Integral;
	}
	public void set_Integral(int _Integral) {
		this._Integral = _Integral;
	}
	public int get_Exp() {
		return _Exp;
	}
	public void set_Exp(int _Exp) {
		this._Exp = _Exp;
	}
	public int get_Safeness() {
		return _Safeness;
	}
	public void set_Safeness(int _Safeness) {
		this._Safeness = _Safeness;
	}
	public String get_IdentityCard() {
		return _IdentityCard;
	}
	public void set_IdentityCard(String _IdentityCard) {
		this._IdentityCard = _IdentityCard;
	}
	public String get_CountryCode() {
		return _CountryCode;
	}
	public void set_CountryCode(String _CountryCode) {
		this._CountryCode = _CountryCode;
	}
}
