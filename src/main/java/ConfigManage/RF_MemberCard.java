/*
 * Keys for membership cards and the services to list cards for a garage or user, open a card and
 * recharge one. The fields cover owner, card number, use count, service, card type, plate, expiry,
 * creation time, frozen count and source.
 */
package ConfigManage;

/**会员卡**/
public class RF_MemberCard {
	
	public static final String Class_ID="MemberCardID";
	public static final String Class_Name="MemberCard";
	public static final String RequestField_ID="ID";//会员卡ID
	public static final String RequestField_UserID="UserID";//会员卡的所属用户
	public static final String RequestField_MemberID="MemberID";//所属用户（客服ID或者车队）
	public static final String RequestField_MemberCardNum="MemberCardNum";//会员卡卡号
	public static final String RequestField_Count="Count";//会员卡的消费次数
	/**
	 * The constant says ServicePriceName, but the key sent is "ServiceName".
	 */
	public static final String RequestField_ServicePriceName="ServiceName";//消费项目
	public static final String RequestField_CardType="MemberCardType";//会员卡的类型(0是网络会员卡，1是车队的会员卡)
	public static final String RequestField_PlateID="PlateID";//会员卡关联的车牌
	/**
	 * FailureTime maps to "EndDate", the same key used for date range ends in other classes.
	 */
	public static final String RequestField_FailureTime="EndDate";//失效时间
	public static final String RequestField_CreateTime="CreateTime";//开卡时间
	public static final String RequestField_FrozenCount="FrozenCount";//冻结次数
	public static final String RequestField_SourceType="SourceType";//会员卡来源BonusPoint Addition
	
	
	public static final String Request_GetMemberCards="CarWash.GetMemberCards";//获取车队或者用户ID的会员卡列表接口
	public static final String Request_MemberOpenCard="CarWash.MemberOpenCard";//会员卡开卡接口
	public static final String Request_MemberRecharge="CarWash.MemberRecharge";//向会员卡充钱接口
}
