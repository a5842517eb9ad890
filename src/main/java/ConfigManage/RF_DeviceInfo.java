/*
 * Keys inside the Device object, the same strings as the PRF_DeviceField_* constants in RF.
 */
package ConfigManage;

public class RF_DeviceInfo {
	//类名
	public static final String Class_Name="Device";
	
	//字段 ID：设备ID，Name：设备名称，Ver：程序版本，OS：系统版本
	public static final String PRF_DeviceField_ID="ID";
	public static final String PRF_DeviceField_Name="Name";
	public static final String PRF_DeviceField_Language="Language";//语言
	public static final String PRF_DeviceField_Version="Ver";//程序版本
	public static final String PRF_DeviceField_OS="OS";//系统版本
}
