package PririTix;

import java.util.Date;

import org.bson.BSONObject;

/**
 * Image chat entry that parses the shared chat fields and a content string from a BSON document,
 * copying each field only when it is present.
 */
public class ChatContentImageItem extends ChatContentItem{
	private String  content="";
	
	public ChatContentImageItem(){}
	
	/**
	 * Any exception ends parsing at the failing field and is swallowed, so later fields keep their
	 * initial values.
	 */
	public ChatContentImageItem(BSONObject object)
	{
		try {
			if(object.containsField(RF_ChatContent.RequestField_ID))
				this._ID=(String)object.get("_id");
			if(object.containsField(RF_ChatContent.RequestField_SourceCollection))
				this._SourceCollection=(String)object.get(RF_ChatContent.RequestField_SourceCollection);
			if(object.containsField(RF_ChatContent.RequestField_SourceID))
				this._SourceID=object.get(RF_ChatContent.RequestField_SourceID).toString();
			if(object.containsField(RF_ChatContent.RequestField_UserID))
				this._UserID=(String)object.get(RF_ChatContent.RequestField_UserID);
			// Unlike the audio and text parsers, this one resets the garage id to empty when
			// GarageID is missing.
			if(object.containsField("GarageID"))
				this._GarageID=object.get("GarageID").toString();
			else
			    this._GarageID = "";				
			if(object.containsField(RF_ChatContent.RequestField_Time))
				this._Time=(Date)object.get(RF_ChatContent.RequestField_Time);			
			if(object.containsField(RF_ChatContent.RequestField_UserName))
				this._UserName=(String)object.get(RF_ChatContent.RequestField_UserName);
			if(object.containsField(RF_ChatContent.RequestField_Message))
				this._Message=(BSONObject)object.get(RF_ChatContent.RequestField_Message);
			// Content is matched by its literal key, which is the same string as
			// RF_ChatContent.RequestField_Content.
			if(object.containsField("Content"))
				this.content=(String)object.get("Content");
		} catch (Exception e) {}
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
}
