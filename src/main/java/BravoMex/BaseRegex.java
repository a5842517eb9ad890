/*
 * Validates a text first by length and then against a regular expression. Subclasses fill in the
 * pattern, bounds, name and messages. Contrast returns a boolean, while ContrastMessage returns a
 * length message, the error message or the success message.
 */
package BravoMex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达基础类
 * 
 */
public class BaseRegex {
	/**
	 * 正则字符串 
	 */
	String m_RegexString = "";
	/**
	 * 最小长度
	 */
	int m_MinLenght = 0;
	/**
	 * 最大长度 
	 */
	int m_MaxLenght = 0;
	/**
	 * 错误提示信息
	 */
	String m_ErrorMessage = "格式不正确";
	/**
	 * 正确提示信息
	 */
	String m_Message = "格式正确";
	/**
	 * 名称
	 */
	String m_Name = "";
	
/**
 * 获得错误信息
 */
	public String getM_ErrorMessage() {
		return m_ErrorMessage;
	}
	/**
	 * 设置错误信息 
	 */
	public void setM_ErrorMessage(String m_ErrorMessage) {
		this.m_ErrorMessage = m_ErrorMessage;
	}
	/**
	 * 对比文本
	 */
	public boolean Contrast(String text){
		//匹配长度
		if(ContrastLenght(text)==false){
			return false;
		} 
		//转匹配正则表达式
		return ContrastRegex(text);
	}
	/**
	 * 匹配长度
	 */
	public boolean ContrastLenght(String text){
		if(m_MinLenght>0 ){
			//匹配长度
			if(text.length()<m_MinLenght){
				return false;
			}
		}
		// The upper bound is checked only when it is above the minimum. With both at 11 it is
		// skipped, so longer text passes here and only the regex rejects it.
		if(m_MaxLenght>0 && m_MaxLenght>m_MinLenght){
			//匹配长度
			if(text.length()>m_MaxLenght){
				return false;
			}
		}
		return true;
	}
	/**
	 * 匹配正则表达式
	 */
	public boolean ContrastRegex(String text){
		// An empty pattern accepts any text that already passed the length check.
		if(m_RegexString.equals("")){
			return true;
		}
		return Regex(m_RegexString,text);
	}
	/**
	 * 正则表达式匹配
	 */
	public boolean Regex(String regexString,String text){
		// The pattern is compiled anew on every call, and matches() requires the whole text to fit
		// it, not just a part.
		Pattern p = Pattern.compile(regexString);
		Matcher m = p.matcher(text);
		return m.matches();
	}
	/**
	 * 对比文本返回信息
	 */
	public String ContrastMessage(String text) {
		//匹配长度
		String _Message = ContrastLenghtMessage(text);
		// An empty length message means the length check passed, so only then is the regex
		// consulted.
		if(_Message.equals("")){
			//转匹配正则表达式
			if(ContrastRegex(text)==false){
				_Message = m_ErrorMessage;
			}
			else{
				_Message = m_Message;
			}
		}
		return _Message;
	}
	//对比文本返回长度信息
	public String ContrastLenghtMessage(String text){
		if(m_MinLenght>0 ){
			//匹配长度
			if(text.length()<m_MinLenght){
				return m_Name + "长度不能小于" + m_MinLenght + "位字符";
			}
		}
		if(m_MaxLenght>0 && m_MaxLenght>m_MinLenght){
			//匹配长度
			if(text.length()>m_MaxLenght){
				return m_Name + "长度不能大于" + m_MaxLenght + "位字符";
			}
		}
		return "";
	}
}
