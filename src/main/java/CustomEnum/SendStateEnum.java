/*
 * Outcome of a send attempt: 0 means success, and 1 to 4 each name a failure cause (not logged in,
 * disconnected, bad data or service not bound).
 */
package CustomEnum;

/**
 * 发送状态
 *
 */
public enum SendStateEnum {
    /**
     * 发送成功
     */
    SendSucceed(0),
    /**
     * 未登录
     */
    SendFailureNotLogin(1),
    /**
     * 未连接
     */
    SendFailureDisconnected(2),
    /**
     * 数据异常
     */
    SendFailureDataException(3),
    /**
     * 服务未绑定
     */
    SendFailureServiceNotBinding(4);

    private final int val;

    /**
     * There is no access modifier here, but enum constructors are implicitly private.
     */
    SendStateEnum(int value) {
        val = value;
    }

    public int getValue() {
        return val;
    }


    /**
     * Unknown codes return null; valueOf(3) gives SendFailureDataException.
     */
    public static SendStateEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0:
                return SendSucceed;

            case 1:
                return SendFailureNotLogin;

            case 2:
                return SendFailureDisconnected;

            case 3:
                return SendFailureDataException;

            case 4:
                return SendFailureServiceNotBinding;

            default:
                return null;
        }

    }

}
