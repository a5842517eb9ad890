/*
 * Keys for a membership card's operation log: operation ID, count, days, user, card, operation
 * type, optional order ID, time, plate and an optional remark, plus the service to fetch it.
 */
package ConfigManage;

/**查询会员卡记录、**/
public class RF_MemberCardRecord {
	public static final String Class_ID="MemberCardRecordID";
	public static final String Class_Name="MemberCardRecord";
	
	public static final String RequestField_ID="ID";//操作ID
	public static final String RequestField_Count="Count";//消费次数
	public static final String RequestField_Days="Days";//天数
	public static final String RequestField_UserID="UserID";//用户id
	public static final String RequestField_MemberCardID="MemberCardID";//会员卡ID
	public static final String RequestField_RecordType="RecordType";//操作类型
	public static final String RequestField_OrderID="OrderID";//子订单ID不一定有
	public static final String RequestField_CreateTime="CreateTime";//操作时间
	public static final String RequestField_PlateID="PlateID";//订单车辆车牌号
	/**
	 * Remarks maps to "Description", so the remark is read from a key named Description.
	 */
	public static final String RequestField_Remarks="Description";//其它描述不一定有
	
	
	public static final String Request_GetMemberCardRecord="CarWash.GetMemberCardRecord";//获取会员记录接口
}
