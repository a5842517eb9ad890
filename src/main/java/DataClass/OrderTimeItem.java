/*
 * Holds a time setting with its state code, two message texts and a refund flag, filled from BSON
 * keys of the same names.
 */
package DataClass;

import org.bson.BSONObject;

public class OrderTimeItem {
	int TimeState=0;
	int Time=0;
	String FirstMessage;
	String SecondMessage;
	boolean isBackMoney;
	
	public OrderTimeItem() {
		super();
	}

	/**
	 * Each key is read only if present; otherwise the field keeps its default of zero, null or
	 * false. There is no try block, so a value of another type fails its cast and the exception
	 * reaches the caller.
	 */
	public OrderTimeItem(BSONObject object) {
		super();
		if (object.containsField("TimeState")) {
			this.TimeState = (Integer)object.get("TimeState");
		}
		if (object.containsField("FirstMessage")) {
			this.FirstMessage = (String)object.get("FirstMessage");
		}
		if (object.containsField("SecondMessage")) {
			this.SecondMessage = (String)object.get("SecondMessage");
		}


		if (object.containsField("Time")) {
			this.Time = (Integer)object.get("Time");
		}
		if (object.containsField("isBackMoney")) {
			this.isBackMoney = (Boolean)object.get("isBackMoney");
		}


	}

	public int getTimeState() {
		return TimeState;
	}
	public void setTimeState(int timeState) {
		TimeState = timeState;
	}
	public String getFirstMessage() {
		return FirstMessage;
	}
	public void setFirstMessage(String firstMessage) {
		FirstMessage = firstMessage;
	}
	public String getSecondMessage() {
		return SecondMessage;
	}
	public void setSecondMessage(String secondMessage) {
		SecondMessage = secondMessage;
	}
	public int getTime() {
		return Time;
	}
	public void setTime(int time) {
		Time = time;
	}
	public boolean isBackMoney() {
		return isBackMoney;
	}
	public void setBackMoney(boolean isBackMoney) {
		this.isBackMoney = isBackMoney;
	}
	
	

}
