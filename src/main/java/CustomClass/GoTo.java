/*
 * Central navigation helpers: each static method builds an explicit Intent for one screen of the
 * app, attaches the identifiers or data object that screen needs as extras, and starts it from the
 * calling Activity. Extras use plain string keys, so a receiving activity must read exactly the
 * same key names; data classes such as OrderItem and MemberCardItem write their own extras through
 * AddIntent. Screens whose outcome the caller needs are started with startActivityForResult, and
 * every such call here except ModifyPersonalInfo uses request code 0, so a caller's
 * onActivityResult cannot tell them apart by request code. BaiduNav instead hands a route to the
 * Baidu Maps SDK, with a dialog fallback when the map app cannot navigate.
 */
package CustomClass;

import CustomControls.MyAlertDialog;

import DataClass.BankAccountItem;
import DataClass.ChatsItem;
import DataClass.LocationItem;
import DataClass.MemberCardItem;
import DataClass.MemberItem;
import DataClass.OrderItem;
import DataClass.WareItem;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.zalmevex.merchantmanage.AboutActivity;
import com.zalmevex.merchantmanage.AddWareGroupActivity;
import com.zalmevex.merchantmanage.AddWarePackageActivity;
import com.zalmevex.merchantmanage.CallUpActivity;
import com.zalmevex.merchantmanage.CapitalDynamicActivity;
import com.zalmevex.merchantmanage.CardActivity;
import com.zalmevex.merchantmanage.ChangePasswordActivity;
import com.zalmevex.merchantmanage.ChatActivity;
import com.zalmevex.merchantmanage.ChedeerAccountActivity;
import com.zalmevex.merchantmanage.CommunityActivity;
import com.zalmevex.merchantmanage.DiscussionOrderActivity;
import com.zalmevex.merchantmanage.DiscussionOrderInfoActivity;
import com.zalmevex.merchantmanage.EidtInfoActivity;
import com.zalmevex.merchantmanage.ExtensionQRcodeActivity;
import com.zalmevex.merchantmanage.FeedbackActivity;
import com.zalmevex.merchantmanage.FindPasswordActivity;
import com.zalmevex.merchantmanage.GradRedActivity;
import com.zalmevex.merchantmanage.GroupChatActivity;
import com.zalmevex.merchantmanage.HelpOrderActivity;
import com.zalmevex.merchantmanage.HelpOrderLIstActivity;
import com.zalmevex.merchantmanage.ImageDetailsActivity;
import com.zalmevex.merchantmanage.Main1Activity;
import com.zalmevex.merchantmanage.PackageQRcodeActivity;
import com.zalmevex.merchantmanage.PersonalInfoActivity;
import com.zalmevex.merchantmanage.PostActivity;
import com.zalmevex.merchantmanage.PrivilegeAccountActivity;
import com.zalmevex.merchantmanage.RegisterActivity;
import com.zalmevex.merchantmanage.RegisterAgreementActivity;
import com.zalmevex.merchantmanage.RepairActivity;
import com.zalmevex.merchantmanage.RepairOrderInfoActivity;
import com.zalmevex.merchantmanage.SelectRepaitTimeActivity;
import com.zalmevex.merchantmanage.SelectTimeRepairActivity;
import com.zalmevex.merchantmanage.WareGroupManagerActivity;
import com.zalmevex.merchantmanage.WebviewActivity;
import com.zalmevex.merchantmanage.WithdrawalsActivity;
import com.zalmevex.merchantmanage.function.AddAuthorizationActivity;
import com.zalmevex.merchantmanage.function.AuthorizationActivity;
import com.zalmevex.merchantmanage.function.CashierActivity;
import com.zalmevex.merchantmanage.function.CommentActivity;
import com.zalmevex.merchantmanage.function.DrawMoneyActivity;
import com.zalmevex.merchantmanage.function.EditBankInfoActivity;
import com.zalmevex.merchantmanage.function.GarageAccountActivity;
import com.zalmevex.merchantmanage.function.GiveActivity;
import com.zalmevex.merchantmanage.function.HappyHourAddActivity;
import com.zalmevex.merchantmanage.function.HappyHourManageActivity;
import com.zalmevex.merchantmanage.function.MemberBindingActivity;
import com.zalmevex.merchantmanage.function.MemberCardManageActivity;
import com.zalmevex.merchantmanage.function.MemberCardRechargeActivity;
import com.zalmevex.merchantmanage.function.MemberCardRecordActivity;
import com.zalmevex.merchantmanage.function.MemberCreateActivity;
import com.zalmevex.merchantmanage.function.MemberManagerActivity;
import com.zalmevex.merchantmanage.function.MemberOpenCardActivity;
import com.zalmevex.merchantmanage.function.MoreActivity;
import com.zalmevex.merchantmanage.function.NetworkMembersManageActivity;
import com.zalmevex.merchantmanage.function.OtherPayActivity;
import com.zalmevex.merchantmanage.function.PriceManageActivity;
import com.zalmevex.merchantmanage.function.QueryHistoryOrdersActivity;
import com.zalmevex.merchantmanage.function.RunningManagegActivity;
import com.zalmevex.merchantmanage.function.ScanQueueActivity;
import com.zalmevex.merchantmanage.function.SelectGarageActivity;
import com.zalmevex.merchantmanage.function.SelectMemberCardActivity;
import com.zalmevex.merchantmanage.function.SetGarageActivity;
import com.zalmevex.merchantmanage.function.SetServicePriceActivity;
import com.zalmevex.merchantmanage.function.StatisticsActivity;
import com.zalmevex.merchantmanage.function.WashOrderInfoActivity;

