/*
 * Keys for garage discount events: ID, title, message, discount, and a start and end date, plus
 * services to add, list and delete events.
 */
package ConfigManage;

public class RF_HappyHour {

	public static final String Class_Name="HappyHour";
	public static final String Class_ID="HappyHourID";
	public static final String RequestField_ID="ID";//优惠活动ID
	public static final String RequestField_Title="Title";//标题
	public static final String RequestField_Message="Message";//内容描述
	public static final String RequestField_DiscountOff="DiscountOff";//折扣
	/**
	 * StartDate and EndDate are the same strings as the date range keys in RF_BankAccount and
	 * RF_NetworkMembers.
	 */
	public static final String RequestField_StartDate="StartDate";//开始时间
	public static final String RequestField_EndDate="EndDate";//结束时间
	
	public static final String Request_AddHappyHour="CarWash.AddHappyHour";//添加优惠活动的接口
	public static final String Request_GetHappyHours="CarWash.GetHappyHours";//获取优惠活动的接口
	public static final String Request_DeleteHappyHour="CarWash.DeleteHappyHour";//删除优惠活动的接口
	
}
