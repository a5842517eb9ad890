/*
 * Keys for a car record: class name and ID key, plate and engine number, size flag, registration
 * time, and the brand, series and model levels.
 */
package ConfigManage;

public class RF_Car {
	//类名
	public static final String Class_Name="Car";	
	//车辆ID
	public static final String Class_ID="CarID";
	//车辆ID   请求DeviceCar时用，接收DeviceCarsBrands时用，增加汽车信息时用
	public static final String RequestField_ID="ID";
	//车辆ID   增加汽车信息时用
	public static final String RequestField_ModelID="ModelID";
	//车牌号
	public static final String RequestField_PlateNumber="PlateID";
	//发动机号
	public static final String RequestField_EngineNumber="EngineID";
	
	/**
	 * FullSize is the same string as RF_Order.RequestField_FullSize, so the size flag uses one key
	 * in both places.
	 */
	public static final String RequestField_FullSize = "FullSize";
	//车辆上牌时间
	public static final String RequestField_OnTheCardTime="OnTheCardTime";
	
	//车型品牌
	public static final String RequestField_Brand = "Brand";
	//车型车系
	public static final String RequestField_Series = "Series";
	//车型型号
	public static final String RequestField_Model = "Model";
	
}
