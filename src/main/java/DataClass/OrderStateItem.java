/*
 * Holds one entry of an order's state history: an integer state code, its OrderStateEnum mapping
 * and the time that state was reached, read from BSON or set directly.
 */
package DataClass;

import CustomEnum.OrderStateEnum;

import Utils.DateTimeConversion;

import java.util.Date;

import org.bson.BSONObject;

public class OrderStateItem
{
	public OrderStateItem()
	{}
	
	public OrderStateItem(BSONObject bson)
	{
		if(bson.containsField("State"))
		{
			this._State = (Integer) bson.get("State");
			this._OrderState = OrderStateEnum.valueOf(this._State);
		}
		
		if(bson.containsField("Time"))
		{
			this._Time = (Date) bson.get("Time");
		}
	}
	
	public String TimeToString()
	{
		return DateTimeConversion.DateToString(_Time);
	}

	/**
	 * Needs _OrderState set, through the BSON State field or set_State; after the no-argument
	 * constructor alone it is null here.
	 */
	public String StateToString()
	{
		return _OrderState.getName();
	}

	public Date get_Time() {
		return _Time;
	}

	public void set_Time(Date _Time) {
		this._Time = _Time;
	}

	public int get_State() {
		return _State;
	}

	/**
	 * Updates the code and the enum together so StateToString stays in step with get_State.
	 */
	public void set_State(int _State) {
		this._State = _State;
		this._OrderState = OrderStateEnum.valueOf(_State);
	}

	int _State=0;
	String _Content="";
	String _UserID="";
	OrderStateEnum _OrderState=null;
	Date _Time;
}
