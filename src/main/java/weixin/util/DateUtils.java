/*
 * Thin date helpers that build a new SimpleDateFormat per call, since that class is not
 * thread-safe.
 */
package weixin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	/**
	 * Throws ParseException when the text does not match the pattern.
	 */
	public static Date parseDate(String text, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(text);
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date getDate(long millis) {
		return new Date(millis);
	}
}
