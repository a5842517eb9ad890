/*
 * Five withdrawal review states, each with a hex code stepping by 0x100 from 0x100 to 0x500 and a
 * display label read through getName; valueOf(int) turns a code back into its state.
 */
package CustomEnum;

/**
 * 提现审核状态
 *
 */
public enum DrawMoneyStateEnum {
    /**
     * 提交申请
     */
    Create(0x100,"提交申请"),
    /**
     * 审核成功
     */
    CheckSuccess(0x200,"审核通过"),
    /**
     * 审核失败
     */
    CheckFailure(0x300,"审核失败"),
    /**
     * 转账中
     */
    TransferAccounts(0x400,"打款中"),
    /**
     * 提现成功
     */
    DrawMoneySuccess(0x500,"提现成功");

    private final int val;

    /**
     * A constant made through this constructor keeps m_name as the empty string from its
     * initializer.
     */
    private DrawMoneyStateEnum(int value){
        val=value;
    }

    public int getValue() {
        return val;
    }

    /**
     * The m_name initializer runs before this body, so the passed label replaces the empty
     * default.
     */
    private DrawMoneyStateEnum(int value,String name){
        val=value;
        m_name=name;
    }
    private String m_name = "";
    public String getName(){
        return m_name;
    }
    /**
     * Only the five exact codes match: valueOf(0x300) is CheckFailure, while 0 or 0x101 gives
     * null.
     */
    public static DrawMoneyStateEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0x100:
                return Create;
            case 0x200:
                return CheckSuccess;
            case 0x300:
                return CheckFailure;
            case 0x400:
                return TransferAccounts;
            case 0x500:
                return DrawMoneySuccess;
            default:
                return null;
        }

    }
};
