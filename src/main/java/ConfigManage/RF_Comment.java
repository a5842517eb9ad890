/*
 * Keys for the order reviews a garage receives: review ID, order, content, stars and time, the
 * garage's reply with its time, plus the services to list reviews and to reply.
 */
package ConfigManage;

public class RF_Comment {
	
	public static final String Class_Name="Comment";
	public static final String Class_ID="CommentID";//评论ID
	/**评论共有字段**/
	public static final String RequestField_ID="ID";//评论ID
	public static final String RequestField_OrderID="OrderID";//对应的订单号
	public static final String RequestField_Content="Content";//评论内容
	public static final String RequestField_Stars="Stars";//评分
	public static final String RequestField_Time="Time";//发帖时间
	public static final String RequestField_ReplyContent="ReplyContent";//回复内容
	public static final String RequestField_ReplyTime="ReplyTime";//回复时间
	
	public static final String Request_GetGarageComments="CarWash.GetGarageComments";//获取评论接口
	public static final String Request_ReplyGarageComments="CarWash.ReplyGarageComments";//给订单评论回复接口
}
