/*
 * Keys for the car model tree: ID, ParentID, Name, and a Type key whose three value constants name
 * the Brand, Series and Model levels.
 */
package ConfigManage;

public class RF_CarModel {
	//类名
	public static final String Class_Name="CarModel";
	//车型ID
	public static final String RequestField_ID="ID";
	//上级ID，根据此字段获取下一级车型
	public static final String RequestField_ParentID="ParentID";
	//车品牌
	public static final String RequestField_Type_Value_Brand = "Brand";
	//车系
	public static final String RequestField_Type_Value_Series = "Series";
	//车型
	public static final String RequestField_Type_Value_Model = "Model";
	//车型类型，发送请求时使用
	public static final String RequestField_Type="Type";
	//车名称
	public static final String RequestField_Name="Name";
	
}
