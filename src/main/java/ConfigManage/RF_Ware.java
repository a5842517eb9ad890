/*
 * Holds ware request names and field keys as string constants. Both Request_ values start with the
 * CarWash. prefix, while Class_Name, Class_ID and the field keys have no prefix.
 */
package ConfigManage;

public class RF_Ware
{
    public static final String Request_GetPackageSalesRecords = "CarWash.GetPackageSalesRecords";
    /**
     * 获取官方商品，按维修商订单搜索
     */
    public static final String Request_GetGarageOfficialWareList= "CarWash.GetGarageOfficialWareList";

    public static final String Class_Name = "Ware";
    /**
     * Class_ID holds WareID, while the ware's own ID key below is the plain text ID.
     */
    public static final String Class_ID = "WareID";

    /**
     * 商品 ID
     */
    public static final String RequestField_ID = "ID";
    public static final String RequestField_Name = "Name";
    public static final String RequestField_Type = "Type";
    public static final String RequestField_Value = "Value";// 1025:50%, 1030:50% Need parse.
    public static final String RequestField_Description = "Description";
    public static final String RequestField_Hot = "Hot";
    public static final String RequestField_Official = "Official";// 是否是官方的.
    public static final String RequestField_Price = "Price";
    /**
     * Count and SaleCount are separate key strings.
     */
    public static final String RequestField_Count = "Count";
    /**
     * The same key text as RF_Ticket.RequestField_ExpirationTime.
     */
    public static final String RequestField_ExpireTime = "ExpireTime";
    public static final String RequestField_SaleCount = "SaleCount";
    public static final String RequestField_Time = "Time";
    public static final String RequestField_SourceType = "SourceType";//1001店内赠送，1002网络下单
    public static final String RequestField_Bargains="Bargains";//砍价标志。0－正常价格，1--砍价价格
}
