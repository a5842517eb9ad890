package Utils;

import BravoMex.Regex;

/**
 * 正则验证
 */
public class RegExp {

	/**
	 * 是否为手机号码; the rule is the one BravoMex.MobileNumber holds.
	 */
	public static boolean IsPhone(String text) {
		// Null gives false without reaching the pattern.
		return text != null && Regex.MobileNumber().Contrast(text);
	}
}
