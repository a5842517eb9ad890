/*
 * Builds the request packets that the car-wash client hands to its socket layer, one static
 * factory per server action, with no fields and no shared state, so calls are independent and can
 * come in any order. Each method creates a new SocketTransferData, sets requestType to the
 * server's action name and fills SendData with named fields, then returns it without sending
 * anything. Most garage actions carry a "CarWash." prefix, while account, login, forum and
 * bank-card actions do not. ID strings are turned into ObjectId values as they are put, so a
 * malformed ID string fails inside the factory before a packet exists.
 */
package ZenriTo;

import DataClass.BankAccountItem;
import DataClass.GarageItem;
import DataClass.GaragePermissionItem;
import DataClass.HappyHourItem;
import DataClass.LocationItem;
import DataClass.OrderItem;
import DataClass.OtherPayInfoItem;

import Utils.MD5;

import java.util.Date;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;
import org.bson.types.ObjectId;

/**
 * 这个类用于生成动作请求的各类参数打包
 */
public class DataRequest {
	/**
	 * App and OS are fixed literals and only AppVer comes from the caller, so the packet always
	 * describes this one client type. The version string is sent as given, with no format check.
	 */
	public static SocketTransferData VersionUpdate(String AppVer){
		//	检测新版本
		SocketTransferData data=new SocketTransferData();
		data.requestType="VersionUpdate";
		
		data.SendData.put("App","CarWash");
		data.SendData.put("OS","Android");
		data.SendData.put("AppVer",AppVer);
		
		return data;
	}
	
	/**
	 * Content goes out verbatim under the fixed App tag; an empty or null string is not rejected
	 * here.
	 */
	public static SocketTransferData Feedback(String Content){
		//	意见反馈
		SocketTransferData data=new SocketTransferData();
		data.requestType="Feedback";
		
		data.SendData.put("App","CarWash");
		data.SendData.put("Content",Content);
		
		return data;
	}

	/**
	 * Both passwords are put exactly as passed, with the old one under the key Password. Unlike
	 * Login, this method applies no MD5.getMD5 step, so any hashing must happen in the caller.
	 */
	public static SocketTransferData ChangePassword(String OldPassword,String NewPassword){
		//	修改登入密码
		SocketTransferData data=new SocketTransferData();
		data.requestType="ChangePassword";
		
		data.SendData.put("Password",OldPassword);
		data.SendData.put("NewPassword",NewPassword);
		
		return data;
	}
	
	/**
	 * The caller picks the field: type becomes the key and NewData its value, so ("Name","Tom")
	 * yields {Name:"Tom"}. One field changes per packet, and the server action is
	 * ChangePersonalInfo, not ModifyPersonalInfo.
	 */
	public static SocketTransferData ModifyPersonalInfo(String type,String NewData){
		//	修改个人资料
		SocketTransferData data=new SocketTransferData();
		data.requestType="ChangePersonalInfo";
		data.SendData.put(type,NewData);
		return data;	
	}
	
	/**
	 * The phone number travels under the key PhoneNum, the same key UserRegister and Login use, so
	 * the code requested here can be matched to the number at registration.
	 */
	public static SocketTransferData GetIdentifyCode(String CountryCode,String PhoneNumber){
		//	获取验证码
		SocketTransferData data=new SocketTransferData();
		data.requestType="GetIdentifyCode";
		
		data.SendData.put("CountryCode",CountryCode);
		data.SendData.put("PhoneNum",PhoneNumber);
		
		return data;		
	}
	
	/**
	 * Carries only the request type; the packet has no fields of its own.
	 */
	public static SocketTransferData GetPersonalInfo(){
		//	获取登入者个人信息
		SocketTransferData data=new SocketTransferData();
		data.requestType="GetUserInfo";
		
		return data;
	}
	
	/**
	 * Password is put as passed, without the MD5.getMD5 step that Login applies. DeviceInfo is
	 * nested whole as a BSON object under Device.
	 */
	public static SocketTransferData UserRegister(String CountryCode,String PhoneNumber,String IdentifyCode,String Password,String App,String AppVersion,BSONObject DeviceInfo){
		//	注册动作
		SocketTransferData data=new SocketTransferData();
		data.requestType="UserRegister";
		
		data.SendData.put("CountryCode",CountryCode);
		data.SendData.put("PhoneNum",PhoneNumber);
		data.SendData.put("IdentifyCode",IdentifyCode);
		data.SendData.put("Password",Password);
		data.SendData.put("App",App);
		data.SendData.put("AppVer",AppVersion);
		
		data.SendData.put("Device",DeviceInfo);
		
		return data;
	}
	
