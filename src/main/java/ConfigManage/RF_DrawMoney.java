/*
 * Keys for withdrawals from the account: withdrawal ID, balance, amount drawn and the amounts
 * before and after, plus the services to withdraw and to read withdrawal history.
 */
package ConfigManage;

/**提现金额**/
public class RF_DrawMoney {
	public static final String Class_Name="DrawMoney";
	public static final String Class_ID="DrawMoneyID";
	public static final String RequestField_ID="ID";//提款ID
	public static final String RequestField_Balances="Balances";//资金余额
	public static final String RequestField_DrawAmount="DrawAmount";//提款金额
	public static final String RequestField_AmountBeforDraw="AmountBeforDraw";//提款前金额
	public static final String RequestField_AmountAfterDraw="AmountAfterDraw";//提款后金额
	
	
	public static final String Request_DrawMoney="CarWash.DrawMoney";//从账号里面提现的接口
	public static final String Request_GetDrawMoneyHistory="CarWash.GetDrawMoneyHistory";//获取提现记录
	
}
