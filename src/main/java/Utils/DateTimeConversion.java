/*
 * Formats, parses and compares Date values in the device's default calendar and time zone.
 * Day-level helpers such as Difference, IsToday and the week and month bounds all go through
 * DayStart, which zeroes the time of day. formatDisplayTime combines the raw millisecond gap with
 * Difference to pick a relative label for lists.
 */
package Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间转换。按本地时区计算；解析失败返回 null。
 */
public class DateTimeConversion {

	public static final String format = "yyyy-MM-dd HH:mm:ss";

	/**
	 * A long, so the product is computed without int overflow; Difference divides a
	 * midnight-to-midnight gap by it.
	 */
	static final long DayMillis = 24L * 60 * 60 * 1000;

	//默认格式，null 返回 ""
	public static String DateToString(Date date)
	{
		return DateToString(date, format);
	}

	public static String DateToString(Date date, String pattern)
	{
		if (date == null) {
			return "";
		}
		// A fresh SimpleDateFormat per call, in the default locale and time zone, so no formatter
		// state is shared between threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 宽松解析，"2024年3月5日"、"2000-1-7 9:5" 这类未补0的数字也可解析；空串或格式不符返回 null
	 */
	public static Date StringToDate(String text, String pattern)
	{
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (Exception e) {
			return null;
		}
	}

	//秒级时间戳
	public static long DateToLong(Date date)
	{
		// Whole seconds since the epoch, truncated; date must not be null.
		return date.getTime() / 1000;
	}

	//当天 00:00:00
	static Calendar DayStart(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/**
	 * 相差的自然日数 a - b（不计时分秒），a 晚于 b 时为正
	 */
	public static int Difference(Date a, Date b)
	{
		// Example: a = 5 March 23:00 and b = 4 March 01:00 give midnights 86400000 ms apart, so 1;
		// across a 23-hour DST day the gap is 82800000, about 0.96, which rounds to 1.
		long ms = DayStart(a).getTimeInMillis() - DayStart(b).getTimeInMillis();
		// 四舍五入以抵消夏令时造成的 ±1 小时
		return (int) Math.round((double) ms / DayMillis);
	}

	//start <= date <= end
	public static boolean Between(Date date, Date start, Date end)
	{
		if (date == null || start == null || end == null) {
			return false;
		}
		return !date.before(start) && !date.after(end);
	}

	public static boolean IsToday(Date date)
	{
		return date != null && Difference(date, new Date()) == 0;
	}

	public static Date GetTomorrow()
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}

	//本周以周一为第一天，每次返回新的 Date
	public static Date GetThisWeekStart()
	{
		Calendar c = DayStart(new Date());
		// 周一=0 … 周日=6
		int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		c.add(Calendar.DAY_OF_MONTH, -offset);
		return c.getTime();
	}

	public static Date GetThisWeekEnd()
	{
		Calendar c = Calendar.getInstance();
		c.setTime(GetThisWeekStart());
		// The result is Sunday at 00:00:00, not the end of that day.
		c.add(Calendar.DAY_OF_MONTH, 6);
		return c.getTime();
	}

	public static Date GetThisMonthStart()
	{
		Calendar c = DayStart(new Date());
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}

	public static Date GetThisMonthEnd()
	{
		Calendar c = Calendar.getInstance();
		// Only the day changes, so the result keeps the current time of day.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return c.getTime();
	}

	//一天中的秒数转为 "HH:mm"，例如 30600 为 "08:30"
	public static String SecondsToTime(long seconds)
	{
		return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
	}

	//8:30 为 8*3600 + 30*60 = 30600
	public static long TimeToSeconds(int hour, int minute, int second)
	{
		return hour * 3600L + minute * 60L + second;
	}

	/**
	 * 列表用的友好时间：刚刚 / N分钟前 / 今天 HH:mm / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd；null 返回 ""
	 */
	public static String formatDisplayTime(Date date)
	{
		if (date == null) {
			return "";
		}
		Date now = new Date();
		long ms = now.getTime() - date.getTime();
		if (ms >= 0 && ms < 60 * 1000) {
			return "刚刚";
		}
		if (ms >= 0 && ms < 60 * 60 * 1000) {
			// Integer division: 90 seconds ago gives 1分钟前 and 59 min 59 s gives 59分钟前; a date in
			// the future skips both branches.
			return (ms / (60 * 1000)) + "分钟前";
		}
		// Counts calendar days from date to now, so anything earlier today but over an hour ago is
		// 今天; a future date on another day gives a negative count and falls through to the year
		// check.
		int days = Difference(now, date);
		if (days == 0) {
			return "今天 " + DateToString(date, "HH:mm");
		}
		if (days == 1) {
			return "昨天 " + DateToString(date, "HH:mm");
		}
		if (DateToString(date, "yyyy").equals(DateToString(now, "yyyy"))) {
			return DateToString(date, "MM-dd HH:mm");
		}
		return DateToString(date, "yyyy-MM-dd");
	}

	//先按 pattern 解析；空串或解析失败返回 ""
	public static String formatDisplayTime(String text, String pattern)
	{
		return formatDisplayTime(StringToDate(text, pattern));
	}
}
