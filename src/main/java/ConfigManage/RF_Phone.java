/*
 * Holds the phone key names; Class_Name and RequestField_PhoneNumber share the text PhoneNum.
 */
package ConfigManage;

public class RF_Phone
{
    public static final String Class_Name = "PhoneNum";

    public static final String RequestField_CountryCode = "CountryCode";
    public static final String RequestField_PhoneNumber = "PhoneNum";
}
