/*
 * Class name and the two keys for an extra payment entry, its type and its content.
 */
package ConfigManage;

public class RF_OtherPayInfo {

	public static final String Class_Name="OtherPayInfo";
	public static final String RequestField_OtherPayType="OtherPayType";//arithmetic运算方式 BonusPoint 奖励积分 number value
	public static final String RequestField_OtherPayContent="OtherPayContent";//只有価仃为1、usebalance使用余额时，该数值有效，
}
