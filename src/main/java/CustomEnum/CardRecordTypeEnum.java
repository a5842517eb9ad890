package CustomEnum;

/**
 * 会员卡记录类型
 *
 */
public enum CardRecordTypeEnum {
    /**
     * 无
     */
    None(0,""),
    /**
     * 充值
     */
    Recharge(1,"充值"),
    /**
     * 洗车(使用)
     */
    CarWash(2,"洗车");

    private final int val;

    private CardRecordTypeEnum(int value,String name){
        val=value;
        m_name=name;
    }

    public int getValue() {
        return val;
    }

    /**
     * The initialiser runs before the constructor body, so getName returns the name passed to the
     * constructor.
     */
    private String m_name = "";
    public String getName(){
        return m_name;
    }
    /**
     * The codes 1 and 2 are assumed; no sender in the app fixes them. Unknown codes give None,
     * never null, because the record list switches on the type and shows its name.
     */
    public static CardRecordTypeEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        // None has code 0 and an empty name.
        switch (value) {
            case 1:
                return Recharge;
            case 2:
                return CarWash;
            default:
                return None;
        }
    }
};
