/*
 * Holds the class name, class ID and field key names for the TimeQueueList record as string
 * constants.
 */
package ConfigManage;

public class RF_TimeQueueList {

    public static final String Class_Name = "TimeQueueList";
    public static final String Class_ID = "TimeQueueListID";

    public static final String RequestField_Label = "Label";
    public static final String RequestField_Day = "Day";
    public static final String RequestField_AvailableDays = "AvailableDays";
    public static final String RequestField_Selected = "Selected";
    /**
     * The key text BookingSheet is singular, though the constant name is plural.
     */
    public static final String RequestField_RepairBookingSheets = "BookingSheet";
    public static final String RequestField_Time = "Time";
    public static final String RequestField_Available = "Available";
    public static final String RequestField_State = "State";
    public static final String RequestField_Orders = "Orders";
}
