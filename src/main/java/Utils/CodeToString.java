package Utils;

import android.content.Context;

import com.zalmevex.merchantmanage.R;

/**
 * 错误码转错误信息
 */
public class CodeToString {

	/**
	 * Looks up R.string.Err_0x0 + hexCode: 0x1 is Err_0x01, 0x10 is Err_0x010, 0x500040a is
	 * Err_0x0500040a. A code without such a string gives a generic text, never null.
	 */
	public static String GetErrorString(Context context, String hexCode) {
		try {
			// Any failure, such as no string of that name, lands in the catch and gives the
			// generic text.
			int id = R.string.class.getField("Err_0x0" + hexCode).getInt(null);
			return context.getString(id);
		} catch (Exception e) {
			return "未知错误(0x" + hexCode + ")";
		}
	}
}
