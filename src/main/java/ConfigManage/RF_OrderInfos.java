/*
 * Keys for an order summary that groups orders by stage: not arrived, waiting, washing, completed
 * service, and the negotiation states. Also names the services for the summary and for help
 * orders.
 */
package ConfigManage;

public class RF_OrderInfos {
	// 类名
	public static final String Class_Name = "OrderInfos";
	public static final String Class_ID = "OrderInfosID";

	// 接收字段
	public static final String RequestField_ID="ID";//用户ID
	
	public static final String RequestField_DiscussionOrder = "DiscussionOrder";// 协商订单
	public static final String RequestField_DiscussionedOrder = "DiscussionedOrder";// 已经结束协商
	public static final String RequestField_DiscussioningOrder = "DiscussioningOrder";// 正在协商
	public static final String RequestField_CompleteService = "CompleteService";// 已经完成服务
	public static final String RequestField_StartRinse = "StartRinse";// 正在洗车
	public static final String RequestField_Wait = "Wait";// 等待洗车
	public static final String RequestField_NoArrived = "NoArrived";// 未到达

	// 请求方法
	public static final String Request_GetOrderInfos = "CarWash.GetOrderInfos";// 获取订单初始信息接口
	/**
	 * The constant name is singular, but the service string is "CarWash.GetHelpOrders".
	 */
	public static final String Request_GetHelpOrder = "CarWash.GetHelpOrders";
}
