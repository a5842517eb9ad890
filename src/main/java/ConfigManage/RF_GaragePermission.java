/*
 * Keys for a garage's staff and their permissions: garage ID, user ID, name, contact, job title,
 * permission, and the target user when removing a staff member.
 */
package ConfigManage;

public class RF_GaragePermission {

	//类名
	public static final String Class_Name="GaragePermission";
	//车队ID
	public static final String Class_ID="GaragePermissionID";
	//车队ID
	public static final String RequestField_ID="GarageID";
	//人员用户ID
	public static final String RequestField_UID="UID";
	//人员名字
	public static final String RequestField_Name="Name";
	//人员联系方式
	public static final String RequestField_Address="Address";
	//人员职务
	public static final String RequestField_JobName="JobName";
	//权限
	public static final String RequestField_Permision="Permission";
	//目标用户id(删除人员信息时用)
	public static final String RequestField_TargetUserID="TargetUserID";
	
}
