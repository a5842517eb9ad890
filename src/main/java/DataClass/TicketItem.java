/*
 * Represents one ticket with type, face value, acquisition and expiration dates, source,
 * description, expired flag and usage state. It is built from a local database Cursor, from
 * explicit values, or from a BSON document. The To...String methods turn the raw fields into
 * display text: the expiry line or a default label, a source label stacked one character per line,
 * and a type label. Only the BSON constructor reads _Expired and _State; the other constructors
 * leave them at false and 0.
 */
package DataClass;

import Utils.DateTimeConversion;

import android.database.Cursor;

import java.util.Date;

import org.bson.BSONObject;

public class TicketItem
{

	String _ID = ""; // 主键
	int _Type = 0; // 类型：1、5：代金券，2：折扣券，4、6：友情券，7：预约券
	int _Value = 0; // 面值
	Date _AcquisitionTime; // 获取时间
	String _Source = ""; // Buy：购买获得，Garage：店铺赠送
	Date _ExpirationTime; // 到期时间
	String _Content = ""; // 描述
	boolean _Expired = false; // 是否已经过期
	int _State = 0; // 使用状态

	public TicketItem()
	{

	}

	/**
	 * Columns are looked up by name. Both time columns are stored as strings and parsed with the
	 * Date(String) constructor, so they must be in a format it accepts. There is no catch here, so
	 * a parse failure propagates to the caller.
	 */
	public TicketItem(Cursor cursor)
	{ // 从本地数据库中获取;
		_ID = cursor.getString(cursor.getColumnIndex("ID"));
		_Type = cursor.getInt(cursor.getColumnIndex("Type"));
		_Value = cursor.getInt(cursor.getColumnIndex("Value"));
		_AcquisitionTime = new Date(
				cursor.getString(cursor.getColumnIndex("PullTime")));
		_Source = cursor.getString(cursor.getColumnIndex("SourceType"));
		_ExpirationTime = new Date(
				cursor.getString(cursor.getColumnIndex("ExpireTime")));
		_Content = cursor.getString(cursor.getColumnIndex("Content"));
	}

	public TicketItem(String ID, int Type, int Value, Date AcquisitionTime,
			String Source, Date ExpirationTime, String Content)
	{

		_ID = ID;
		_Type = Type;
		_Value = Value;
		_AcquisitionTime = AcquisitionTime;
		_Source = Source;
		_ExpirationTime = ExpirationTime;
		_Content = Content;
	}

	public TicketItem(BSONObject bson)
	{
		try
		{
			if (bson.containsField("_id"))
			{
				_ID = bson.get("_id").toString();
			}
			if (bson.containsField("Type"))
			{
				_Type = (Integer) bson.get("Type");
			}
			if (bson.containsField("Value"))
			{
				_Value = (Integer) bson.get("Value");
			}
			if (bson.containsField("PullTime"))
			{
				// PullTime and ExpireTime must be stored as BSON dates. Any other type fails the
				// cast, and the catch stops reading, leaving Content, Expired and State at their
				// defaults.
				_AcquisitionTime = (Date) bson.get("PullTime");

			}
			if (bson.containsField("SourceType"))
			{
				_Source = (String) bson.get("SourceType");
			}
			if (bson.containsField("ExpireTime"))
			{
				_ExpirationTime = (Date) bson.get("ExpireTime");
			}
			if (bson.containsField("Content"))
			{
				_Content = (String) bson.get("Content");
			}

			if (bson.containsField("Expired"))
			{
				_Expired = (Boolean) bson.get("Expired");
			}

			if (bson.containsField("State"))
			{
				_State = (Integer) bson.get("State");
			}
		} catch (Exception e)
		{
		}
	}

	public String ToExpirationTimeString()
	{
		String str = "永久有效";
		// Epoch time 0 means the ticket never expires. A null expiration is treated the
		// same way.
		if (_ExpirationTime != null && _ExpirationTime.getTime() != 0)
		{
			str = "到期时间：" + DateTimeConversion.DateToString(_ExpirationTime);
		}
		return str;
	}

	public String ToSourceString()
	{
		String str = "";
		// The comparison with "Buy" and "Garage" is case-sensitive. Any other value, including the
		// empty default, returns an empty string. The embedded newlines place each character on
		// its own line.
		if (_Source.equals("Buy"))
		{
			str = "购\n\n买";
		} else if (_Source.equals("Garage"))
		{
			str = "店\n铺\n赠\n送";
		}
		return str;
	}

	public String ToValueString()
	{
		return "";
	}

	public String ToTypeString()
	{
		String str = "";
		// Codes 1 and 5 share one label, as do 4 and 6. Code 3 and any code outside 1–7 fall to
		// default and return "", as does the default _Type of 0.
		switch (_Type)
		{
		case 1:
		case 5:
			str = "代金券";
			break;
		case 2:
			str = "折扣券";
			break;
		case 4:
		case 6:
			str = "友情券";
			break;
		case 7:
			str = "预约券";
			break;
		default:
			break;
		}
		return str;
	}

	public String get_ID()
	{
		return _ID;
	}

	public void set_ID(String _ID)
	{
		this._ID = _ID;
	}

	public int get_Type()
	{
		return _Type;
	}

	public void set_Type(int _Type)
	{
		this._Type = _Type;
	}

	public int get_Value()
	{
		return _Value;
	}

	public void set_Value(int _Value)
	{
		this._Value = _Value;
	}

	public Date get_AcquisitionTime()
	{
		return _AcquisitionTime;
	}

	public void set_AcquisitionTime(Date _AcquisitionTime)
	{
		this._AcquisitionTime = _AcquisitionTime;
	}

	public String get_Source()
	{
		return _Source;
	}

	public void set_Source(String _Source)
	{
		this._Source = _Source;
	}

	public Date get_ExpirationTime()
	{
		return _ExpirationTime;
	}

	public void set_ExpirationTime(Date _ExpirationTime)
	{
		this._ExpirationTime = _ExpirationTime;
	}

	public String get_Content()
	{
		return _Content;
	}

	public void set_Content(String _Content)
	{
		this._Content = _Content;
	}

	public boolean is_Expired()
	{
		return _Expired;
	}

	public void set_Expired(boolean _Expired)
	{
		this._Expired = _Expired;
	}

	public int get_State()
	{
		return _State;
	}

	public void set_State(int _State)
	{
		this._State = _State;
	}

}
