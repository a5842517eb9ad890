/*
 * Keys for the detailed account ledger: the balances, garage and order IDs, and for each entry a
 * price, its source type and a description, plus the service that returns it.
 */
package ConfigManage;

public class RF_GetGarageAccountDetailed {
	
	public static final String Request_GetGarageAccountDetailed="CarWash.GetGarageAccountDetailed";
	public static final String Class_Name="GetGarageAccountDetailed";
	public static final String Class_ID="GetGarageAccountDetailedID";
	
	/**
	 * Balances and UnavailableBalances are the same strings as in RF_GarageAccount.
	 */
	public static final String RequestField_Balances="Balances";//帐户余额
	public static final String RequestField_UnavailableBalances="UnavailableBalances";//不可用帐户余额
	public static final String RequestField_GarageID="GarageID";//车队ID
	public static final String RequestField_OrderID="OrderID";//订单ID
	public static final String RequestField_Price="Price";//费用金额
	public static final String RequestField_Type="Type";//费用来源（订单进账，委托清洗）
	public static final String RequestField_Description="Description";//详细描述
	
}
