/*
 * Carries one service price entry: ID, text fields, car and service type, regular, settle and
 * member prices, and a member card count, read key by key from a BSON document. A happy-hour entry
 * can be attached later, but only one whose service price ID matches this item's ID. The ID must
 * therefore be set, by the BSON constructor or set_ID, before attaching.
 */
package DataClass;

import org.bson.BSONObject;

public class ServicePriceItem extends BaseItem
{
	String _ID = "";
	String _Name = "";
	String _Description = "";
	String _CarType = "";
	String _ServiceType = "";
	Integer _Price = 0;
	Integer _SettlePrice = 0;
	Integer _MemberPrice = 0;
	/**
	 * hourPrice is not read from BSON, so it stays 0 until setHourPrice is called.
	 */
	int hourPrice;
	HappyHourItem _HappyHourItem = null;
	int _MemberCardCount = 0;// 指定服务项目所占的张数

	public ServicePriceItem()
	{

	}

	public ServicePriceItem(BSONObject bson)
	{
		try
		{
			if (bson.containsField("_id"))
			{
				// _id is turned into a string with toString, and set_HappyHourItem compares
				// against that string form.
				_ID = bson.get("_id").toString();
			}
			if (bson.containsField("Name"))
			{
				_Name = (String) bson.get("Name");
			}
			if (bson.containsField("Description"))
			{
				_Description = (String) bson.get("Description");
			}
			if (bson.containsField("CarType"))
			{
				_CarType = (String) bson.get("CarType");
			}
			if (bson.containsField("ServiceType"))
			{
				_ServiceType = (String) bson.get("ServiceType");
			}
			// Prices are cast to Integer, so a value of another numeric type throws and the catch
			// ends parsing. For example, a non-Integer Price leaves SettlePrice, MemberPrice and
			// MemberCardCount at 0.
			if (bson.containsField("Price"))
			{
				_Price = (Integer) bson.get("Price");
			}
			if (bson.containsField("SettlePrice"))
			{
				_SettlePrice = (Integer) bson.get("SettlePrice");
			}
			if (bson.containsField("MemberPrice"))
			{
				_MemberPrice = (Integer) bson.get("MemberPrice");
			}
			if (bson.containsField("MemberCardCount"))
			{
				_MemberCardCount = (Integer) bson.get("MemberCardCount");
			}

		} catch (Exception e)
		{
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

	public String get_Name()
	{
		return _Name;
	}

	public void set_Name(String _Name)
	{
		this._Name = _Name;
	}

	public String get_Description()
	{
		return _Description;
	}

	public void set_Description(String _Description)
	{
		this._Description = _Description;
	}

	public String get_CarType()
	{
		return _CarType;
	}

	public void set_CarType(String _CarType)
	{
		this._CarType = _CarType;
	}

	public String get_ServiceType()
	{
		return _ServiceType;
	}

	public void set_ServiceType(String _ServiceType)
	{
		this._ServiceType = _ServiceType;
	}

	public Integer get_Price()
	{
		return _Price;
	}

	public void set_Price(Integer _Price)
	{
		this._Price = _Price;
	}

	public Integer get_SettlePrice()
	{
		return _SettlePrice;
	}

	public void set_SettlePrice(Integer _SettlePrice)
	{
		this._SettlePrice = _SettlePrice;
	}

	public Integer get_MemberPrice()
	{
		return _MemberPrice;
	}

	public void set_MemberPrice(Integer _MemberPrice)
	{
		this._MemberPrice = _MemberPrice;
	}

	public int getHourPrice()
	{
		return hourPrice;
	}

	public void setHourPrice(int hourPrice)
	{
		this.hourPrice = hourPrice;
	}
	
	public HappyHourItem get_HappyHourItem() {
		return _HappyHourItem;
	}

	/**
	 * An entry whose ID does not match is dropped without any error, and any entry attached
	 * earlier stays in place.
	 */
	public void set_HappyHourItem(HappyHourItem _HappyHourItem) {
		// 只接受属于本服务项目的优惠时段
		if(_HappyHourItem.get_SercierPriceID().equals(this._ID)){
			this._HappyHourItem = _HappyHourItem;
		}
	}

	public int get_MemberCardCount()
	{
		return _MemberCardCount;
	}

	public void set_MemberCardCount(int _MemberCardCount)
	{
		this._MemberCardCount = _MemberCardCount;
	}

}
