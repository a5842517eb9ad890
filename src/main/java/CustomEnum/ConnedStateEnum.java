/*
 * Three connection states coded 0 to 2, turned back into constants by valueOf(int).
 */
package CustomEnum;

/**
 * 连接状态
 *
 */
public enum ConnedStateEnum {
    /**
     * 断开连接
     */
    Disconnected(0),
    /**
     * 连接中
     */
    Connecting(1),
    /**
     * 已连接
     */
    Connected(2);

    private final int val;

    private ConnedStateEnum(int value) {
        val = value;
    }

    public int getValue() {
        return val;
    }


    /**
     * Codes outside 0 to 2 return null instead of throwing; valueOf(3) is null.
     */
    public static ConnedStateEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0:
                return Disconnected;
            case 1:
                return Connecting;
            case 2:
                return Connected;
            default:
                return null;
        }

    }

}
