package CustomEnum;

/**
 * 支付方式
 *
 */
public enum PaymentType {

    /**
     * 代金券+现金
     */
    TicketCash(0, "券+现金"),
    /**
     * 现金
     */
    Cash(1, "现金"),

    /**
     * 代金券+积分
     */
    TicketPoint(2, "券+积分"),
    /**
     * 会员卡支付
     */
    GarageMember(3, "店内会员");

    /**
     * Codes start at 0 with TicketCash and rise by one per constant.
     */
    private final int val;

    private PaymentType(int value) {
        val = value;
    }

    public int getValue() {
        return val;
    }

    private PaymentType(int value, String name) {
        val = value;
        m_name = name;
    }

    private String m_name = "";

    public String getName() {
        return m_name;
    }

    /**
     * Accepts the codes 0 to 3 and returns the constant of that code. Every other value gives null.
     */
    public static PaymentType valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0:
                return TicketCash;
            case 1:
                return Cash;
            case 2:
                return TicketPoint;
            case 3:
                return GarageMember;
            default:
                return null;
        }

    }

}
