/*
 * Writes debug messages to logcat under the "lrdj" tag.
 */
package com.selvirel.lrdj.lib.tools;

import android.util.Log;

public class MyLog {
	public static void log(String msg) {
		Log.d("lrdj", msg);
	}
}
