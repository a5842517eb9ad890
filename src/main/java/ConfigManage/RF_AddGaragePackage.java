/*
 * Service and field keys for a garage publishing a package: garage, name, price, description and
 * expiry, the service items with their name, count and ID, and the hot, bargain and special-price
 * flags.
 */
package ConfigManage;

/**车队发布套餐接口字段**/
public class RF_AddGaragePackage {

	public static final String Class_ID="AddGaragePackageID";
	public static final String Class_Name="AddGaragePackage";
	
	/**
	 * The service name uses the "CarWash." prefix, like the other garage-side requests.
	 */
	public static final String Request_AddGaragePackage="CarWash.AddGaragePackage";//车队发布套餐接口
	
	public static final String RequestField_GarageID="GarageID";//车队ID
	public static final String RequestField_Name="Name";//套餐名称
	public static final String RequestField_Price="Price";//原价
	public static final String RequestField_Description="Description";//套餐描述
	public static final String RequestField_ExpireTime="ExpireTime";//失效时间（从一张卡开卡开始算起）
	public static final String RequestField_ServiceName="ServiceName";//服务项目名称
	public static final String RequestField_Count="Count";//服务项目次数
	public static final String RequestField_ServicePriceID="ServicePriceID";//服务项目ID
	public static final String RequestField_Hot="Hot";//是否热销商品
	public static final String RequestField_Bargains="Bargains";//是否特价商品
	public static final String RequestField_Value="Value";//套餐特价
	
}
