/*
 * One status entry of a repair order: an integer state code, zero by default, and an optional
 * time. With no try block, a non-Integer State throws to the caller.
 */
package DataClass;

import java.util.Date;

import org.bson.BSONObject;

public class RepairOrderStateItem {
	int _State=0;
	Date _Time;
	
	public RepairOrderStateItem(){
		
	}
	public RepairOrderStateItem(BSONObject bson){
		if (bson.containsField("State")) {
			_State =(Integer) bson.get("State");
		}
		if(bson.containsField("Time")){
			_Time =(Date) bson.get("Time");
		}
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
}
