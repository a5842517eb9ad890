/*
 * Keys for a user's personal profile and account: ID, safety level, names, phone, ID card, email,
 * icon, points, experience, password and new password, gender and country code. Also names the
 * services to recover a password, change the profile, change a password and read user info. These
 * service names carry no "CarWash." prefix.
 */
package ConfigManage;

public class RF_Personal {
	//类名
	public static final String Class_Name="Personal";
	
	//字段
	public static final String RequestField_UserID="UserID";//用户ID
	/**
	 * Per its note, Safeness counts filled items, one point each: a user with a password and a
	 * phone but no email or ID card scores 2 of 4.
	 */
	public static final String RequestField_Safeness="Safeness";//安全度 总共4个等级，用户密码（+1），用户邮箱（+1），身份证号（+1），用户手机号（+1）
	public static final String RequestField_UserName="UserName";//用户名称
	public static final String RequestField_PhoneNumber="PhoneNum";//用户电话号码
	public static final String RequestField_IdentityCard="IdentityCard";//用户身份证
	public static final String RequestField_Email="Email";//用户email
	public static final String RequestField_Icon="Icon";//用户头像链接
	public static final String RequestField_Integral="Integral";//用户积分
	public static final String RequestField_Exp="Exp";//用户经验值
	public static final String RequestField_Password="Password";//用户密码
	/**
	 * The key is "Nickname" with a lowercase n, while the constant says NickName; the string is
	 * what the server matches.
	 */
	public static final String RequestField_NickName="Nickname";//用户昵称
	public static final String RequestField_Sex="Sex";//性别,0为男，1为女
	public static final String RequestField_NewPassword="NewPassword";//新密码
	public static final String RequestField_ID="ID";
	/**
	 * The key is "Truename" with a lowercase n, while the constant says TrueName.
	 */
	public static final String RequestField_TrueName="Truename";//用户姓名
	public static final String RequestField_CountryCode="CountryCode";
	
	//请求方法
	public static final String Request_FindPassword="FindPassword";
	/**
	 * The constant is ModifyPersonalInfo, but the service string is "ChangePersonalInfo".
	 */
	public static final String Request_ModifyPersonalInfo="ChangePersonalInfo";
	public static final String Request_ChangePassword="ChangePassword";
	public static final String Request_GetUserInfo="GetUserInfo";
}
