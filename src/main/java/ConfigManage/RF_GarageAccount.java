/*
 * Keys for a garage account summary: available balance, unavailable balance, and a time key for
 * the day queried, plus the service to read it.
 */
package ConfigManage;

public class RF_GarageAccount {

	public static final String Class_Name="GarageAccount";//车队的账户
	public static final String Class_ID="GarageAccountID";
	
	
	public static final String RequestField_Balances="Balances";//资金余额
	public static final String RequestField_UnavailableBalances="UnavailableBalances";//不可用资金
	/**
	 * The key is lowercase "time", unlike the capitalized keys elsewhere, and must be sent in that
	 * case.
	 */
	public static final String RequestField_time="time";//查询账户资金的一天时间
	
	public static final String Request_GetGarageAcconts="CarWash.GetGarageAcconts";//获取车队账户信息接口
	
	
}
