/*
 * Holds only the class name key for a permission object.
 */
package ConfigManage;

public class RF_Permission {

	//类名
	public static final String Class_Name="Permission";
}