import java.util.Date;

// 界面跳转管理类
public class GoTo
{
	// 显示网页
	public static void Web(Activity context, String Url, String Title)
	{
		// The page address and its heading travel under the keys "Url" and "Title"; started
		// without a result, so the caller is not told when the page closes.
		Intent GoIntent = new Intent(context, WebviewActivity.class);
		GoIntent.putExtra("Url", Url);
		GoIntent.putExtra("Title", Title);
		context.startActivity(GoIntent);
	}

	// 注册界面
	public static void Register(Activity context)
	{
		Intent GoIntent = new Intent(context, RegisterActivity.class);
		// The action is set on an explicit intent, so the component class still decides which
		// screen opens; the caller later sees the outcome in onActivityResult with request code 0,
		// and FindPassword below follows the same pattern.
		GoIntent.setAction(Intent.ACTION_VIEW);
		context.startActivityForResult(GoIntent, 0);
	}

	// 找回密码
	public static void FindPassword(Activity context)
	{
		Intent GoIntent = new Intent(context, FindPasswordActivity.class);
		GoIntent.setAction(Intent.ACTION_VIEW);
		context.startActivityForResult(GoIntent, 0);
	}

	// 显示图片
	public static void ImageDetails(Activity context, String uri)
	{
		Intent intent = new Intent(context, ImageDetailsActivity.class);
		// The key here is lower-case "image_path", unlike the capitalised keys used elsewhere in
		// this class.
		intent.putExtra("image_path", uri);
		context.startActivity(intent);
	}

	// 个人资料
	public static void PersonalInfo(Activity context)
	{
		Intent GoIntent = new Intent(context, PersonalInfoActivity.class);
		context.startActivity(GoIntent);
	}

	// 修改密码
	public static void ModifyPassword(Activity context)
	{
		Intent GoIntent = new Intent(context, ChangePasswordActivity.class);
		context.startActivity(GoIntent);
	}

	// 修改个人资料
	public static void ModifyPersonalInfo(Activity context, String ModifyType, String value, Boolean Result,
			int ResuleID)
	{
		Intent GoIntent = new Intent(context, EidtInfoActivity.class);
		GoIntent.putExtra("Type", ModifyType);
		GoIntent.putExtra("Value", value);
		// Result is a boxed Boolean, so passing null throws NullPointerException when it is
		// unboxed here; when true, ResuleID becomes the request code the caller's onActivityResult
		// receives, otherwise no result comes back at all.
		if (Result)
			context.startActivityForResult(GoIntent, ResuleID);
		else
			context.startActivity(GoIntent);
	}

