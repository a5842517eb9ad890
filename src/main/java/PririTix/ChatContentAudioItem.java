/*
 * Audio chat entry that fills the shared chat fields, plus its own Content string, from a BSON
 * document. Each field is copied only when its key is present.
 */
package PririTix;

import java.util.Date;

import org.bson.BSONObject;

public class ChatContentAudioItem extends ChatContentItem{
	private String  _Content="";
	
	public ChatContentAudioItem(){}
	
	/**
	 * A failed cast stops parsing at that field, and so does a null value or a null object. The
	 * exception is swallowed, so the remaining fields keep their defaults.
	 */
	public ChatContentAudioItem(BSONObject object)
	{
		try {
			// Presence is tested on the ID key, but the value comes from _id, so a document
			// without ID leaves the id empty.
			if(object.containsField(RF_ChatContent.RequestField_ID))
				this._ID=(String)object.get("_id");
			if(object.containsField(RF_ChatContent.RequestField_SourceCollection))
				this._SourceCollection=(String)object.get(RF_ChatContent.RequestField_SourceCollection);
			// SourceID and GarageID pass through toString, so non-string values such as ObjectIds
			// are accepted.
			if(object.containsField(RF_ChatContent.RequestField_SourceID))
				this._SourceID=object.get(RF_ChatContent.RequestField_SourceID).toString();
			if(object.containsField(RF_ChatContent.RequestField_UserID))
				this._UserID=(String)object.get(RF_ChatContent.RequestField_UserID);
			if(object.containsField("GarageID"))
				this._GarageID=object.get("GarageID").toString();
			if(object.containsField(RF_ChatContent.RequestField_Time))
				this._Time=(Date)object.get(RF_ChatContent.RequestField_Time);			
			if(object.containsField(RF_ChatContent.RequestField_UserName))
				this._UserName=(String)object.get(RF_ChatContent.RequestField_UserName);
			if(object.containsField(RF_ChatContent.RequestField_Message))
				this._Message=(BSONObject)object.get(RF_ChatContent.RequestField_Message);
			if(object.containsField(RF_ChatContent.RequestField_Content))
				this._Content=(String)object.get(RF_ChatContent.RequestField_Content);
		} catch (Exception e) {}
	}

	public String get_Content() {
		return _Content;
	}

	public void set_Content(String _Content) {
		this._Content = _Content;
	}
	
	
	
	
}