	/**
	 * Reauthenticates from a saved token and user ID instead of a password, and sends no device
	 * info. Both IDs stay plain strings, not ObjectId.
	 */
	public static SocketTransferData AutoLogin(String UserToken,String UserID,String App,String AppVersion){
		//	自动登入
		SocketTransferData data=new SocketTransferData();
		
		data.requestType="AutoLogin";
		data.SendData.put("UToken",UserToken);
		data.SendData.put("UserID",UserID);
		
		data.SendData.put("App",App);
		data.SendData.put("AppVer",AppVersion);
	
		return data;
	}
	
	
	/**
	 * Differs from UserRegister in that the password is hashed before any field is put.
	 */
	public static SocketTransferData Login(String CountryCode,String PhoneNumber,String Password,String App,String AppVersion,BSONObject DeviceInfo){
		// Only m_Password, the result of MD5.getMD5, is placed in the packet; the raw Password
		// argument is never put.
		String m_Password=MD5.getMD5(Password);
		//	登入动作
		SocketTransferData data=new SocketTransferData();
		data.requestType="Login";
		
		data.SendData.put("CountryCode",CountryCode);
		data.SendData.put("PhoneNum",PhoneNumber);
		data.SendData.put("Password",m_Password);
		data.SendData.put("App",App);
		data.SendData.put("AppVer",AppVersion);
		data.SendData.put("Device",DeviceInfo);
		
		return data;
	}
	
	/**
	 * No payload; the action name alone identifies the query.
	 */
	public static SocketTransferData QueryGaragePermission(){
		//	获取店铺权限
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.QueryGaragePermission";
		
		return data;
	}
	
	/**
	 * new ObjectId throws IllegalArgumentException when GarageID is not a valid 24-hex-character
	 * ObjectId string, so the packet is never built for a bad ID. The same holds for every
	 * ObjectId conversion below.
	 */
	public static SocketTransferData QueryGaragePersonnelPermission(String GarageID){
		//	查询店铺人员列表
		SocketTransferData data=new SocketTransferData();
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.requestType="CarWash.QueryGarageStaffs";

		return data;
	}
	
	/**
	 * Grants a person rights in a garage. Exactly one of PhoneNum or TargetUserID is sent, chosen
	 * by the length of item.getUID().
	 */
	public static SocketTransferData GarageAuthorize(String GarageID , GaragePermissionItem item){
		//	授权店铺
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GarageAuthorize";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		// An 11-character UID is treated as a phone number and sent as PhoneNum; any other length,
		// such as a 24-character ID, goes as TargetUserID. A null UID throws NullPointerException
		// here.
		if(item.getUID().length()==11){
			data.SendData.put("PhoneNum",item.getUID());
		}else{
			data.SendData.put("TargetUserID",item.getUID());
		}
		
		data.SendData.put("Name",item.getName());
		data.SendData.put("JobName",item.getJobName());
		// The permission set is read through item.getPermission().getPermissions(), so
		// item.getPermission() must not return null.
		data.SendData.put("Permission",item.getPermission().getPermissions());

		return data;
	}
	
	public static SocketTransferData GetGarageInfo(String GarageID){
		//	获取店铺资讯
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetGarageInfo";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;
	}
	
	public static SocketTransferData SetGarageInfo(String GarageID,GarageItem garage){
		//	设置店铺资料
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.SetGarageInfo";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;
	}
	
	/**
	 * Generic single-field setter: Request becomes the key and value is put untouched, so
	 * ("Name","Shop A") sends {GarageID, Name:"Shop A"}. The value may be any type the SendData
	 * put accepts.
	 */
	public static SocketTransferData SetGarageInfo(String GarageID,String Request,Object value){
		//	设置店铺资料
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.SetGarageInfo";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put(Request,value);
		return data;	
	}
	
	/**
	 * The account is converted with ToBsonObject and nested under BankAccount; a null BankAccount
	 * throws NullPointerException before the packet is returned.
	 */
	public static SocketTransferData EditBankInfo(String GarageID,BankAccountItem BankAccount){
		//	编辑银行账户资料
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.EditBankInfo";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("BankAccount",BankAccount.ToBsonObject());
		return data;	
	}
	
