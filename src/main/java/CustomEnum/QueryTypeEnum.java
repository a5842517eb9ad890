/*
 * Five query ranges coded 0x0 to 0x4: custom, today, this week, this month and this year. Each
 * carries a label and converts to and from its code.
 */
package CustomEnum;

public enum QueryTypeEnum {
    /**
     * 自定义
     */
    Custom(0x0, "自定义"),
    /**
     * 本日
     */
    Today(0x1, "本日"),

    /**
     * 本周
     */
    ThisWeek(0x2, "本周"),
    /**
     * 本月
     */
    ThisMonth(0x3, "本月"),

    /**
     * 本年
     */
    ThisYear(0x4, "本年");

    private final int val;

    private QueryTypeEnum(int value) {
        val = value;
    }

    public int getValue() {
        return val;
    }

    /**
     * The parameter Name fills m_name after its empty initializer has run.
     */
    private QueryTypeEnum(int value, String Name) {
        val = value;
        m_name = Name;
    }

    private String m_name = "";

    public String getName() {
        return m_name;
    }

    /**
     * valueOf(0x2) returns ThisWeek; codes outside 0 to 4 return null.
     */
    public static QueryTypeEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0x0:
                return Custom;
            case 0x1:
                return Today;
            case 0x2:
                return ThisWeek;
            case 0x3:
                return ThisMonth;
            case 0x4:
                return ThisYear;
            default:
                return null;
        }

    }

}
