package PririTix;

import java.util.Date;

import org.bson.BSONObject;

/**
 * Text chat entry with no fields of its own. It fills the shared chat fields from a BSON document,
 * only when present.
 */
public class ChatContentTextItem extends ChatContentItem{
	
	
	public ChatContentTextItem(){}
	
	/**
	 * Exceptions, including one from a null object, are swallowed, leaving the unparsed fields at
	 * their defaults.
	 */
	public ChatContentTextItem(BSONObject object)
	{
		try {
			if(object.containsField(RF_ChatContent.RequestField_ID))
				this._ID=(String)object.get("_id");
			if(object.containsField(RF_ChatContent.RequestField_SourceCollection))
				this._SourceCollection=(String)object.get(RF_ChatContent.RequestField_SourceCollection);
			if(object.containsField(RF_ChatContent.RequestField_SourceID))
				this._SourceID=object.get(RF_ChatContent.RequestField_SourceID).toString();
			// UserID goes through toString here, whereas the audio and image parsers cast it to
			// String.
			if(object.containsField(RF_ChatContent.RequestField_UserID))
				this._UserID=object.get(RF_ChatContent.RequestField_UserID).toString();
			if(object.containsField("GarageID"))
				this._GarageID=object.get("GarageID").toString();
			if(object.containsField(RF_ChatContent.RequestField_Time))
				this._Time=(Date)object.get(RF_ChatContent.RequestField_Time);			
			if(object.containsField(RF_ChatContent.RequestField_UserName))
				this._UserName=(String)object.get(RF_ChatContent.RequestField_UserName);
			if(object.containsField(RF_ChatContent.RequestField_Message))
				this._Message=(BSONObject)object.get(RF_ChatContent.RequestField_Message);
		} catch (Exception e) {}
	}
	
}
