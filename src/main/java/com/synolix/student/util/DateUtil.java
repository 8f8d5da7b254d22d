package com.synolix.student.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server's times are "yyyy-MM-ddTHH:mm:ss" in UTC, sometimes with milliseconds; the screens
 * show the phone's local time.
 */
public class DateUtil {

	private static final String STAUS_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	private static final TimeZone SERVER_ZONE = TimeZone.getTimeZone("UTC");

	public static long getNowMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Now, in the server's form and zone.
	 */
	public static String getNowStausTime() {
		SimpleDateFormat format = new SimpleDateFormat(STAUS_FORMAT, Locale.US);
		format.setTimeZone(SERVER_ZONE);
		return format.format(new Date());
	}

	/**
	 * Server time to the phone's local time.
	 */
	public static String formateStausTimePlus(String time) {
		return convert(time, SERVER_ZONE, TimeZone.getDefault());
	}

	/**
	 * The phone's local time to server time.
	 */
	public static String formateStausTimeSub(String time) {
		return convert(time, TimeZone.getDefault(), SERVER_ZONE);
	}

	/**
	 * Parsing stops after the seconds, so a trailing fraction such as ".113" is dropped. Text that
	 * does not parse comes back unchanged.
	 */
	private static String convert(String time, TimeZone from, TimeZone to) {
		SimpleDateFormat in = new SimpleDateFormat(STAUS_FORMAT, Locale.US);
		in.setTimeZone(from);
		SimpleDateFormat out = new SimpleDateFormat(STAUS_FORMAT, Locale.US);
		out.setTimeZone(to);
		try {
			return out.format(in.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
			return time;
		}
	}

	/**
	 * "2015-09-14T08:05:00" gives "08:05".
	 */
	public static String parseStrDateToTime(String time) {
		return reformat(time, "HH:mm");
	}

	/**
	 * "2015-09-14T08:05:00" gives "星期一".
	 */
	public static String parseStrDateToWeek(String time) {
		return reformat(time, "EEEE");
	}

	/**
	 * "2015-09-14T08:05:00" gives "2015-09-14".
	 */
	public static String parseStrDateToDate(String time) {
		return reformat(time, "yyyy-MM-dd");
	}

	private static String reformat(String time, String pattern) {
		SimpleDateFormat in = new SimpleDateFormat(STAUS_FORMAT, Locale.US);
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).format(in.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
			return time;
		}
	}
}
