/*
 * Inserts a separator string after every count characters of a string.
 */
package Utils;

public class StringTools {

	/**
	 * @Description: 每隔指定个数的字符插入指定字符串
	 * @param str
	 * @param count
	 * @param Separate
	 * @return
	 */
	public static String StringSeparate(String str,int count,String Separate)
	{
		char[] list = str.toCharArray();
		String string = "";
		int len = 0;
		if(list.length > 0)
		{
			for(int i=0;i<list.length;i++)
			{
				string += String.valueOf(list[i]);
				len ++;
				// The separator also follows the last group when the length divides evenly, so
				// abcdef with 2 and - gives ab-cd-ef-. A count of 0 throws ArithmeticException.
				if(len % count == 0)
				{
					string +=Separate;
				}
			}
			return string;
		}
		else
		{
			return string;
		}
	}
}
