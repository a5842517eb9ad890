/*
 * Holds one step in a withdrawal's state history, keeping the stored State both as a raw int and
 * as a DrawMoneyStateEnum, plus the time it happened.
 */
package DataClass;

import CustomEnum.DrawMoneyStateEnum;

import Utils.DateTimeConversion;

import java.util.Date;

import org.bson.BSONObject;

public class DrawMoneyStateItem {
	String _Content = "", _UserID = "";
	int _State = 0;
	/**
	 * 發生時間
	 */
	Date _Time;
	/**
	 * 狀態 ; 提現單在流程中的狀態
	 */
	DrawMoneyStateEnum _DrawMoneyState  = null;
	
	public DrawMoneyStateItem() {
	}
	
	/**
	 * No try block here: a null document, a State that is not an Integer, or a Time that is not a
	 * Date throws to the caller.
	 */
	public DrawMoneyStateItem(BSONObject bson){
		if(bson.containsField("State")) {
			_DrawMoneyState = DrawMoneyStateEnum.valueOf((int)bson.get("State"));
			_State = (Integer)bson.get("State");
		}
		if(bson.containsField("Time")) {
			_Time = (Date) bson.get("Time");
		}
	}
	
	public String TimeToString(){
		return DateTimeConversion.DateToString(_Time);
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

	public void set_State(int _State) {
		this._State = _State;
	}

	public DrawMoneyStateEnum get_DrawMoneyState() {
		return _DrawMoneyState;
	}

	public void set_DrawMoneyState(DrawMoneyStateEnum _DrawMoneyState) {
		this._DrawMoneyState = _DrawMoneyState;
	}
}
