/*
 * Sets up the base validator for 11-character numbers that start with 1, with its own name and
 * messages.
 */
package BravoMex;

/**
 * 移动手机号码类
 */
public class MobileNumber extends BaseRegex {
	public MobileNumber(){
		m_RegexString = "^[1]\\d{10}$";
		m_ErrorMessage = "手机号码格式不正确";
		m_Message = "手机号码格式正确";
		m_MinLenght = 11;
		m_MaxLenght = 11;
		m_Name = "手机号码";
	}
}
