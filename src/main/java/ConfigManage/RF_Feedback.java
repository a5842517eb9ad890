/*
 * Service name, class name and content key for sending user feedback.
 */
package ConfigManage;

public class RF_Feedback {
	//请求key
	public static final String Request_Feedback="Feedback";
	//类名
	public static final String Class_Name="Feedback";
	//请求字段
	//反馈意见
	public static final String RequestField_Content="Content";
	

}
