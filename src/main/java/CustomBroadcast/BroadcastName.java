package CustomBroadcast;

/**
 * 系统广播的广播名称
 */
public class BroadcastName {
	//系统的广播
	public static final String BroadcastString="broadcast.state";
}
