/*
 * Key names shared across requests and replies: the outer request key, login and user identity
 * fields, the item list and message, the result code, the device sub-object keys, app fields, and
 * the account service names such as register and login. Each constant is only a string key, so
 * changing a value changes the wire name the server must match.
 */
package ConfigManage;

public class RF {
	//请求参数通用字段
	public static final String RequestField_Request="Request";
	public static final String RequestField_IdentifyCode="IdentifyCode";
	public static final String RequestField_RID="RID";
	public static final String RequestField_UserID="UserID";
	public static final String RequestField_UserToken="UToken";
	public static final String RequestField_AuthedUserID="AuthedUserID";
	public static final String RequestField_ItemList="ItemList";
	public static final String RequestField_Message="Message";
	//返回参数通用字段
	public static final String ResultField_Code="Code";
	/**
	 * The PRF_DeviceField_* values repeat those in RF_DeviceInfo, so both classes give the same
	 * keys inside the Device object.
	 */
	public static final String PRF_DeviceField_ID="ID";
	public static final String PRF_DeviceField_Name="Name";
	public static final String PRF_DeviceField_Language="Language";//语言
	public static final String PRF_DeviceField_Version="Ver";//程序版本
	public static final String PRF_DeviceField_OS="OS";//系统版本
	public static final String PRF_RequestField_DeviceInfo="Device";
	public static final String RF_RequestField_App="App";
	public static final String RF_RequestField_AppVersion="AppVer";
	//请求服务源
	public static final String Request_UserRegister="UserRegister";
	public static final String Request_Login="Login";
	public static final String Request_AutoLogin="AutoLogin";
	public static final String Request_GetIdentifyCode="GetIdentifyCode";

	
}
