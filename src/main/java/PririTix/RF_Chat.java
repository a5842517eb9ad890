package PririTix;

/**
 * Name constants for chat exchanges. Some request names carry a CarWash prefix and others are
 * plain.
 */
public class RF_Chat {
	public final static String Class_Name="Chat";
	public final static String Class_ID="ChatID";
	public final static String Request_GetGfsData="GetGfsData";
	public final static String Request_GetNewChatItems ="CarWash.GetNewChatItems";	
	public final static String RequestField_Content="Content";
	public final static String Request_SaveChatLog = "CarWash.SaveChatLog";
	public final static String Request_CheckRepairChatLog = "CarWash.CheckRepairChatLog";
	public  final static String Request_CancelDiscussionOrder  = "CancelDiscussionOrder";	
}
