/*
 * Keys for garage membership card packages and for the records of recharging and using cards:
 * garage, name, price, count, use number, plate and remaining count, plus services to list
 * packages and both kinds of record.
 */
package ConfigManage;

/**上架套餐**/
public class RF_GarageMemberCardPackage {
	public static final String Class_ID="GarageMemberCardPackageID";
	public static final String Class_Name="GarageMemberCardPackage";
	/**
	 * Number and Measure both map to "Count", so either constant reads the same field.
	 */
	public static final String RequestField_Number = "Count";
	public static final String RequestField_WareName = "Name";
	/**
	 * Pay and Price both map to "Price".
	 */
	public static final String RequestField_Pay = "Price";
	public static final String RequestField_Measure = "Count";
	public static final String RequestField_UseNum = "UseNum";
	
	/**车队我的会员卡**/
	public static final String RequestField_GarageID="GarageID";//车队ID
	public static final String RequestField_Price="Price";//车队套餐费用
	/**
	 * UseName and ServicePrice share the value "ServicePrice"; the notes split them by use, but
	 * the same key is sent for both.
	 */
	public static final String RequestField_UseName="ServicePrice";//doNotWash用于会员卡开卡
	public static final String RequestField_ServicePrice="ServicePrice";//doNotWash用于会员卡充值解冻消费
	public static final String RequestField_Plate="PlateID";//车牌号
	
	/**
	 * The remaining-count key is MemberCardCount, not Count, so it stays apart from the package
	 * count above.
	 */
	public static final String RequestField_SurplusNum="MemberCardCount";//会员卡剩余次数
	
	
	public static final String Request_GetGarageMemberCardPackage="CarWash.GetGarageMemberCardPackage";//获取车队套餐的接口
	public static final String Request_GetMemberCardRechargeRecord="CarWash.GetMemberCardRechargeRecord";//获取会员卡充值记录的接口
	public static final String Request_GetMemberCardUseRecord="CarWash.GetMemberCardUseRecord";//获取会员卡使用记录的接口
	
	
}
