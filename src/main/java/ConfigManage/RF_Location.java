/*
 * Class name and the longitude and latitude keys for a location object.
 */
package ConfigManage;

public class RF_Location {
	//类名
	public static final String Class_Name="Location";
	//请求值
	public static final String RequestField_Lon="Lon";
	public static final String RequestField_Lat="Lat";
}
