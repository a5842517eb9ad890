/*
 * Holds one time slot, its select flag and its list of order strings, filled either directly or
 * from a BSON document in which any missing key leaves its default.
 */
package DataClass;

import java.util.ArrayList;
import java.util.Date;

import org.bson.BSONObject;

public class SelectTimeItem
{

	private Date _Time = new Date();
	private boolean _IsSelect = false;
	private ArrayList<String> _Order = new ArrayList<String>();

	public SelectTimeItem()
	{
	}

	public SelectTimeItem(Date time, boolean isSelect, ArrayList<String> Order)
	{
		_Time = time;
		_IsSelect = isSelect;
		_Order = Order;
	}

	public SelectTimeItem(BSONObject bson)
	{
		try
		{
			if (bson.containsField("Time"))
			{
				_Time = (Date) bson.get("Time");
			}
			if (bson.containsField("State"))
			{
				// State wins over Available, which is read only when State is absent. A failed
				// cast ends parsing without error, so a non-Date Time leaves both the flag and the
				// order list at their defaults.
				_IsSelect = (Boolean) bson.get("State");
			}
			else if (bson.containsField("Available"))
			{
				_IsSelect = (Boolean) bson.get("Available");
			}
			if (bson.containsField("Orders"))
			{
				_Order = (ArrayList<String>) bson.get("Orders");
			}
		} catch (Exception e)
		{
		}
	}

	public Date get_Time()
	{
		return _Time;
	}

	public void set_Time(Date _Time)
	{
		this._Time = _Time;
	}

	public boolean get_IsSelect()
	{
		return _IsSelect;
	}

	public void set_IsSelect(boolean _IsSelect)
	{
		this._IsSelect = _IsSelect;
	}

	public ArrayList<String> getOrder()
	{
		return _Order;
	}

	public void setOrder(ArrayList<String> order)
	{
		this._Order = order;
	}

}
