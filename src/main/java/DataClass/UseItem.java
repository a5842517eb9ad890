/*
 * Records one use of a member card (card ID, service name, plate, remaining count and time),
 * filled from a BSON document.
 */
package DataClass;

import java.util.Date;

import org.bson.BSONObject;
import org.bson.types.ObjectId;

public class UseItem
{
	private String _ID = "", _UseNum, _UseName, _Plate,
			_SurplusNum;// 卡id，使用数，服务内容，车牌号，剩余张数
	private Date _Time;// 使用时间
	public UseItem()
	{

	}

	public UseItem(BSONObject bson)
	{
		try
		{
			// _id must be an ObjectId. Otherwise the cast throws after _ID is already set, and
			// every later field is skipped. ObjectId.getTime() returns milliseconds, which pass
			// straight to Date.
			if (bson.containsField("_id"))
			{
				_ID = bson.get("_id").toString();
				// 时间取自ObjectId中的创建时间
				_Time = new Date(((ObjectId) bson.get("_id")).getTime());

			}
			
			// When present, GarageMemberCardPackageID overwrites the _id string, so _ID holds the
			// package ID while _Time still comes from _id.
			if(bson.containsField("GarageMemberCardPackageID")) {
				_ID = bson.get("GarageMemberCardPackageID").toString();
			}
			
			if (bson.containsField("ServicePrice"))
			{
				_UseName = (String) bson.get("ServicePrice");
			}
			if (bson.containsField("PlateID"))
			{
				_Plate = (String) bson.get("PlateID");
			}
			if (bson.containsField("MemberCardCount"))
			{
				// MemberCardCount must be stored as a string for this cast to succeed. Otherwise
				// the catch prints the stack trace and _SurplusNum stays null.
				_SurplusNum = (String) bson.get("MemberCardCount");
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String get_ID()
	{
		return _ID;
	}

	public void set_ID(String _ID)
	{
		this._ID = _ID;
	}

	public String get_UseName()
	{
		return _UseName;
	}

	public void set_UseName(String _UseName)
	{
		this._UseName = _UseName;
	}

	public String get_Plate()
	{
		return _Plate;
	}

	public void set_Plate(String _Plate)
	{
		this._Plate = _Plate;
	}

	public String get_UseNum()
	{
		return _UseNum;
	}

	public void set_UseNum(String _UseNum)
	{
		this._UseNum = _UseNum;
	}

	public String get_SurplusNum()
	{
		return _SurplusNum;
	}

	public void set_SurplusNum(String _SurplusNum)
	{
		this._SurplusNum = _SurplusNum;
	}

	public Date get_Time()
	{
		return _Time;
	}

	public void set_Time(Date _Time)
	{
		this._Time = _Time;
	}
}
