/*
 * Six broadcast kinds, each with a fixed int code from 0 to 5 in declaration order, so a kind can
 * be stored or passed as a number and turned back into a constant through valueOf(int).
 */
package CustomEnum;

/**
 * 广播类型
 *
 */
public enum BroadcastStateEnum {
    /**
     * 链接状态广播
     */
    ConnedStateBroadcast(0),
    /**
     * 登录状态
     */
    LoginStateBroadcast(1),
    /**
     * 数据接收
     */
    DataReceiverBroadcast(2),
    /**
     * 系统服务广播
     */
    SystemBroadcast(3),
    /**
     * 接口服务广播
     */
    WebServiceBroadcast(4),
    /**
     * 位置服务广播
     */
    LocationBroadcast(5);


    /**
     * Set once in the constructor; getValue returns it unchanged.
     */
    private final int val;

    private BroadcastStateEnum(int value) {
        val = value;
    }

    public int getValue() {
        return val;
    }


    /**
     * Overloads the built-in valueOf(String); valueOf(5) gives LocationBroadcast, while 6 or -1
     * gives null, so callers must check the result.
     */
    public static BroadcastStateEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0:
                return ConnedStateBroadcast;

            case 1:
                return LoginStateBroadcast;

            case 2:
                return DataReceiverBroadcast;

            case 3:
                return SystemBroadcast;

            case 4:
                return WebServiceBroadcast;

            case 5:

                return LocationBroadcast;

            default:
                return null;
        }
    }

}
