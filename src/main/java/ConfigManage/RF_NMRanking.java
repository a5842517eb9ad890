/*
 * Keys for network member ranking: a start and end date on the request, and for each entry a name,
 * position, time with year, month and day parts, and a count that its note gives as the chart's Y
 * value.
 */
package ConfigManage;

public class RF_NMRanking {

	//类名
	public static final String Class_Name="NMRanking";
	/**X轴：起始时间-结束时间的名字，Y轴：业绩额**/
	//接收字段
	//名字
	public static final String RequestField_Name="Name";
	//当前排名
	public static final String RequestField_Position="Position";
	//时间
	public static final String RequestField_Time="Time";
	//年份
	public static final String RequestField_Year="Year";
	//月份
	public static final String RequestField_Month="Month";
	//日
	public static final String RequestField_Day="Day";
	//值
	public static final String RequestField_Count="Count";
	//发送字段
	//开始时间
	public static final String RequestField_startDate="StartDate";
	//结束时间，开始时间-结束时间的名字，值(车数量或者业绩额)
	public static final String RequestField_endDate="EndDate";
	//发送请求
	//获取网络会员的排名
	public static final String Request_GetNMRanking="CarWash.GetNMRanking";
	
}
