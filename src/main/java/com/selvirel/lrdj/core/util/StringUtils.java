/*
 * Formats a duration given in milliseconds as clock text.
 */
package com.selvirel.lrdj.core.util;

import java.util.Locale;

public class StringUtils {
	/**
	 * 毫秒转为 "mm:ss", 一小时起为 "H:mm:ss"
	 */
	public static String generateTime(long time) {
		long seconds = time / 1000;
		// For example, 3725000 ms is 3725 s, which gives "1:02:05"; below an hour, 65000 ms gives
		// "01:05".
		if (seconds >= 3600) {
			return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
