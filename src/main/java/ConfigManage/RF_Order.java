/*
 * Keys for wash orders from creation to checkout. They cover car and card info, status and time
 * status, customer contact and location, damage photos and stage images, checkout type and code,
 * cash change, help code, times, comments, and garage flags. Service names are also given for each
 * step of an order: examine, garage setting out, arrive, start rinse, complete rinse, cancel,
 * completion review and checkout. Further services list orders, read one order, get queue position
 * and help order info, and confirm help and checkout codes. Only key strings are held; the server
 * defines what each value means.
 */
package ConfigManage;

public class RF_Order {
	// 类名
	public static final String Class_Name = "Order";
	public static final String Class_ID = "OrderID";
	
	//订单号
	public static final String RequestField_OrderId="_id";
	
	// 接收字段（通用）
	public static final String RequestField_Car = "Car";// 车辆信息 内部包括描述服务项的List
	public static final String RequestField_Ware = "Ware";// 会员卡信息
	
	public static final String RequestField_State = "State";// 订单状态
	public static final String RequestField_TimeState = "TimeState";// 时间状态 0 表示正常 1 表示晚到 2
																	// 表示已经超时，自动取消
	public static final String RequestField_PhoneNum = "PhoneNum";// 手机号码
	public static final String RequestField_UserID = "UserID";// 用户id
	public static final String RequestField_FirstMessage = "FirstMessage";// 第一阶段信息
																			// 不一定有
	public static final String RequestField_SecondMessage = "SecondMessage";// 第二阶段信息
																			// 不一定有
	public static final String RequestField_CustomerLocation = "CustomerLocation";// 用户的位置
	public static final String RequestField_Images = "Images";// 快速车损评估图片
	public static final String RequestField_Description = "Description";// 其他要求
	public static final String RequestField_FirstStage = "FirstStage";// 第一阶段图片
																		// 不一定有
	public static final String RequestField_SecondStage = "SecondStage";// 第二阶段图片
																		// 不一定有
	public static final String RequestField_ThirdStage = "ThirdStage";// 第三阶段图片
																		// 不一定有
	public static final String RequestField_CheckoutType = "CheckOutType";
	/**
	 * FullSize is the same string as RF_Car.RequestField_FullSize.
	 */
	public static final String RequestField_FullSize = "FullSize";
	public static final String RequestField_ExamineImag = "ExamineImag";
	public static final String RequestField_Cash = "Cash";//找零数值
	// 通用字段
	public static final String RequestField_CreateTime2 = "CreateTime";// 订单申请时间
	public static final String RequestField_HelpCode = "HelpCode";// 请求互助码不一定有
	public static final String RequestField_HelpOrderID = "HelpOrderID";
	public static final String RequestField_Time = "Time";// 洗车完成时间 不一定有
	public static final String RequestField_ExpectTime = "ExpectTime";
	public static final String RequestField_Comment = "Comment";// 评价 不一定有
																// 消费完成之后有评价
	public static final String RequestField_StartDate = "StartDate";
	public static final String RequestField_EndDate = "EndDate";

	public static final String RequestField_Image = "Image";// 快速车损评估大图标图片 只在预约的列表中才使用
	public static final String RequestField_PlateID = "PlateID";// 车牌号 只在预约的列表中才使用
	public static final String RequestField_CheckOutCode = "CheckOutCode";// 结账时的
																			// 结账码
	public static final String RequestField_ID = "ID";// 订单号

	public static final String RequestField_Distinguish = "Distinguish";// 区别用户和车队
																		// 0表示车队
																		// 1表示空闲端
	// 请求方法
	public static final String Request_ExamineOrder = "CarWash.ExamineOrder";// 审核订单接口
	public static final String Request_WashArrive = "CarWash.WashArrive";// 通知车队开始洗车接口
	public static final String Request_WashStartRinse = "CarWash.WashStartRinse";// 洗车开始清洗接口
	public static final String Request_WashCompleteRinse = "CarWash.WashCompleteRinse";// 完成洗车
	public static final String Request_WashCancel = "CarWash.WashCancel";// 洗车取消接口
	public static final String Request_WashCompleted = "CarWash.WashCompleted";// 洗车完成对用户评价接口
																				// 提交评价
	public static final String Request_WashCheckOut = "CarWash.WashCheckOut";// 洗车结账接口
																				// 车队确认结账
	public static final String Request_GetWashOrders = "CarWash.GetWashOrders";// 获取订单接口
	public static final String Request_SetServiceProject = "CarWash.SetServiceProject";// 快速车损检测结构上传并新建订单
																						// 包括对应的子
																						// 服务项目
	public static final String Request_GetHelpOrderInfo = "CarWash.GetHelpOrderInfo";// 获取订单号
																						// 并将包含对应的验证码发送给用户
																						// 用于得到结果之后的车队和用户的结果互通接口

	public static final String Request_GetWashQueue = "CarWash.GetWashQueue";// 获取到订单排队的排名和对应的数字
	/**
	 * ConfirmHelpCode has no "CarWash." prefix, unlike the other order services here.
	 */
	public static final String Request_ConfirmHelpCode = "ConfirmHelpCode";// 验证互助码接口
	public static final String Request_UseCheckOutCode="CarWash.UseCheckOutCode";// 验证消费码接口

	/**
	 * GetWashOrder differs from GetWashOrders by one letter, so the two strings must not be
	 * swapped.
	 */
	public static final String Request_GetWashOrder = "CarWash.GetWashOrder";
	public static final String Request_GarageIsGoTo = "CarWash.GarageIsGoTo";// 车队出发接口
	
	
	public static final String RequestField_TroubleType="TroubleType";//故障类型  1：机油不足  2：刹车灯异常  3：水温异常   4：车窗无法关闭   5：汽车启动异常
	/**
	 * AddOrderGarageAccount and isBackMoney are flags in a reply; isBackMoney starts lowercase and
	 * must be read in that case.
	 */
	public static final String RequestField_AddOrderGarageAccount="AddOrderGarageAccount";//计算好的是否结账的标示字段
	public static final String RequestField_isBackMoney="isBackMoney";//是否需要返现标示字段
	public static final String RequestField_ValidationType="ValidationType";//订单类型
	public static final String RequestField_Location="Location";//订单定位字段
	public static final String RequestField_ReservationType="ReservationType";
	public static final String RequestField_TimeList="TimeList";
	/**
	 * The constant is named Closed, but the key sent is "GarageClosed".
	 */
	public static final String RequestField_Closed="GarageClosed";

}
