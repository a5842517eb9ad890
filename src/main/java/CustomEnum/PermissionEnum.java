/*
 * Permission entries, each with an int code and a display label. Most codes step by 0x100 from
 * Admin at 0x100 to PrivilegeAccount at 0x1800. Financial uses 0x0004, and UserInfo, VerUpdate and
 * Logout use -3, -2 and -1. valueOf(int) maps a code back to its entry, and getName gives the
 * label for display.
 */
package CustomEnum;

/**
 * 权限
 *
 */
public enum PermissionEnum {

    /**
     * 管理员
     */
    Admin(0x100, "店长"),
    /**
     * 排队
     */
    Queue(0x200, "排队"),
    /**
     * 收银
     */
    Cashier(0x300, "收银"),
    /**
     * 送卷
     */
    Give(0x400, "送券"),
    /**
     * 统计
     */
    Statistics(0x500, "店铺统计"),
    /**
     * 账户
     */
    Account(0x600, "店铺账户"),

    /**
     * 设置
     */
    SetGarage(0x700, "店铺信息"),

    /**
     * 调价
     */
    HappyHour(0x800, "调价管理"),

    /**
     * 评论
     */
    Comment(0x900, "评论&投诉"),

    /**
     * 价格管理
     */
    PriceManage(0xa00, "价格管理"),

    /**
     * 授权
     */
    Authorization(0xb00, "员工授权"),

    /**
     * 网络会员
     */
    NetworkMembers(0xc00, "网络会员"),
    /**
     * 本店会员
     */
    MemberManage(0xd00, "本店会员"),
    /**
     * 会员卡
     */
    MemberCardManage(0xe00, "会员卡"),
    /**
     * 订单查询
     */
    QueryOrder(0xf00, "订单查询"),
    /**
     * 上下班
     */
    RunningManageg(0x1000, "上下班管理"),
    /**
     * 平台账户
     */
    ChedeerAccount(0x1100, "优途账户"),
    /**
     * 套餐管理
     */
    WareGroup(0x1200, "服务套餐"),
    /**
     * 资金流水
     */
    CapitalDynamic(0x1300, "资金流水"),
    /**
     * 增加套餐
     */
    AddWareGroup(0x1400, "增加套餐"),
    /**
     * 销售排行榜
     */
    SalesRanking(0x1500, "销售排行榜"),

    /**
     * 抢红包
     */
    GradRed(0x1600, "抢红包"),

    /**
     * 推广救援套餐
     */
    Extension(0x1700, "推广救援套餐"),


    /**
     * 个人账户
     */
    PrivilegeAccount(0x1800, "个人账户"),
    /**
     * 财务
     */
    Financial(0x0004, "财务"),
    /**
     * 个人中心
     */
    UserInfo(-3, "个人中心"),
    /**
     * 版本更新
     */
    VerUpdate(-2, "版本更新"),
    /**
     * 注销
     */
    Logout(-1, "注销");

    /**
     * Codes are distinct across all entries, which the switch in valueOf depends on, since a
     * duplicate case label would not compile.
     */
    private final int val;

    private PermissionEnum(int value) {
        val = value;
    }

    public int getValue() {
        return val;
    }

    /**
     * Every constant passes a label here, and it replaces the empty m_name default because field
     * initializers run before this body.
     */
    private PermissionEnum(int value, String name) {
        val = value;
        m_name = name;
    }

    private String m_name = "";

    public String getName() {
        return m_name;
    }

    /**
     * Lookup is by code only, so ordinal() and declaration order are not tied to the numbers:
     * Financial is declared after PrivilegeAccount yet has the smallest positive code.
     */
    public static PermissionEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0x100:
                return Admin;
            case 0x200:
                return Queue;
            case 0x300:
                return Cashier;
            case 0x400:
                return Give;
            case 0x500:
                return Statistics;
            case 0x600:
                return Account;
            case 0x700:
                return SetGarage;
            case 0x800:
                return HappyHour;
            case 0x900:
                return Comment;
            case 0xa00:
                return PriceManage;
            case 0xb00:
                return Authorization;
            case 0xc00:
                return NetworkMembers;
            case 0xd00:
                return MemberManage;
            case 0xe00:
                return MemberCardManage;
            case 0xf00:
                return QueryOrder;
            case 0x1000:
                return RunningManageg;
            case 0x1100:
                return ChedeerAccount;
            case 0x1200:
                return WareGroup;
            case 0x1300:
                return CapitalDynamic;
            case 0x1400:
                return AddWareGroup;
            case 0x1500:
                return SalesRanking;
            case 0x1600:
                return GradRed;
            case 0x1700:
                return  Extension;
            case 0x1800:
                return PrivilegeAccount;
            // 0x0004 matches the plain int 4, so valueOf(4) returns Financial.
            case 0x0004:
                return Financial;
            // Negative codes map to the three entries declared last; valueOf(-1) gives Logout.
            case -3:
                return UserInfo;
            case -2:
                return VerUpdate;
            case -1:
                return Logout;

            // Unlisted codes such as 0 or 0x1900 return null, so callers must check the result
            // before calling getName.
            default:
                return null;
        }

    }

}
