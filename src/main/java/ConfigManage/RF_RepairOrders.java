/*
 * Collects repair-order request names and field keys as compile-time string constants. The
 * Request_ values start with the CarWash. prefix, while Class_Name, Class_ID and the RequestField_
 * keys have no prefix. Nothing in this class ties a field key to any single request.
 */
package ConfigManage;

public class RF_RepairOrders
{
    public static final String Request_GetRepairOrder = "CarWash.GetRepairOrder";
    public static final String Request_GetRepairOrders = "CarWash.GetRepairOrders";
    public static final String Request_RepairTakeaway = "CarWash.RepairTakeaway";
    //编辑界面
    public static final String Request_ModifyRepairReservationTime = "CarWash.ModifyRepairReservationTime";
    /**
     * 师傅开始维修
     */
    public static final String Request_RepairStartServer = "CarWash.RepairStartServer";
    /**
     * The spelling Complate is part of the string value itself. Renaming the constant leaves the
     * value as it is, but editing the value changes the request name.
     */
    public static final String Request_RepairServerComplate = "CarWash.RepairServerComplate";
    public static final String Request_SetEstimateTakeAwayTime = "CarWash.SetEstimateTakeAwayTime";

    /**
     * 派工页获取日期
     */
    public static final String Request_GetRepairBookingInfo = "CarWash.GetRepairBookingInfo";
    /**
     *派工中 按维修日获取数据
     */
    public static final String Request_GetDayRepairOrders="CarWash.GetDayRepairOrders";
    /**
     * 提交派工信息
     */
    public static final String Request_GetDiscussionOrders="CarWash.GetDiscussionOrders";
    /**
     * 获取维修商接单信息
     */
    public static final String Request_GetDiscussionOrder="CarWash.GetDiscussionOrder";

    /**
     * Class_Name is the plural RepairOrders, while Class_ID is built on the singular,
     * RepairOrderID.
     */
    public static final String Class_Name = "RepairOrders";
    public static final String Class_ID = "RepairOrderID";

    public static final String RequestField_ID = "ID";
    public static final String RequestField_Time = "Time";
    public static final String RequestField_PhoneNum = "PhoneNum";
    public static final String RequestField_Type = "Type";
    public static final String RequestField_UnReadMessage = "UnReadMessage";
    public static final String RequestField_Day="Day";
    public static final String RequestField_RepairTimeQueueList="RepairTimeQueueList";
    /**
     * Same key text as RF_TimeQueueList.RequestField_RepairBookingSheets, whose constant name is
     * plural.
     */
    public static final String RequestField_BookingSheet="BookingSheet";//可预约数据
    public static final String RequestField_TakeAwayTime = "TakeAwayTime";
    /**
     * The constant says Miles, but the key text is Mileage.
     */
    public static final String RequestField_Miles="Mileage";//里程数

    public static final String RequestField_State = "State";
    public static final String RequestField_Description = "Description";
    public static final String RequestField_ExpectTime = "ExpectTime";//接单信息
}
