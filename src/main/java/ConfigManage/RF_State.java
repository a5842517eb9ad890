/*
 * Holds the key names State and Time under the class name State.
 */
package ConfigManage;

public class RF_State
{
    public static final String Class_Name = "State";

    public static final String  RequestField_State="State";
    public static final String RequestField_Time="Time";
}
