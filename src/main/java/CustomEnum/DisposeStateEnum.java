/*
 * Six data-handling outcomes coded 0 to 5: not yet handled, send failure or success, and receive
 * success, failure or timeout. getValue and valueOf(int) convert between a constant and its code.
 */
package CustomEnum;

/**
 * 数据状态处理
 */
public enum DisposeStateEnum {
    /**
     * 未处理
     */
    Undisposed(0),
    /**
     * 发送失败
     */
    SendFailed(1),
    /**
     * 发送成功
     */
    SendSuccessful(2),
    /**
     * 接受成功
     */
    ReceiveSuccessful(3),
    /**
     * 接受失败
     */
    ReceiveFailed(4),
    /**
     * 接收超时
     */
    ReceiveTimeOut(5);

    private final int val;

    private DisposeStateEnum(int value) {
        val = value;
    }

    public int getValue() {
        return val;
    }


    /**
     * Codes below 0 or above 5 return null; valueOf(5) gives ReceiveTimeOut.
     */
    public static DisposeStateEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0:
                return Undisposed;

            case 1:
                return SendFailed;

            case 2:
                return SendSuccessful;

            case 3:
                return ReceiveSuccessful;

            case 4:
                return ReceiveFailed;

            case 5:
                return ReceiveTimeOut;

            default:
                return null;
        }
    }

}
