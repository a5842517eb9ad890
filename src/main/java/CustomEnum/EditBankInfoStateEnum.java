/*
 * Three bank-card edit states with codes 0x100, 0x200 and 0x300 and display labels; getValue,
 * getName and valueOf(int) move between a constant, its code and its label.
 */
package CustomEnum;

/**
 * 修改银行卡状态
 */
public enum EditBankInfoStateEnum {
    /**
     * 提交申请
     */
    Create(0x100,"提交申请"),
    /**
     * 修改成功
     */
    Success(0x200,"修改成功"),
    /**
     * 审核失败
     */
    Failure(0x300,"审核失败");

    private final int val;

    private EditBankInfoStateEnum(int value){
        val=value;
    }

    public int getValue() {
        return val;
    }

    /**
     * Field initializers run first, so name overwrites the empty default of m_name.
     */
    private EditBankInfoStateEnum(int value, String name){
        val=value;
        m_name=name;
    }
    private String m_name = "";
    public String getName(){
        return m_name;
    }
    /**
     * valueOf(0x200) returns Success; any code not listed returns null.
     */
    public static EditBankInfoStateEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0x100:
                return Create;
            case 0x200:
                return Success;
            case 0x300:
                return Failure;
            default:
                return null;
        }

    }
}
