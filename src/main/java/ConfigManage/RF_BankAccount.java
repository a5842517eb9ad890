/*
 * Service names for updating and reading bank account details, with keys for bank name, card
 * number, opening bank, holder name, content and create time, plus a start and end date for the
 * frozen and available funds query.
 */
package ConfigManage;

public class RF_BankAccount {

	//类名
	public static final String Class_Name="BankAccount";
	//发送请求
	//银行账户更新请求
	public static final String Request_EditBankInfo="CarWash.EditBankInfo";
	//获取账户信息请求
	public static final String Request_GetEditBankInfo="CarWash.GetEditBankInfo";
	
	//发送字段
	//银行名称
	public static final String RequestField_BankName="BankName";
	//银行卡号
	public static final String RequestField_CardNumber="CardNumber";
	//开户行的名称
	public static final String RequestField_OpeningBank="OpeningBank";
	//持卡人姓名
	public static final String RequestField_AccountName="AccountName";
	//增加的值
	public static final String RequestField_Content="Content";
	//时间
	public static final String RequestField_CreateTime="CreateTime";
	//接收字段
	//冻结资金和可用资金的开始时间
	public static final String RequestField_startDate="StartDate";
	//冻结资金和可用资金的结束时间
	public static final String RequestField_endDate="EndDate";
	
	
}
