/*
 * Service and field keys for forum posts: adding a post and reading posts, with post ID, name,
 * title, time, content, reply count, parent post ID and user ID.
 */
package ConfigManage;

/**论坛页面**/
public class RF_Chats {

	/**
	 * These two service names carry no "CarWash." prefix, unlike the garage services in the other
	 * key classes.
	 */
	public static final String Request_AddForumPost="AddForumPost";//写评论接口
	public static final String Request_GetForumPosts="GetForumPosts";//获取论坛评论信息
	
	public static final String Class_Name="Chats";//类名
	public static final String Class_ID="ChatsID";//论坛ID
	
	/**共有字段**/
	public static final String RequestField_ID="ID";//论坛ID
	public static final String RequestField_Name="Name";//贴子名字
	public static final String RequestField_Title="Title";//贴子主题
	public static final String RequestField_Time="Time";//发帖时间
	public static final String RequestField_Content="Content";//帖子内容
	public static final String RequestField_Count="Count";//回复数量
	
	public static final String RequestField_SuperID="SuperID";//父论坛ID（贴子ID）
	public static final String RequestField_UesrID="UesrID";//用户ID
}
