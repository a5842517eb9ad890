/*
 * Holds ticket key names and one request name as string constants.
 */
package ConfigManage;

public class RF_Ticket {

    public static final String Class_Name = "Ticket";

    /**
     * The request text is GetUserWares, not GetTickets, so search for usages by the constant, not
     * by its text.
     */
    public static final String Request_GetTickets = "CarWash.GetUserWares";

    public static final String RequestField_ID = "ID";
    public static final String RequestField_Type = "Type";
    public static final String RequestField_Value = "Value";
    public static final String RequestField_Source = "SourceType";
    /**
     * The name marks it as a value of the Source field, not a key; its text is Buy.
     */
    public static final String RequestField_Source_Value_Buy = "Buy";
    public static final String RequestField_Expired = "Expired";
    /**
     * Constant names and key texts differ here: AcquisitionTime holds PullTime and ExpirationTime
     * holds ExpireTime.
     */
    public static final String RequestField_AcquisitionTime = "PullTime";
    public static final String RequestField_ExpirationTime = "ExpireTime";
    public static final String RequestField_State = "State";
    public static final String RequestField_Content = "Content";
    public static final String RequestField_Used = "Used";
}
