/*
 * Keys for complaints and their replies, laid out like RF_Comment: ID, complainant, content,
 * create time, reply content and time, complaint type and garage name, plus services to list
 * complaints and reply to them.
 */
package ConfigManage;

public class RF_Complaint {
	
	public static final String Class_Name="Complaint";
	public static final String Class_ID="ComplaintID";//投诉建议ID	
	/*投诉共有字段*/
	public static final String RequestField_ID="ID";//投诉ID
	public static final String RequestField_Name="Name";//投诉人
	public static final String RequestField_Content="Content";//投诉内容
	/**
	 * CreateTime here, where RF_Comment uses Time, so the two record kinds carry their date under
	 * different keys.
	 */
	public static final String RequestField_CreateTime="CreateTime";//投诉时间
	public static final String RequestField_ReplyContent="ReplyContent";//回复内容
	public static final String RequestField_ReplyTime="ReplyTime";//回复时间
	public static final String RequestField_ComplaintType="ComplaintType";
	public static final String RequestField_GarageName="GarageName";
	
	

	public static final String Request_GetGarageComplaints="CarWash.GetGarageComplaints";//获取投诉接口
	public static final String Request_ReplyGarageComplaints="CarWash.ReplyGarageComplaints";//给订单投诉回复接口
}
