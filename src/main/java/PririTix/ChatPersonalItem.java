/*
 * Subclass of ChatItem whose BSON constructor ignores its argument, leaving every field at its
 * default.
 */
package PririTix;

import org.bson.BSONObject;

public class ChatPersonalItem  extends ChatItem{
	
	public ChatPersonalItem(){}
	
	public ChatPersonalItem(BSONObject object)
	{
	}

}
