/*
 * Date helpers that work on yyyy-MM-dd text.
 */
package com.selvirel.lrdj.lib.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
	/**
	 * 今天, yyyy-MM-dd
	 */
	public static String getDateNewFormart() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/**
	 * 从 start 到 end 的整天数 (yyyy-MM-dd)
	 */
	public static int daysBetween(String start, String end) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// Parsing in UTC makes every day exactly 24 hours long, so a daylight-saving change cannot
		// cut the difference below a whole day.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Example: "2026-02-27" to "2026-03-02" is 3 days; an end before the start gives a
		// negative count.
		return (int) ((format.parse(end).getTime() - format.parse(start).getTime()) / (24 * 60 * 60 * 1000L));
	}
}
