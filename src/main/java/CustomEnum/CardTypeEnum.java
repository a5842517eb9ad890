package CustomEnum;

/**
 * 会员卡类型
 *
 */
public enum CardTypeEnum {
    /**
     * 年卡(按天充值)
     */
    TimeFrameCard(1),
    /**
     * 次数卡(按次充值)
     */
    CountCard(2);

    private final int val;

    private CardTypeEnum(int value){
        val=value;
    }

    public int getValue() {
        return val;
    }

    /**
     * Codes as the card-opening screen sends them: 1 annual card, 2 count card. Any other value
     * returns null.
     */
    public static CardTypeEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 1:
                return TimeFrameCard;
            case 2:
                return CountCard;
            default:
                // Callers must check for null; unlike CardRecordTypeEnum there is no fallback
                // constant.
                return null;
        }
    }
};