	/**
	 * This and the following garage queries send GarageID alone, so requestType is the only thing
	 * that tells them apart.
	 */
	public static SocketTransferData GetGarageComments(String GarageID){
		//	获取店铺评论
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetGarageComments";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
	
	public static SocketTransferData GetGarageComplaints(String GarageID){
		//	获取店铺投诉
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetGarageComplaints";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
	
	public static SocketTransferData GetWashQueue(String GarageID){
		//	获取洗车队列
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetWashQueue";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
	
	public static SocketTransferData GetOrderInfos(String GarageID){
		//	获取订单资讯
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetOrderInfos";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
	
	public static SocketTransferData GetHelpOrder(String GarageID){
		//	获取求助请求
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetHelpOrders";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
	/**
	 * type is sent as an int under Type without any range check; the meaning of each value is
	 * decided by the server.
	 */
	public static SocketTransferData GetDiscussionOrders(String GarageID,int type){
		//	获取线上修车订单
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetDiscussionOrders";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("Type", type);
		return data;	
	}
	public static SocketTransferData GetRepairOrders(String GarageID){
		//	获取维修预约
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetRepairOrders";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
	/**
	 * The repair order ID is sent under the key SourceID, not RepairOrderID. Content is an Object
	 * and is put as given, so text or other values pass through unchanged, with Type telling the
	 * receiver which.
	 */
	public static SocketTransferData SaveChatLog(String RepairOrderID,String GarageID,String Type,Object Content){
		//	老板发送消息
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.SaveChatLog";
		data.SendData.put("SourceID",new ObjectId(RepairOrderID));
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("Type",Type);
		data.SendData.put("Content", Content);
		return data;	
	}
	/**
	 * This action name carries no "CarWash." prefix, unlike the other repair-order actions around
	 * it, and must stay as written to match the server.
	 */
	public static SocketTransferData CancelDiscussionOrder(String RepairOrderID,String GarageID){
		//	取消线上修车订单
		SocketTransferData data=new SocketTransferData();
		data.requestType="CancelDiscussionOrder";
		data.SendData.put("RepairOrderID",new ObjectId(RepairOrderID));
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
	public static SocketTransferData CheckRepairChatLog(String GarageID){
		//	检测新的修车聊天讯息
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.CheckRepairChatLog";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
	/**
	 * enable is sent as Enabled alongside the two converted IDs; the method itself does not filter
	 * messages.
	 */
	public static SocketTransferData GetNewChatItems(String RepairOrderID,String GarageID,boolean enable){
		//	读取新的聊天讯息
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetNewChatItems";
		data.SendData.put("Enabled",enable);
		data.SendData.put("RepairOrderID",new ObjectId(RepairOrderID));
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
	
	/**
	 * content must be an ObjectId hex string, sent as GfsID; any other string throws
	 * IllegalArgumentException.
	 */
	public static SocketTransferData GetGfsData(String content){
		//	读取GFS文件数据
		SocketTransferData data=new SocketTransferData();
		data.requestType="GetGfsData";
		data.SendData.put("GfsID",new ObjectId(content));
		return data;
	}
	/**
	 * The server action is GetDayRepairOrders. Time is sent as the full Date, not cut to the start
	 * of the day, so any rounding is left to the server.
	 */
	public static SocketTransferData GetSelectTimeRepairOrders(String GarageID,Date Time){
		//	获取维修预约时间段内的数据
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetDayRepairOrders";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("Time",Time);
		return data;	
	}
	/**
	 * The estimated pickup Date is passed unchanged; a null date is put as null.
	 */
	public static SocketTransferData SetEstimateTakeAwayTime(String RepairOrderID,Date TakeAwayTime){
		//	设置预计提车时间
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.SetEstimateTakeAwayTime";
		data.SendData.put("RepairOrderID",new ObjectId(RepairOrderID));
		data.SendData.put("TakeAwayTime",TakeAwayTime);
		return data;	
	}
	
	/**
	 * Day is sent as a full Date, with no truncation done here.
	 */
	public static SocketTransferData GetRepairBookingInfo(String GarageID,Date Day){
		//	获取维修预约时间段内的数据
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetRepairBookingInfo";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("Day",Day);
		return data;	
	}
	/**
	 * _IsSelect is sent under Available together with the slot time, so the same call can open or
	 * close a slot.
	 */
	public static SocketTransferData ModifyRepairReservationTime(String GarageID,Date time,boolean _IsSelect){
		//	设置修车预约选择时间
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.ModifyRepairReservationTime";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("Available",_IsSelect);
		data.SendData.put("Time",time);
		return data;	
	}
	
	/**
	 * Both IDs are converted; if either string is invalid the constructor throws before the packet
	 * is returned.
	 */
	public static SocketTransferData GetRepairOrder(String GarageID,String OrderID){
		//	获取维修预约订单数据
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetRepairOrder";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("OrderID",new ObjectId(OrderID));
		return data;			
	}
	
	public static SocketTransferData GetDiscussionOrder(String GarageID,String OrderID){
		//	获取线上修车订单
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetDiscussionOrder";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("OrderID",new ObjectId(OrderID));
		return data;			
	}
	/**
	 * The server action name is RepairStartServer, and only the order ID is sent, with no
	 * GarageID.
	 */
	public static SocketTransferData StartRepairOrder(String RepairOrderID){
		//	开始服务
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.RepairStartServer";
		data.SendData.put("RepairOrderID",new ObjectId(RepairOrderID));
		return data;	
	}
	
	/**
	 * The action string RepairServerComplate must match the server's name exactly, so it is kept
	 * as written.
	 */
	public static SocketTransferData FinishRepairOrder(String RepairOrderID,String GarageID){
		//	完成服务
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.RepairServerComplate";
		data.SendData.put("RepairOrderID",new ObjectId(RepairOrderID));
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;		
	}
	
	public static SocketTransferData RepairCarTakeAway(String RepairOrderID){
		//	维修提车
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.RepairTakeaway";
		data.SendData.put("RepairOrderID",new ObjectId(RepairOrderID));
		return data;	
	}
	/**
	 * StartDate-only overload of GetWashOrders; the three-argument overload below sends the same
	 * action with an EndDate as well.
	 */
	public static SocketTransferData GetWashOrders(String GarageID,Date StartDate){
		//	获取洗车订单
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetWashOrders";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("StartDate",StartDate);
		return data;	
	}
	
	public static SocketTransferData GetWashOrder(String GarageID,String OrderID){
		// 获取洗车订单
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetWashOrder";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("OrderID",new ObjectId(OrderID));
		return data;			
	}
	
	/**
	 * HappyHourID is optional. null leaves the key out entirely, while an empty string is not
	 * filtered here and reaches new ObjectId, which throws.
	 */
	public static SocketTransferData SetServiceProject(String GarageID,String OrderID,String ServicePriceID,String HappyHourID){
		// 设置洗车服务
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.SetServiceProject";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("OrderID",new ObjectId(OrderID));
		data.SendData.put("ServicePriceID",new ObjectId(ServicePriceID));
		
		if(HappyHourID!=null)
			data.SendData.put("HappyHourID",new ObjectId(HappyHourID));
		
		return data;			
	}
	
	/**
	 * Same action as the two-argument overload, with both range ends put even when null.
	 */
	public static SocketTransferData GetWashOrders(String GarageID,Date StartDate,Date EndDate){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetWashOrders";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("StartDate",StartDate);
		data.SendData.put("EndDate",EndDate);
		return data;	
	}
	
	/**
	 * FullSize is a boxed Boolean, so a null value is put as null instead of false.
	 */
	public static SocketTransferData WashArrive(String GarageID,String PlateID,Boolean FullSize){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.WashArrive";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("PlateID",PlateID);
		data.SendData.put("FullSize",FullSize);
		return data;		
	}
	
	/**
	 * Unlike SetServiceProject, a null or empty ID still writes the key, with a null value. For
	 * example, ("g","A1","",null) sends ServicePriceID:null and HappyHourID:null, so both keys are
	 * always present.
	 */
	public static SocketTransferData WashArrive(String GarageID,String PlateID,String ServicePriceID,String HappyHoursID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.WashArrive";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("PlateID",PlateID);
		
		if(ServicePriceID!=null&&!ServicePriceID.equals(""))
			data.SendData.put("ServicePriceID",new ObjectId(ServicePriceID));
		else
			data.SendData.put("ServicePriceID",null);
		
		if(HappyHoursID!=null&&!HappyHoursID.equals(""))
			data.SendData.put("HappyHourID",new ObjectId(HappyHoursID));
		else
			data.SendData.put("HappyHourID",null);
			
		return data;
	}
	
	/**
	 * This method and WashStartRinse, WashCompleted and WashCancel share the same OrderID,
	 * GarageID and PlateID payload; only requestType differs, and no order of calls is enforced
	 * here.
	 */
	public static SocketTransferData WashCompleteRinse(String OrderID,String GarageID,String PlateID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.WashCompleteRinse";
		data.SendData.put("OrderID",new ObjectId(OrderID));
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("PlateID",PlateID);
		return data;
	}
	
	public static SocketTransferData WashCompleted(String OrderID,String GarageID,String PlateID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.WashCompleted";
		data.SendData.put("OrderID",new ObjectId(OrderID));
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("PlateID",PlateID);
		return data;
		
	}
	
	public static SocketTransferData WashCancel(String OrderID,String GarageID,String PlateID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.WashCancel";
		data.SendData.put("OrderID",new ObjectId(OrderID));
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("PlateID",PlateID);
		return data;		
	}
	
	public static SocketTransferData WashStartRinse(String OrderID,String GarageID,String PlateID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.WashStartRinse";
		data.SendData.put("OrderID",new ObjectId(OrderID));
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("PlateID",PlateID);
		return data;
	}
	
	/**
	 * FullSize is read from the order object rather than passed in, so order must not be null.
	 * CheckoutType is sent as given under CheckOutType.
	 */
	public static SocketTransferData WashCheckOut(String OrderID,String GarageID,String PlateID,String CheckoutType,OrderItem order){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.WashCheckOut";
		data.SendData.put("OrderID",new ObjectId(OrderID));
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("PlateID",PlateID);
		data.SendData.put("CheckOutType",CheckoutType);
		data.SendData.put("FullSize",order.get_FullSize());
		return data;
	}
	
	/**
	 * PlateID is optional and left out when null; CheckOutCode is always put, even if null.
	 */
	public static SocketTransferData UseCheckOutCode(String GarageID,String CheckOutCode,String PlateID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.UseCheckOutCode";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		if(PlateID!=null)
			data.SendData.put("PlateID",PlateID);
		data.SendData.put("CheckOutCode",CheckOutCode);
		return data;
	}
	
	/**
	 * Every ID is converted to ObjectId, and the member card is charged against the given order.
	 */
	public static SocketTransferData MemberCheckOut(String MemberCardID,String OrderID, String GarageID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.MemberCheckOut";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("MemberCardID",new ObjectId(MemberCardID));
		data.SendData.put("OrderID",new ObjectId(OrderID));
		return data;
	}
	
	/**
	 * Uses the same WashCheckOut action as WashCheckOut, but sends no PlateID or FullSize. Instead
	 * it nests OtherPayInfo.ToBsonObject(), so OtherPayInfo must not be null.
	 */
	public static SocketTransferData OtherPayCheckOut(String OrderID,String GarageID,String CheckoutType,OtherPayInfoItem OtherPayInfo){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.WashCheckOut";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("OrderID",new ObjectId(OrderID));
		data.SendData.put("CheckOutType",CheckoutType);
		data.SendData.put("OtherPayInfo",OtherPayInfo.ToBsonObject());
		return data;
	}
	
	/**
	 * Each field is copied from the item through its getters, and the dates are put as returned,
	 * including null. The happy hour ID is not sent; the server assigns it.
	 */
	public static SocketTransferData AddHappyHour(String GarageID,HappyHourItem item){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.AddHappyHour";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		
		data.SendData.put("StartDate",item.get_StartDate());
		data.SendData.put("EndDate",item.get_EndDate());
		
		data.SendData.put("DiscountOff",item.get_DiscountOff());
		data.SendData.put("Title",item.get_Title());
		data.SendData.put("Message",item.get_Message());
		return data;
	}
	
	/**
	 * Removes one happy hour by ID within the garage; both strings must be valid ObjectId hex.
	 */
	public static SocketTransferData DeleteHappyHour(String GarageID,String HappyHourID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.DeleteHappyHour";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("HappyHourID",new ObjectId(HappyHourID));
		
		return data;
		
	}
	/**
	 * Lists the garage's happy hours; the payload is GarageID alone.
	 */
	public static SocketTransferData GetHappyHours(String GarageID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetHappyHours";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;
	}
	
	/**
	 * Both range ends are put unconditionally, so null dates reach the server as null values.
	 */
	public static SocketTransferData WashStats(String GarageID,Date StartDate,Date EndDate){
		//	洗车统计
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.WashStats";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("StartDate",StartDate);
		data.SendData.put("EndDate",EndDate);
		return data;	
	}
	
	/**
	 * DrawAmount is an int put as given; no check is made here for zero or negative amounts.
	 */
	public static SocketTransferData DrawMoney(String GarageID,int DrawAmount){
		//	提现
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.DrawMoney";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("DrawAmount",DrawAmount);
		return data;	
	}
	
	public static SocketTransferData GetDrawMoneyHistory(String GarageID){
		//	获取提现记录
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetDrawMoneyHistory";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
	
	/**
	 * Each date is optional on its own: a null start with a set end sends only EndDate.
	 */
	public static SocketTransferData GetEditBankInfo(String GarageID,Date startDate,Date endDate){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetEditBankInfo";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		if(startDate!=null)
			data.SendData.put("StartDate",startDate);
		if(endDate!=null)
			data.SendData.put("EndDate",endDate);
		return data;	
	}
	
	public static SocketTransferData GetGarageAcconts(String GarageID){
		//	获取店铺账户
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetGarageAcconts";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
	/**
	 * For example, startDate set and endDate null sends neither date, only GarageID.
	 */
	public static SocketTransferData GetNMCount(String GarageID,Date startDate,Date endDate){
		//	日期只在起止都提供时才发送
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetNMCount";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		if(startDate!=null&&endDate!=null){
			data.SendData.put("StartDate",startDate);
			data.SendData.put("EndDate",endDate);
		}
			
		return data;	
	}
	/**
	 * Uses the same both-or-neither date rule as GetNMCount.
	 */
	public static SocketTransferData GetNMRevenues(String GarageID,Date startDate,Date endDate){
		//	日期只在起止都提供时才发送
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetNMRevenues";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		if(startDate!=null&&endDate!=null){
			data.SendData.put("StartDate",startDate);
			data.SendData.put("EndDate",endDate);
		}
			
		return data;	
	}
	/**
	 * Unlike GetNMCount and GetNMRevenues, both dates are put without a null check, so null values
	 * are sent as keys.
	 */
	public static SocketTransferData GetNMInfo(String GarageID,Date startDate,Date endDate){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetNMInfo";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("StartDate",startDate);
		data.SendData.put("EndDate",endDate);
		return data;	
	}
	/**
	 * Payload is GarageID alone.
	 */
	public static SocketTransferData GetNMRanking(String GarageID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetNMRanking";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;	
	}
//	member
	public static SocketTransferData MemberCreate(String GarageID,String Name,String PhoneNum,String MemberNumber,String ServicePriceID){
		// ServicePriceID is converted to ObjectId and must be valid, while PhoneNum, Name and
		// MemberNumber are plain strings that may be null.
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.MemberCreate";
		
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("PhoneNum",PhoneNum);
		data.SendData.put("Name",Name);
		data.SendData.put("MemberNumber",MemberNumber);
		data.SendData.put("ServicePriceID",new ObjectId(ServicePriceID));
		
		return data;
	}
	/**
	 * Both the garage ID and the member ID are converted to ObjectId.
	 */
	public static SocketTransferData MemberRemove(String GarageID,String MemberID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.MemberRemove";
		
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("MemberID",new ObjectId(MemberID));
		return data;
	}
	
	/**
	 * MemberID is converted to ObjectId, but UserID stays a plain string, and no GarageID is sent.
	 */
	public static SocketTransferData MemberBinding(String PhoneNum,String MemberID,String UserID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.MemberBinding";
		
		data.SendData.put("MemberID",new ObjectId(MemberID));
		data.SendData.put("UserID",UserID);
		data.SendData.put("PhoneNum",PhoneNum);
		
		return data;
	}
	
	/**
	 * Lists the garage's members; the payload is GarageID alone.
	 */
	public static SocketTransferData GetMembers(String GarageID){
		SocketTransferData data=new SocketTransferData();
		
		data.requestType="CarWash.GetMembers";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		return data;
	}
	
	/**
	 * Keyed by member, not by garage.
	 */
	public static SocketTransferData GetMemberCards(String MemberID){
		SocketTransferData data=new SocketTransferData();
		
		data.requestType="CarWash.GetMemberCards";
		data.SendData.put("MemberID",new ObjectId(MemberID));
		return data;
	}
	
	/**
	 * CardType is sent under MemberCardType, and it also decides the payload shape.
	 */
	public static SocketTransferData MemberOpenCard(String MemberID,int CardType,String PlateID,String MemberCardNum){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.MemberOpenCard";
		
		data.SendData.put("MemberID",new ObjectId(MemberID));
		data.SendData.put("MemberCardType",CardType);
		
		// Only type 1 carries a plate, so CardType 2 with a PlateID sends no PlateID key.
		if(CardType==1)
			data.SendData.put("PlateID",PlateID);
			
		data.SendData.put("MemberCardNum",MemberCardNum);
		
		return data;
	}
	
	/**
	 * Remarks goes out as Description and FailureTime as EndDate. Count is an int with no range
	 * check.
	 */
	public static SocketTransferData MemberRecharge(String MemberCardID,int CardType,String Remarks,int Count,Date FailureTime){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.MemberRecharge";
		
		data.SendData.put("MemberCardID",new ObjectId(MemberCardID));
		data.SendData.put("MemberCardType",CardType);
		data.SendData.put("Description",Remarks);
		data.SendData.put("Count",Count);
		data.SendData.put("EndDate",FailureTime);
		return data;
		
	}
	
	/**
	 * PhoneNum and MemberNumber are both put even when null, so the lookup key is whichever one
	 * the server matches.
	 */
	public static SocketTransferData GetMemberInfoAndCards(String GarageID,String PhoneNum,String MemberNumber){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetMemberInfoAndCards";
		
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("PhoneNum",PhoneNum);
		data.SendData.put("MemberNumber",MemberNumber);
		
		return data;
	}
	
	/**
	 * Keyed by a single member card ID.
	 */
	public static SocketTransferData GetMemberCardRecord(String MemberCardID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetMemberCardRecord";
		
		data.SendData.put("MemberCardID",new ObjectId(MemberCardID));
		
		return data;
	}
	
	/**
	 * SuperID is optional: null or "" leaves it out, and anything else must be valid ObjectId hex.
	 */
	public static SocketTransferData GetForumPosts(String SuperID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="GetForumPosts";
		
		if(SuperID!=null&&!SuperID.equals(""))
			data.SendData.put("SuperID",new ObjectId(SuperID));
		
		return data;
	}
	
	/**
	 * Same optional SuperID rule as GetForumPosts; Title and Content are always put.
	 */
	public static SocketTransferData AddForumPost(String Name,String SuperID,String Title,String Content){
		SocketTransferData data=new SocketTransferData();
		data.requestType="AddForumPost";
		
		data.SendData.put("Name",Name);
		
		if(SuperID!=null&&!SuperID.equals(""))
			data.SendData.put("SuperID",new ObjectId(SuperID));
		
		data.SendData.put("Title",Title);
		data.SendData.put("Content",Content);
		
		return data;		
	}
	/**
	 * Shares the AddForumPost action and differs only in sending no Title.
	 */
	public static SocketTransferData ReplyForumPost(String Name,String SuperID,String Content){
		SocketTransferData data=new SocketTransferData();
		data.requestType="AddForumPost";
		
		data.SendData.put("Name",Name);
		
		if(SuperID!=null&&!SuperID.equals(""))
			data.SendData.put("SuperID",new ObjectId(SuperID));
		
		data.SendData.put("Content",Content);
		
		return data;			
	}
	
	/**
	 * The comment ID travels under the key OrderID, while the reply text goes as ReplyContent.
	 */
	public static SocketTransferData ReplyGarageComments(String CommentID,String Content){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.ReplyGarageComments";
		
		data.SendData.put("OrderID",new ObjectId(CommentID));
		data.SendData.put("ReplyContent",Content);
		
		return data;			
	}
	/**
	 * Unlike ReplyGarageComments, the ID here goes under ComplaintID.
	 */
	public static SocketTransferData ReplyGarageComplaints(String ComplaintID,String Content){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.ReplyGarageComplaints";
		
		data.SendData.put("ComplaintID",new ObjectId(ComplaintID));
		data.SendData.put("ReplyContent",Content);
		
		return data;			
	}
	/**
	 * This and the next four queries send GarageID alone and differ only in requestType.
	 */
	public static SocketTransferData GetGarageMemberCardPackage(String GarageID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetGarageMemberCardPackage";
		
		data.SendData.put("GarageID",new ObjectId(GarageID));
		
		return data;
	}
	
	public static SocketTransferData GetMemberCardUseRecord(String GarageID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetMemberCardUseRecord";
		
		data.SendData.put("GarageID",new ObjectId(GarageID));
		
		return data;
	}
	
	public static SocketTransferData GetMemberCardRechargeRecord(String GarageID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetMemberCardRechargeRecord";
		
		data.SendData.put("GarageID",new ObjectId(GarageID));
		
		return data;
	}
	public static SocketTransferData GetGarageOfficialWareList(String GarageID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetGarageOfficialWareList";
		
		data.SendData.put("GarageID",new ObjectId(GarageID));
		
		return data;
	}
	public static SocketTransferData GetPackageSalesRecords(String GarageID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetPackageSalesRecords";
		
		data.SendData.put("GarageID",new ObjectId(GarageID));
		
		return data;
		
	}
	
	/**
	 * Each date is independently optional, following the same rule as GetEditBankInfo.
	 */
	public static SocketTransferData GetGarageAccountDetailed(String GarageID,Date startDate,Date endDate){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetGarageAccountDetailed";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		
		if(startDate!=null)
			data.SendData.put("StartDate",startDate);
		
		if(endDate!=null)
			data.SendData.put("EndDate",endDate);
		return data;		
	}
	/**
	 * ServicePriceID is converted to ObjectId. Price, Value and Count are ints, and Hot and
	 * Bargains are plain flags, all put as given.
	 */
	public static SocketTransferData AddGaragePackage(String GarageID,String ServicePriceID,String ServiceName,String Name,String Description,int Price,int Value,Date ExpireTime,boolean Hot,boolean Bargains,int Count){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.AddGaragePackage";
		
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("ServicePriceID",new ObjectId(ServicePriceID));
		data.SendData.put("ServiceName",ServiceName);
		data.SendData.put("Name",Name);
		data.SendData.put("Description",Description);
		data.SendData.put("Price",Price);
		data.SendData.put("Value",Value);
		
		data.SendData.put("Hot",Hot);
		data.SendData.put("Bargains",Bargains);
		data.SendData.put("Count",Count);
		
		return data;
	}
	public static SocketTransferData getGradRedEnvelope(String GarageID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetPackageSalesRecords";
		
		data.SendData.put("GarageID",new ObjectId(GarageID));
		
		return data;
		
	}

	/**
	 * helpcode is parsed to an int, so a non-numeric string throws NumberFormatException, and
	 * leading zeros are dropped: "0123" becomes 123. ValidationType is always the literal APP.
	 */
	public static SocketTransferData getHelpCode(String GarageID,String helpcode,LocationItem location){
		SocketTransferData data=new SocketTransferData();
		data.requestType="ConfirmHelpCode";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("ValidationType","APP");
		data.SendData.put("HelpCode",Integer.parseInt(helpcode));
		return data;
	}
	/**
	 * b is sent as GarageClosed, so the caller's flag value goes straight into that key.
	 */
	public static SocketTransferData getGarageIsGoTo(String GarageID,boolean b){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GarageIsGoTo";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("GarageClosed",b);
		return data;
	}
	/**
	 * Keyed only by the help order ID, with no GarageID.
	 */
	public static SocketTransferData getHelpOrderInfo(String helpOrderId){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.GetHelpOrderInfo";
		data.SendData.put("HelpOrderID",new ObjectId(helpOrderId));
		return data;
	}
	
	/**
	 * No payload; the action name alone identifies the request.
	 */
	public static SocketTransferData PrivilegeData(){
		SocketTransferData data=new SocketTransferData();
		data.requestType="Privilege";
		
		return data;
	}
	/**
	 * UserID is sent as a plain string, not an ObjectId.
	 */
	public static SocketTransferData UserAccount(String UserID){
		SocketTransferData data=new SocketTransferData();
		data.requestType="UserAccount";
		data.SendData.put("UserID",UserID);
		return data;
	}
	
	/**
	 * orderId is sent as HelpOrderID, and the image list is put as passed.
	 */
	public static SocketTransferData setExamineOrder(String orderId,String GarageID,BasicBSONList Images){
		SocketTransferData data=new SocketTransferData();
		data.requestType="CarWash.ExamineOrder";
		data.SendData.put("GarageID",new ObjectId(GarageID));
		data.SendData.put("HelpOrderID",new ObjectId(orderId));
		data.SendData.put("Images",Images);
		return data;

	}
	
	/**
	 * All values stay plain strings; cardId goes as AccountNumber and type as CardType.
	 */
	public static SocketTransferData AddBankCard(String UserID,String name,String phone ,String type ,String cardId){
		SocketTransferData data=new SocketTransferData();
		data.requestType="AddBankCard";
		data.SendData.put("RealName",name);
		data.SendData.put("AccountNumber",cardId);
		data.SendData.put("PhoneNum",phone);
		data.SendData.put("UserID",UserID);
		data.SendData.put("CardType",type);
		
		return data;
	}
	
	/**
	 * Carries the same fields as AddBankCard, plus money as an int WithdrawalAmount with no range
	 * check.
	 */
	public static SocketTransferData UserWithdrawals(String UserID,String name,String phone ,String type ,String cardId,int money){
		SocketTransferData data=new SocketTransferData();
		data.requestType="UserWithdrawals";
		data.SendData.put("RealName",name);
		data.SendData.put("AccountNumber",cardId);
		data.SendData.put("UserID",UserID);
		data.SendData.put("PhoneNum",phone);
		data.SendData.put("CardType",type);
		data.SendData.put("WithdrawalAmount", money);
		return data;
	}
	/**
	 * The server action name is ExistCard, and UserId is sent as a plain string.
	 */
	public static SocketTransferData GetExistCard(String UserId){
		SocketTransferData data=new SocketTransferData();
		data.requestType="ExistCard";
		data.SendData.put("UserID",UserId);
		return data;
	}
}
