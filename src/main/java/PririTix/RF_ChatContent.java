/*
 * Key names of chat content documents, read by the chat item parsers in this package.
 */
package PririTix;

public class RF_ChatContent {
	public final static String Class_Name="ChatContent";
	public final static String Class_ID="ChatContentID";
	
	/**
	 * The parsers check this key only for presence and read the value itself from _id.
	 */
	public final static String RequestField_ID="ID";
	public final static String RequestField_SourceCollection="SourceCollection";
	public final static String RequestField_SourceID="SourceID";
	public final static String RequestField_UserID="UserID";
	public final static String RequestField_Time="Time";
	public final static String RequestField_UserName="UserName";
	public final static String RequestField_Enabled="Enabled";
	public final static String RequestField_Voice="Voice";
	public final static String RequestField_GfsID="GfsID";
	public final static String RequestField_Image="Image";
	public final static String RequestField_Content="Content";
	public final static String RequestField_Text="Text";
	public final static String RequestField_Message="Message";
	/**
	 * ChatItem reads its type from the key Type through this constant.
	 */
	public final static String RequestField_ChatContentType="Type";
	public final static String RequestField_Count="Count";
	public final static String RequestField_DiscussionOrder="DiscussionOrder";
}
