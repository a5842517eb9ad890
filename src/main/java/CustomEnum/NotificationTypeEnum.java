/*
 * Five message categories coded 0 to 4 with short display labels: login, payment, notice,
 * appointment and chat. A category converts to and from its code through getValue and
 * valueOf(int).
 */
package CustomEnum;

/**
 * 消息类型
 *
 */
public enum NotificationTypeEnum {

    /**
     * 登录信息
     */
    Login(0, "登陆"),

    /**
     * 支付信息
     */
    Payment(1, "付款"),
    /**
     * 公告信息
     */
    Notification(2, "通知"),
    /**
     * 预约信息
     */
    MakeAnAppointment(3, "预约"),

    /**
     * 聊天消息
     */
    ChatOrder(4, "聊天消息");

    private final int val;

    private NotificationTypeEnum(int value) {
        val = value;
    }

    public int getValue() {
        return val;
    }

    /**
     * Every constant here is built through this constructor; the label overrides the empty initial
     * value of m_name.
     */
    private NotificationTypeEnum(int value, String name) {
        val = value;
        m_name = name;
    }

    private String m_name = "";

    public String getName() {
        return m_name;
    }

    /**
     * valueOf(4) is ChatOrder; any value outside 0 to 4 returns null.
     */
    public static NotificationTypeEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0:
                return Login;
            case 1:
                return Payment;
            case 2:
                return Notification;
            case 3:
                return MakeAnAppointment;
            case 4:
                return ChatOrder;
            default:
                return null;
        }

    }
}
