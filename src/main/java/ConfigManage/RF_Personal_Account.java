/*
 * Groups the string constants for personal-account requests. Each Request_ constant holds a
 * request name, and the RequestField_ constants listed under it hold field keys. These are
 * compile-time constants, so Java copies their values into the classes that use them, and changing
 * a value here means rebuilding those classes.
 */
package ConfigManage;

/**
 * 个人账户相关的表
 */
public class RF_Personal_Account {
    /**
     * 我的特权相关RequestField
     */
    public static final String Request_Privilege="Privilege";
    public static final String RequestField_PrivilegeData="PrivilegeDescription";

    /**
     * 我的账户的RequestField
     */
    public static final String Request_UserAccount="UserAccount";
    public static final String RequestField_Balances="Balances";//余额
    public static final String RequestField_RealName="RealName";//姓名
    /**
     * The constant name and its key text differ; the text here is Prompt.
     */
    public static final String RequestField_protected="Prompt";//提现操作需要的权限
    public static final String RequestField_IdCardType="CardType";//身份证类型

    /**
     * 用户充值相关的RequestField---用户个人账户的一部分
     */
    public static final String Request_ExistCard="ExistCard";
    /**
     * Holds the same text, PhoneNum, as RF_Phone.RequestField_PhoneNumber and
     * RF_RepairOrders.RequestField_PhoneNum.
     */
    public static final String RequestField_CardPhoneNum="PhoneNum";//手机号码，再获取验证码的时候，手机号码作为一个参数
    public static final String RequestField_Expenditure="Expenditure";//用户当前账户的余额

    /**
     * 添加银行卡相关的RequestField---用户个人账户的一部分
     */
    public static final String Request_AddBankCard="AddBankCard";
    /*手机号码已经在上面声明*/

    /**
     * 提现用户的RequestField
     */
    public static final String Request_UserWithdrawals="UserWithdrawals";
    public static final String RequestField_WithdrawalAmount="WithdrawalAmount";//提现金额

    /**
     * 历史交易明细相关的RequestField
     */
    public static final String RequestField_TransactionDetailed="TransactionDetailed";
    /**
     * The group starts with TransactionDetailed, which has the RequestField_ prefix, not a
     * Request_ one.
     */
    public static final String RequestField_ItemList="ItemList";//表示交易明细的列表
    public static final String RequestField_Descriptions="Description";
    public static final String RequestField_Time="Time";
    public static final String RequestField_PayPrice="PayPrice";//交易的金额




}
