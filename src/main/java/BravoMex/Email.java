package BravoMex;

/**
 * 邮箱类
 */
public class Email extends BaseRegex {
	/**
	 * No length limit; only the pattern is checked.
	 */
	public Email(){
		// The domain needs at least one dot after the @, so "a@b" fails.
		m_RegexString = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
		m_ErrorMessage = "邮箱格式不正确";
		m_Message = "邮箱格式正确";
		m_MinLenght = 0;
		m_MaxLenght = 0;
		m_Name = "邮箱";
	}
}