	// 关于
	public static void About(Activity context)
	{
		Intent GoIntent = new Intent(context, AboutActivity.class);
		context.startActivity(GoIntent);
	}

	// 意见反馈
	public static void Feedback(Activity context)
	{
		Intent GoIntent = new Intent(context, FeedbackActivity.class);
		context.startActivity(GoIntent);
	}

	// 排队扫码
	public static void ScanQueue(Activity context, String MerchantID)
	{
		Intent GoIntent = new Intent(context, ScanQueueActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		context.startActivity(GoIntent);
	}

	/**
	 * Overload for scanning against an existing order: besides MerchantID and CanBespeak, the
	 * order's own fields are copied in by AddIntent.
	 */
	public static void ScanQueue(Activity context, String MerchantID, OrderItem orderItem, Boolean CanBespeak)
	{
		Intent GoIntent = new Intent(context, ScanQueueActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		// CanBespeak is a Boolean object, so Java picks the Serializable overload of putExtra; the
		// stored value is still a Boolean, so getBooleanExtra on the receiving side can read it.
		GoIntent.putExtra("CanBespeak", CanBespeak);
		// Runs after the two putExtra calls, so if AddIntent writes a key already used, its value
		// replaces the earlier one, because putExtra keeps one value per key.
		orderItem.AddIntent(GoIntent);
		context.startActivity(GoIntent);
	}

	// 注册协议
	public static void RegisterAgreement(Activity context)
	{
		Intent GoIntent = new Intent(context, RegisterAgreementActivity.class);
		context.startActivity(GoIntent);
	}

	// 收银
	public static void Cashier(Activity context, String MerchantID)
	{
		Intent GoIntent = new Intent(context, CashierActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		context.startActivity(GoIntent);
	}

	// 订单查询
	public static void QueryOrder(Activity context)
	{
		Intent GoIntent = new Intent(context, QueryHistoryOrdersActivity.class);
		context.startActivity(GoIntent);
	}

	// 让利
	public static void Give(Activity context, String MerchantID)
	{
		Intent GoIntent = new Intent(context, GiveActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		context.startActivity(GoIntent);
	}

	// 更多
	public static void More(Activity context, String MerchantID)
	{
		Intent GoIntent = new Intent(context, MoreActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		context.startActivity(GoIntent);
	}

	// 选择车队界面
	public static void SelectGarage(Activity context)
	{
		Intent GoIntent = new Intent(context, SelectGarageActivity.class);
		// No extras are passed; the caller gets this screen's outcome under request code 0.
		context.startActivityForResult(GoIntent, 0);
	}

	// 维修界面
	public static void RepairOrder(Activity context, String MerchantID)
	{
		// Same body as Repair below: same target class, same MerchantID extra, same request code
		// 0, so either method opens the identical screen.
		Intent GoIntent = new Intent(context, RepairActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		context.startActivityForResult(GoIntent, 0);
	}

	// 选择时间界面
	public static void SelectRepairTime(Activity context, String MerchantID)
	{
		// Distinct from SelectTimeRepair below, which opens a different activity class and also
		// passes a starting Date.
		Intent GoIntent = new Intent(context, SelectRepaitTimeActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		context.startActivityForResult(GoIntent, 0);
	}

	// 导航
	public static void BaiduNav(final Activity context, LocationItem start, LocationItem end)
	{
		// 封装起点和终点
		final NaviPara para = new NaviPara();

		// para is final so the two dialog listeners below can reuse the same route; the outer try
		// catches only BaiduMapAppNotSupportNaviException, so any other exception thrown by
		// openBaiduMapNavi reaches the caller.
		try
		{
			// 起点
			try
			{
				// Any exception while converting the points, including a NullPointerException from
				// a null LocationItem, is swallowed by the empty catch and navigation is still
				// attempted with whatever was set before the failure; for example, if
				// end.ToLatLng() throws, startPoint and startName are filled but endPoint and
				// endName keep their initial values.
				para.startPoint = start.ToLatLng();
				para.startName = "从这里开始";
				// 设置终点, 方式同起点
				para.endPoint = end.ToLatLng();
				para.endName = "到这里结束";
			} catch (Exception e1)
			{
			}

			// 调用客户端导航
			BaiduMapNavigation.openBaiduMapNavi(para, context);

		} catch (BaiduMapAppNotSupportNaviException e)
		{
			// Reached when the Baidu Maps app is absent or cannot navigate; the stack trace is
			// only logged, and the user then chooses between the two options below.
			e.printStackTrace();

			MyAlertDialog.Builder builder = new MyAlertDialog.Builder(context);
			builder.setMessage("您尚未安装百度地图app或app版本过低!");
			builder.setTitle("提示");

			builder.setPositiveButton("安装百度地图", new android.content.DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					// Dismisses first, then calls getLatestBaiduMapApp; navigation is not retried
					// here after the app is obtained.
					BaiduMapNavigation.getLatestBaiduMapApp(context);
				}
			});

			builder.setNegativeButton("启动Web百度地图导航", new android.content.DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					// Falls back to the web navigation call with the same para, so the route
					// filled in above is reused unchanged.
					BaiduMapNavigation.openWebBaiduMapNavi(para, context);
				}
			});
			// show() returns at once, so BaiduNav finishes before the user picks either button.
			builder.create().show();
		}
	}

	// 救援单
	public static void HelpOrder(Activity context, String OrderId, boolean isOk)
	{
		// isOk is a primitive boolean stored with the boolean overload; the order id goes under
		// "OrderId" with a lower-case d, unlike the "OrderID" key used by the repair, chat and
		// wash screens.
		Intent GoIntent = new Intent(context, HelpOrderActivity.class);
		GoIntent.putExtra("OrderId", OrderId);
		GoIntent.putExtra("isOk", isOk);
		context.startActivityForResult(GoIntent, 0);
	}

	// 救援单列表
	public static void HelpOrderList(Activity context, String MerchantID)
	{
		Intent GoIntent = new Intent(context, HelpOrderLIstActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		context.startActivityForResult(GoIntent, 0);
	}

	// 病单处理
	public static void DiscussionOrder(Activity context, String MerchantID)
	{
		// Opens DiscussionOrderActivity; the no-argument DiscussionOrder overload further down
		// opens DiscussionOrderInfoActivity instead.
		Intent GoIntent = new Intent(context, DiscussionOrderActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		context.startActivityForResult(GoIntent, 0);
	}

	// 车队管理
	public static void GarageManage(Activity context)
	{
		// Opens Main1Activity with no extras, result under request code 0.
		Intent GoIntent = new Intent(context, Main1Activity.class);
		context.startActivityForResult(GoIntent, 0);
	}

	// 维修管理
	public static void Repair(Activity context, String MerchantID)
	{
		Intent GoIntent = new Intent(context, RepairActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		context.startActivityForResult(GoIntent, 0);
	}

	// 维修工单
	public static void RepairDiscussion(Activity context, String MerchantID, String OrderID)
	{
		// Same target as the no-argument DiscussionOrder, but with MerchantID and OrderID
		// supplied.
		Intent GoIntent = new Intent(context, DiscussionOrderInfoActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		GoIntent.putExtra("OrderID", OrderID);
		context.startActivityForResult(GoIntent, 0);
	}

	// 选择时间界面
	public static void SelectTimeRepair(Activity context, String MerchantID, Date Time)
	{
		Intent GoIntent = new Intent(context, SelectTimeRepairActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		// Date implements Serializable, so it is stored through putExtra(String, Serializable) and
		// must be read back with getSerializableExtra and a cast to Date; a null Time is stored as
		// a null extra.
		GoIntent.putExtra("Time", Time);
		context.startActivityForResult(GoIntent, 0);

	}

	// 维修单详情
	public static void RepairOrder(Activity context, String MerchantID, String OrderID)
	{
		// Overload by arity: adding an OrderID switches the target from RepairActivity to
		// RepairOrderInfoActivity.
		Intent GoIntent = new Intent(context, RepairOrderInfoActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		GoIntent.putExtra("OrderID", OrderID);
		context.startActivityForResult(GoIntent, 0);

	}

	// 病单处理
	public static void DiscussionOrder(Activity context)
	{
		// No extras at all, so the opened screen receives neither MerchantID nor OrderID.
		Intent GoIntent = new Intent(context, DiscussionOrderInfoActivity.class);

		context.startActivityForResult(GoIntent, 0);
	}

	// 对话
	public static void Chat(Activity context, String MerchantID, String OrderID, String PlateNumber)
	{
		// Chat and GroupChat send the same three extras and differ only in the target class.
		Intent GoIntent = new Intent(context, ChatActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		GoIntent.putExtra("OrderID", OrderID);
		GoIntent.putExtra("PlateNumber", PlateNumber);
		context.startActivityForResult(GoIntent, 0);
	}

	// 组对话
	public static void GroupChat(Activity context, String MerchantID, String OrderID, String PlateNumber)
	{
		Intent GoIntent = new Intent(context, GroupChatActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		GoIntent.putExtra("OrderID", OrderID);
		GoIntent.putExtra("PlateNumber", PlateNumber);
		context.startActivityForResult(GoIntent, 0);
	}

	// 打电话 (号码)
	public static void Call(Activity context, String PhoneNumber)
	{
		// No dialing intent is sent from here; the number is handed to CallUpActivity under
		// "PhoneNumber".
		Intent GoIntent = new Intent(context, CallUpActivity.class);
		GoIntent.putExtra("PhoneNumber", PhoneNumber);
		context.startActivity(GoIntent);
	}

	// 统计
	public static void Statistics(Activity context)
	{
		Intent GoIntent = new Intent(context, StatisticsActivity.class);
		context.startActivity(GoIntent);
	}

	// 授权
	public static void Authorization(Activity context)
	{
		Intent GoIntent = new Intent(context, AuthorizationActivity.class);
		context.startActivity(GoIntent);
	}

	// 添加授权
	public static void AddAuthorization(Activity context)
	{
		// Same target as EditAuthorization; this path passes no extras.
		Intent GoIntent = new Intent(context, AddAuthorizationActivity.class);
		context.startActivityForResult(GoIntent, 0);
	}

	/**
	 * Reopens the AddAuthorizationActivity screen used by AddAuthorization, filled through extras;
	 * UID is stored under the key "GarageID" and the permission array under "Permission", so a
	 * reader must use those keys.
	 */
	public static void EditAuthorization(Activity context, String UID, String Name, String JobName, int[] Permisions)
	{
		Intent GoIntent = new Intent(context, AddAuthorizationActivity.class);
		GoIntent.putExtra("GarageID", UID);
		GoIntent.putExtra("Name", Name);
		GoIntent.putExtra("JobName", JobName);
		// The int[] goes through the int-array overload and is read back with getIntArrayExtra; a
		// null array is stored as null.
		GoIntent.putExtra("Permission", Permisions);
		context.startActivityForResult(GoIntent, 0);
	}

	// 车队设置
	public static void SetGarage(Activity context)
	{
		Intent GoIntent = new Intent(context, SetGarageActivity.class);
		context.startActivity(GoIntent);
	}

	// 运营管理
	public static void RunningManage(Activity context)
	{
		Intent GoIntent = new Intent(context, RunningManagegActivity.class);
		context.startActivity(GoIntent);
	}

	// 车队账户
	public static void GarageAccount(Activity context)
	{
		Intent GoIntent = new Intent(context, GarageAccountActivity.class);
		context.startActivity(GoIntent);
	}

	// 欢乐时光管理
	public static void HappyHourManage(Activity context)
	{
		Intent GoIntent = new Intent(context, HappyHourManageActivity.class);
		context.startActivity(GoIntent);
	}

	// 欢乐时光新增/修改
	public static void HappyHourAdd(Activity context)
	{
		// No extras are passed, so nothing identifies an existing entry; the caller gets the
		// outcome under request code 0.
		Intent GoIntent = new Intent(context, HappyHourAddActivity.class);
		context.startActivityForResult(GoIntent, 0);
	}

	// 评论
	public static void Comment(Activity context)
	{
		Intent GoIntent = new Intent(context, CommentActivity.class);
		context.startActivity(GoIntent);
	}

	// 价格管理
	public static void PriceManage(Activity context)
	{
		Intent GoIntent = new Intent(context, PriceManageActivity.class);
		context.startActivity(GoIntent);
	}

	// 网点管理
	public static void NetworkMembers(Activity context)
	{
		Intent GoIntent = new Intent(context, NetworkMembersManageActivity.class);
		context.startActivity(GoIntent);
	}

	// 新人红包
	public static void GradRed(Activity context)
	{
		Intent GoIntent = new Intent(context, GradRedActivity.class);
		context.startActivity(GoIntent);
	}

	// 推广二维码
	public static void Extension(Activity context, String GarageID)
	{
		// GarageID is the only input this screen receives.
		Intent GoIntent = new Intent(context, ExtensionQRcodeActivity.class);
		GoIntent.putExtra("GarageID", GarageID);
		context.startActivity(GoIntent);
	}

	// 提现记录
	public static void withdrawalsActivity(Activity context)
	{
		Intent GoIntent = new Intent(context, WithdrawalsActivity.class);
		context.startActivity(GoIntent);
	}

	// 网点账户
	public static void PrivilegeAccount(Activity context)
	{
		Intent GoIntent = new Intent(context, PrivilegeAccountActivity.class);
		context.startActivity(GoIntent);
	}

	// 提现
	public static void DrawMoney(Activity context)
	{
		Intent GoIntent = new Intent(context, DrawMoneyActivity.class);
		context.startActivity(GoIntent);
	}

	// 编辑银行卡
	public static void EditBankInfo(Activity context, BankAccountItem BankAccount)
	{
		Intent GoIntent = new Intent(context, EditBankInfoActivity.class);
		// The account's fields reach the editor only through the extras AddIntent writes; a null
		// BankAccount throws NullPointerException here before anything is launched.
		BankAccount.AddIntent(GoIntent);
		// For a result: GarageAccountActivity reloads when the editor returns one.
		context.startActivityForResult(GoIntent, 0);
	}

	// 建档
	public static void MemberCreate(Activity context)
	{
		Intent GoIntent = new Intent(context, MemberCreateActivity.class);
		context.startActivityForResult(GoIntent, 0);
	}

	// 绑定车队
	public static void MemberBinding(Activity context, MemberItem item)
	{
		Intent GoIntent = new Intent(context, MemberBindingActivity.class);
		// As with the other AddIntent-based launches, a null item throws NullPointerException
		// before the screen starts.
		item.AddIntent(GoIntent);
		context.startActivityForResult(GoIntent, 0);
	}

	// 会员管理
	public static void MemberManager(Activity context)
	{
		Intent GoIntent = new Intent(context, MemberManagerActivity.class);
		context.startActivityForResult(GoIntent, 0);
	}

	// 会员卡管理
	public static void MemberCardManage(Activity context, String MemberID)
	{
		Intent GoIntent = new Intent(context, MemberCardManageActivity.class);
		GoIntent.putExtra("MemberID", MemberID);
		context.startActivityForResult(GoIntent, 0);
	}

	// 会员开卡
	public static void MemberOpenCard(Activity context, String MemberID)
	{
		Intent GoIntent = new Intent(context, MemberOpenCardActivity.class);
		GoIntent.putExtra("MemberID", MemberID);
		context.startActivityForResult(GoIntent, 0);
	}

	// 会员充值
	public static void MemberCardRecharge(Activity context, MemberCardItem item)
	{
		Intent GoIntent = new Intent(context, MemberCardRechargeActivity.class);
		item.AddIntent(GoIntent);
		context.startActivityForResult(GoIntent, 0);
	}

	// 选择会员卡支付界面
	public static void SelectMemberCard(Activity context, OrderItem item)
	{
		Intent GoIntent = new Intent(context, SelectMemberCardActivity.class);
		// SelectMemberCard and OtherPay send the same OrderItem extras to different payment
		// screens, both under request code 0, so request code alone cannot tell which one
		// returned.
		item.AddIntent(GoIntent);
		context.startActivityForResult(GoIntent, 0);
	}

	// 选择其他支付方式界面
	public static void OtherPay(Activity context, OrderItem item)
	{
		Intent GoIntent = new Intent(context, OtherPayActivity.class);
		item.AddIntent(GoIntent);
		context.startActivityForResult(GoIntent, 0);
	}

	// 会员卡记录
	public static void MemberCardRecord(Activity context, MemberCardItem item)
	{
		Intent GoIntent = new Intent(context, MemberCardRecordActivity.class);
		// Unlike MemberCardRecharge, only the card's ID is passed, under "MemberCardID", rather
		// than calling AddIntent.
		GoIntent.putExtra("MemberCardID", item.get_ID());
		context.startActivityForResult(GoIntent, 0);
	}

	// 洗车单详情
	public static void WashOrderInfo(Activity context, String OrderID)
	{
		Intent GoIntent = new Intent(context, WashOrderInfoActivity.class);
		GoIntent.putExtra("OrderID", OrderID);
		context.startActivityForResult(GoIntent, 0);
	}

	// 设置服务项目
	public static void SetServiceProject(Activity context, String MerchantID, OrderItem orderItem)
	{
		Intent GoIntent = new Intent(context, SetServicePriceActivity.class);
		GoIntent.putExtra("MerchantID", MerchantID);
		// MerchantID is written before AddIntent runs, so an AddIntent key of the same name would
		// replace it.
		orderItem.AddIntent(GoIntent);
		context.startActivityForResult(GoIntent, 0);
	}

	// 社区
	public static void Community(Activity context)
	{
		Intent GoIntent = new Intent(context, CommunityActivity.class);
		context.startActivity(GoIntent);
	}

	// 详细帖子
	public static void PostDetailed(Activity context, ChatsItem cardItem)
	{
		// PostDetailed and PostCard send the same ChatsItem extras to CardActivity and
		// PostActivity respectively, and neither expects a result.
		Intent GoIntent = new Intent(context, CardActivity.class);
		cardItem.AddIntent(GoIntent);
		context.startActivity(GoIntent);
	}

	// 发帖
	public static void PostCard(Activity context, ChatsItem cardItem)
	{
		Intent GoIntent = new Intent(context, PostActivity.class);
		cardItem.AddIntent(GoIntent);
		context.startActivity(GoIntent);
	}

	// 添加商品组
	public static void AddWareGroup(Activity context)
	{
		Intent GoIntent = new Intent(context, AddWareGroupActivity.class);
		context.startActivity(GoIntent);
	}

	// 添加商品套餐
	public static void AddWarePakcage(Activity context)
	{
		Intent GoIntent = new Intent(context, AddWarePackageActivity.class);
		context.startActivity(GoIntent);
	}

	// 商品管理
	public static void WareGroup(Activity context)
	{
		Intent GoIntent = new Intent(context, WareGroupManagerActivity.class);
		context.startActivity(GoIntent);
	}

	// 车点儿账户
	public static void ChedeerAccount(Activity context)
	{
		Intent GoIntent = new Intent(context, ChedeerAccountActivity.class);
		context.startActivity(GoIntent);
	}

	// 资金动态
	public static void CapitalDynamic(Activity context)
	{
		Intent GoIntent = new Intent(context, CapitalDynamicActivity.class);
		context.startActivity(GoIntent);
	}

	// 商品二维码
	public static void PackageQRcode(Activity context, WareItem item)
	{
		Intent GoIntent = new Intent(context, PackageQRcodeActivity.class);
		// Only AddIntent supplies data; no MerchantID or GarageID is added.
		item.AddIntent(GoIntent);
		context.startActivity(GoIntent);
	}

}
