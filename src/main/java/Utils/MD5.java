/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex, or an empty string if the
 * algorithm or charset is unavailable.
 */
package Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * @Description: 字符串(UTF-8)的MD5，32位小写十六进制，保留前导0
	 * @param str
	 * @return
	 */
	public static String getMD5(String str)
	{
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// The & 0xf masks off sign extension: byte 0x0a yields '0' then 'a', so leading
				// zeros survive.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
}
