/*
 * Five login states coded 0 to 4, each with a label saying whether the user is logged in and
 * connected to the server; valueOf(int) turns a stored code back into a state.
 */
package CustomEnum;

/**
 * 登录状态
 *
 */
public enum LoginStateEnum {
    /**
     * 未登录
     */
    NotLogin(0,"用户未登录"),
    /**
     * 已登录但未连接
     */
    LoginUnunited(1,"用户已登录但未连接到服务器"),
    /**
     * 登录中
     */
    Logining(2,"用户正在登陆连接"),
    /**
     * 登录且已连接到服务器
     */
    LoginConnected(3,"用户已登录并已连接到服务器"),
    /**
     * 登录失败
     */
    LonginFailed(4,"用户登陆失败");

    private final int val;

    private LoginStateEnum(int value){
        val=value;
    }

    public int getValue() {
        return val;
    }

    /**
     * The label is assigned after the m_name initializer has run, so getName returns it.
     */
    private LoginStateEnum(int value, String name){
        val=value;
        m_name=name;
    }
    private String m_name = "";
    public String getName(){
        return m_name;
    }
    /**
     * With no default branch, an unmatched code leaves the switch and reaches the trailing return
     * null; valueOf(3) gives LoginConnected.
     */
    public static LoginStateEnum valueOf(int value) // 手写的从int到enum的转换函数
    {
        switch (value) {
            case 0:
                return NotLogin;
            case 1:
                return LoginUnunited;
            case 2:
                return Logining;
            case 3:
                return LoginConnected;
            case 4:
                return LonginFailed;
        }
        return null;
    }
}
