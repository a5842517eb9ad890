package BravoMex;

/**
 * 正则验证类的获取入口; every call gives a new instance, as BaseRegex has a setter.
 */
public class Regex {
	/**
	 * 密码
	 */
	public static Password Password(){
		// Factory methods take the names of their types, so calls read Regex.Password().
		return new Password();
	}
	/**
	 * 手机号码
	 */
	public static MobileNumber MobileNumber(){
		return new MobileNumber();
	}
	/**
	 * 邮箱
	 */
	public static Email Email(){
		return new Email();
	}
}
