/*
 * Holds one set of revenue figures and counts (washes, cancellations, member kinds, other
 * payments, payments) read from a BSON document, each 0 when its key is absent. The BSON
 * constructor reads the keys in a fixed order and stops silently at the first value that fails its
 * cast. Every field after that value stays 0.
 */
package DataClass;

import org.bson.BSONObject;

public class StatisticsItem extends BaseItem
{
	/**
	 * The fields are plain int, and the constructor's Integer casts unbox. A key that is present
	 * but holds null therefore throws as well and ends parsing.
	 */
	int _TotalRevenue = 0;
	int _CashRevenue = 0;
	int _GarageRevenue = 0;
	int _HappyHoursRevenue = 0;
	int _WashCount = 0;
	int _CancelCount = 0;
	/**
	 * The three member counts come from GarageMemberCount, NetMemberCount and NotMemberCount. No
	 * total of them is stored or computed here.
	 */
	int _GarageMemberCount = 0;
	int _NetMemberCount = 0;
	int _NotMemberCount = 0;
	int _OtherPayCount = 0;
	int _PaymentsCount = 0;

	public StatisticsItem()
	{

	}

	public StatisticsItem(BSONObject bson)
	{
		try
		{
			// The read order matters. For example, if GarageRevenue holds a Long, TotalRevenue and
			// CashRevenue are set, the cast then throws, and HappyHoursRevenue through
			// PaymentsCount all keep 0.
			if (bson.containsField("TotalRevenue"))
			{
				_TotalRevenue = (Integer) bson.get("TotalRevenue");
			}
			if (bson.containsField("CashRevenue"))
			{
				_CashRevenue = (Integer) bson.get("CashRevenue");
			}
			if (bson.containsField("GarageRevenue"))
			{
				_GarageRevenue = (Integer) bson.get("GarageRevenue");
			}
			if (bson.containsField("HappyHoursRevenue"))
			{
				_HappyHoursRevenue = (Integer) bson.get("HappyHoursRevenue");
			}
			if (bson.containsField("WashCount"))
			{
				_WashCount = (Integer) bson.get("WashCount");
			}
			if (bson.containsField("CashRevenue"))
			{
				_CashRevenue = (Integer) bson.get("CashRevenue");
			}
			if (bson.containsField("GarageMemberCount"))
			{
				_GarageMemberCount = (Integer) bson.get("GarageMemberCount");
			}
			if (bson.containsField("NetMemberCount"))
			{
				_NetMemberCount = (Integer) bson.get("NetMemberCount");
			}
			if (bson.containsField("NotMemberCount"))
			{
				_NotMemberCount = (Integer) bson.get("NotMemberCount");
			}
			if (bson.containsField("OtherPayCount"))
			{
				_OtherPayCount = (Integer) bson.get("OtherPayCount");
			}

			// CancelCount and PaymentsCount come last in the read order, so they are the first
			// values lost when any earlier field fails to cast.
			if (bson.containsField("CancelCount"))
			{
				_CancelCount = (Integer) bson.get("CancelCount");
			}

			if (bson.containsField("PaymentsCount"))
			{
				_PaymentsCount = (Integer) bson.get("PaymentsCount");
			}
		} catch (Exception e)
		{
		}
	}

	public int get_TotalRevenue()
	{
		return _TotalRevenue;
	}

	public int get_OtherPayCount()
	{
		return _OtherPayCount;
	}

	public void set_OtherPayCount(int _OtherPayCount)
	{
		this._OtherPayCount = _OtherPayCount;
	}

	public void set_TotalRevenue(int _TotalRevenue)
	{
		this._TotalRevenue = _TotalRevenue;
	}

	public int get_CashRevenue()
	{
		return _CashRevenue;
	}

	public void set_CashRevenue(int _CashRevenue)
	{
		this._CashRevenue = _CashRevenue;
	}

	public int get_GarageRevenue()
	{
		return _GarageRevenue;
	}

	public void set_GarageRevenue(int _GarageRevenue)
	{
		this._GarageRevenue = _GarageRevenue;
	}

	public int get_HappyHoursRevenue()
	{
		return _HappyHoursRevenue;
	}

	public void set_HappyHoursRevenue(int _HappyHoursRevenue)
	{
		this._HappyHoursRevenue = _HappyHoursRevenue;
	}

	public int get_WashCount()
	{
		return _WashCount;
	}

	public void set_WashCount(int _WashCount)
	{
		this._WashCount = _WashCount;
	}

	public int get_CancelCount()
	{
		return _CancelCount;
	}

	public void set_CancelCount(int _CancelCount)
	{
		this._CancelCount = _CancelCount;
	}

	public int get_PaymentsCount()
	{
		return _PaymentsCount;
	}

	public void set_PaymentsCount(int _PaymentsCount)
	{
		this._PaymentsCount = _PaymentsCount;
	}

	public int get_GarageMemberCount()
	{
		return _GarageMemberCount;
	}

	public void set_GarageMemberCount(int _GarageMemberCount)
	{
		this._GarageMemberCount = _GarageMemberCount;
	}

	public int get_NetMemberCount()
	{
		return _NetMemberCount;
	}

	public void set_NetMemberCount(int _NetMemberCount)
	{
		this._NetMemberCount = _NetMemberCount;
	}

	public int get_NotMemberCount()
	{
		return _NotMemberCount;
	}

	public void set_NotMemberCount(int _NotMemberCount)
	{
		this._NotMemberCount = _NotMemberCount;
	}

}
