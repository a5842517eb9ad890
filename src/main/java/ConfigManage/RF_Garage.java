/*
 * Keys for a garage profile: ID, name, type, description, phone, open state, discount switch,
 * opening hours, rating, permission and booking flags, address, and separate signing and washing
 * prices for small and full-size cars. Also names the services to query permission and staff, read
 * and update the profile, and authorize a garage.
 */
package ConfigManage;

public class RF_Garage {

	//类名
	public static final String Class_Name="Garage";
	
	public static final String Class_ID="GarageID";
	public static final String RequestField_ID="ID";//车队ID
	
	public static final String RequestField_Name="Name";//车队名字
	public static final String RequestField_Type="Type";//车队类型
	public static final String RequestField_Description="Description";//车队简介
	public static final String RequestField_PhoneNum="PhoneNum";//车队电话
	public static final String RequestField_Running="Running";//是否营业	
	public static final String RequestField_HappyHourSwitch="HappyHourSwitch";//是否开启优惠活动
	public static final String RequestField_StartTime="StartTime";//开始营业时间
	public static final String RequestField_CloseTime="CloseTime";//结束营业时间
	public static final String RequestField_Stars="Stars";//车队评分
	/**
	 * The constant is spelled Permision, but its value is "Permission", the same string
	 * RF_GaragePermission uses.
	 */
	public static final String RequestField_Permision="Permission";//是否具有权限
	public static final String RequestField_CanBespeak="CanBespeak";//是否可以被预约
	public static final String RequestField_Address="Address";
	/**
	 * Price keys are short codes: SSSP and SSP for small cars and FSSP and FSP for full-size cars,
	 * each pair being signing fee then washing fee.
	 */
	public static final String RequestField_SmallSizeSignedPrice="SSSP";//小型车签装费
	public static final String RequestField_SmallSizePrice="SSP";//小型车清洗费用
	public static final String RequestField_FullSizeSignedPrice="FSSP";//大型车签装费
	public static final String RequestField_FullSizePrice="FSP";//大型车清洗费用
	
	//查询车队权限接口
	public static final String Request_QueryGaragePermission="CarWash.QueryGaragePermission";
	//查询车队人员信息接口
	public static final String Request_QueryGarageStaffs="CarWash.QueryGarageStaffs";
	//获取车队信息接口
	public static final String Request_GetGarageInfo="CarWash.GetGarageInfo";
	//更新车队信息接口
	public static final String Request_SetGarageInfo="CarWash.SetGarageInfo";
	
	/**
	 * GarageAuthorize has no note; it shares the "CarWash." prefix of the other garage services.
	 */
	public static final String Request_GarageAuthorize="CarWash.GarageAuthorize";
	
	
}
