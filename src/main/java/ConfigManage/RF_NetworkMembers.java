/*
 * Keys for network member totals: overall count and revenue, today's count and revenue, a start
 * and end date for the query, and services for the combined info, the count alone and the revenue.
 */
package ConfigManage;

public class RF_NetworkMembers {
	//类名
	public static final String Class_Name="NetworkMembers";
	//接收字段
	//网络会员数量
	public static final String RequestField_NMCount="Count";
	//网络会员业绩额
	public static final String RequestField_NMRevenue="Revenue";
	//网络会员今日数量
	public static final String RequestField_NMTodayCount="TodayCount";
	//网络会员今日业绩额
	public static final String RequestField_NMTodayRevenue="TodayRevenue";
	//发送字段
	
	public static final String RequestField_startDate="StartDate";//查询开始时间
	public static final String RequestField_endDate="EndDate";
	//发送请求
	//获取网络会员信息
	public static final String Request_GetNMInfo="CarWash.GetNMInfo";
	//获取网络会员数量
	public static final String Request_GetNMCount="CarWash.GetNMCount";
	//获取网络会员业绩额
	public static final String Request_GetNMRevenues="CarWash.GetNMRevenues";

	
}
