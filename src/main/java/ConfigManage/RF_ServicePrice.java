/*
 * Holds the service-price record names, Class_Name and Class_ID, then field keys for its list
 * price, settle price and member price, along with member card count and description.
 */
package ConfigManage;

public class RF_ServicePrice {
    public static final String Class_Name = "ServicePrice";
    public static final String Class_ID = "ServicePriceID";

    public static final String RequestField_ID = "ID";
    /**
     * The value is the plain text Name.
     */
    public static final String RequestField_Name = "Name"; //厂商名
    public static final String RequestField_CarType = "CarType";
    public static final String RequestField_ServiceType = "ServiceType";
    public static final String RequestField_Price = "Price";
    public static final String RequestField_SettlePrice = "SettlePrice";
    public static final String RequestField_MemberPrice = "MemberPrice";
    public static final String RequestField_MemberCardCount = "MemberCardCount";
    public static final String RequestField_Description = "Description";

}
