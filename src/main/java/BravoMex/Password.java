package BravoMex;

/**
 * 密码类
 */
public class Password extends BaseRegex {
	/**
	 * 6 to 16 letters or digits. The error message states the rule, as it is also shown as the hint
	 * while the field is empty.
	 */
	public Password(){
		// The pattern only limits the characters; length comes from the 6 and 16 bounds below.
		m_RegexString = "^[A-Za-z0-9]+$";
		m_ErrorMessage = "密码为6-16位字母或数字";
		m_Message = "密码格式正确";
		m_MinLenght = 6;
		m_MaxLenght = 16;
		m_Name = "密码";
	}
}
