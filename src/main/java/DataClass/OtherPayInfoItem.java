/*
 * Holds an alternative payment type and its content as two strings and converts them to and from
 * BSON under the same two keys, so ToBsonObject output can be read back by the BSON constructor.
 */
package DataClass;

import com.mongodb.BasicDBObject;

import org.bson.BSONObject;

public class OtherPayInfoItem 
{
	public OtherPayInfoItem()
	{}
	
	
	/**
	 * Any exception is swallowed silently, keeping whatever was read before it and empty strings
	 * for the rest.
	 */
	public OtherPayInfoItem(BSONObject bson)
	{
		try{
			if(bson.containsField("OtherPayType"))
			{
				_OtherPayType=(String)bson.get("OtherPayType");
			}
			if(bson.containsField("OtherPayContent"))
			{
				_OtherPayContent=(String)bson.get("OtherPayContent");
			}
		}catch(Exception e){
			
		}
	}


	public BSONObject ToBsonObject()
	{
		BSONObject data=new BasicDBObject();
		data.put("OtherPayType",_OtherPayType);
		data.put("OtherPayContent",_OtherPayContent);
		return data;
	}


	public String get_OtherPayType() {
		return _OtherPayType;
	}


	public void set_OtherPayType(String _OtherPayType) {
		this._OtherPayType = _OtherPayType;
	}


	public String get_OtherPayContent() {
		return _OtherPayContent;
	}


	public void set_OtherPayContent(String _OtherPayContent) {
		this._OtherPayContent = _OtherPayContent;
	}


	String _OtherPayType="";
	String _OtherPayContent="";
}
