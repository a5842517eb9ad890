package PririTix;

import org.bson.BSONObject;

/**
 * Chat summary with a type string, a count and a discussion order, each read from a BSON document
 * when its key is present.
 */
public class ChatItem {
	private String  _Type="";//消息类型
	private int _Count=0;
	private int _DiscussionOrder=0;
	
	public ChatItem(){}
	
	public ChatItem(BSONObject object)
	{
		try {
			if(object.containsField(RF_ChatContent.RequestField_ChatContentType))
				this._Type=(String)object.get(RF_ChatContent.RequestField_ChatContentType);
			// The count must be stored as an Integer. A Long or Double makes the cast throw, which
			// skips DiscussionOrder and leaves both at 0.
			if(object.containsField(RF_ChatContent.RequestField_Count))
				this._Count=(Integer)object.get(RF_ChatContent.RequestField_Count);
			
			if(object.containsField(RF_ChatContent.RequestField_DiscussionOrder))
				this._DiscussionOrder=(Integer)object.get(RF_ChatContent.RequestField_DiscussionOrder);
		} catch (Exception e) {}
	}

	public int get_DiscussionOrder() {
		return _DiscussionOrder;
	}

	public void set_DiscussionOrder(int _DiscussionOrder) {
		this._DiscussionOrder = _DiscussionOrder;
	}

	public String get_Type() {
		return _Type;
	}

	public void set_Type(String _Type) {
		this._Type = _Type;
	}

	public int get_Count() {
		return _Count;
	}

	public void set_Count(int _Count) {
		this._Count = _Count;
	}
	
	

}
