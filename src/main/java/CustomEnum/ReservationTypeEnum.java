/*
 * Six reservation and payment categories with labels: None at -1 means unknown, and the rest are
 * coded 0 to 4. getValue and valueOf(int) convert between a category and its code.
 */
package CustomEnum;

public enum ReservationTypeEnum {

    /**
     * 未知
     */
    None(-1, "未知"),

    /**
     * 非会员
     */
    NonMember(0, "非会员"),
    /**
     * 网络会员
     */
    NetworkMembers(1, "网络会员"),
    /**
     * 本店会员
     */
    MerchantMember(2, "店铺会员"),
    /**
     * 直接支付
     */
    DirectPayment(3, "直接支付"),

    /**
     * 会员支付
     */
    MerchantMemberPay(4, "店铺会员支付");

    private final int val;

    private ReservationTypeEnum(int value) {
        val = value;
    }

    public int getValue() {
        return val;
    }

    private ReservationTypeEnum(int value, String name) {
        val = value;
        m_name = name;
    }

    private String m_name = "";

    public String getName() {
        return m_name;
    }

    /**
     * There is no explicit case for -1; it reaches None through default like every other unknown
     * code, so the method never returns null. valueOf(2) is MerchantMember and valueOf(9) is None.
     */
    public static ReservationTypeEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0:
                return NonMember;
            case 1:
                return NetworkMembers;
            case 2:
                return MerchantMember;
            case 3:
                return DirectPayment;
            case 4:
                return MerchantMemberPay;

            default:
                return None;
        }

    }

}
