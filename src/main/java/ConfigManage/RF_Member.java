/*
 * Service and field keys for garage members. The services list members, read one member with their
 * cards, create and bind a member, move all of a member's cards and funds, and remove a member.
 * The fields cover ID, name, phone, binding number, garage, user, card count and card create time.
 */
package ConfigManage;

public class RF_Member {
	public static final String Request_GetMembers="CarWash.GetMembers";//获取车队人员列表接口
	public static final String Request_GetMemberInfoAndCards="CarWash.GetMemberInfoAndCards";//获取车队成员资料及其会员卡接口
	
	public static final String Request_MemberCreate="CarWash.MemberCreate";//录入成员接口
	public static final String Request_MemberBinding="CarWash.MemberBinding";//把成员绑定到车队接口
	public static final String Request_MemberCheckOut="CarWash.MemberCheckOut";//移交成员旗下全部会员卡和资金接口
	public static final String Request_MemberRemove="CarWash.MemberRemove";//移除车队成员接口
	
	
	public static final String Class_Name="Member";
	public static final String Class_ID="MemberID";
	
	public static final String RequestField_ID="ID";//人员ID
	public static final String RequestField_Name="Name";//人员姓名
	public static final String RequestField_PhoneNum="PhoneNum";//电话号码
	public static final String RequestField_MemberNumber="MemberNumber";//人员绑定号
	public static final String RequestField_GarageID="GarageID";//所属车队ID
	public static final String RequestField_UserID="UserID";//用户id
	/**
	 * CardCount maps to the plain "Count" key, the same string RF_MemberCard uses for use count,
	 * so the meaning depends on which object is read.
	 */
	public static final String RequestField_CardCount="Count";//会员卡数量
	public static final String RequestField_CreateTime="CreateTime";//会员卡开卡时间
	
}
