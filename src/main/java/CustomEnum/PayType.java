/*
 * Seven payment-method states coded 1 to 7 with labels, where Unselected at 1 means the user has
 * not yet chosen; valueOf(int) maps codes back to states.
 */
package CustomEnum;

/**
 * 支付
 *
 */
public enum PayType {
    /**
     * 等待用户选择支付方式
     */
    Unselected(1, "等待用户选择支付方式"),
    /**
     * 代金券+现金
     */
    TC(2, "代金券+现金"),
    /**
     * 现金
     */
    CS(3, "现金"),
    /**
     * 代金券+积分
     */
    TP(4, "代金券+积分"),
    /**
     * 本店会员卡
     */
    GM(5, "本店会员卡"),

    /**
     * 其他支付方式
     */
    OP(6, "其他方式"),

    PS(7, "积分");//积分支付

    private final int val;

    private PayType(int value) {
        val = value;
    }

    public int getValue() {
        return val;
    }

    /**
     * The label is set after the empty m_name initializer runs.
     */
    private PayType(int value, String name) {
        val = value;
        m_name = name;
    }

    private String m_name = "";

    public String getName() {
        return m_name;
    }

    /**
     * Unknown codes such as 0 or 8 return Unselected instead of null, so a bad stored code reads
     * as no choice made rather than failing.
     */
    public static PayType valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 1:
                return Unselected;
            case 2:
                return TC;
            case 3:
                return CS;
            case 4:
                return TP;
            case 5:
                return GM;
            case 6:
                return OP;
            case 7:
                return PS;
            default:
                return Unselected;

        }

    }

}
