/*
 * Process-wide static state shared by the screens: the session ID that ServerCall adds to every
 * request, the user name, and the screen metrics that UIDetailActivity writes. It also looks up
 * the type of the active network.
 */
package com.selvirel.lrdj.core.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppConfig {
	/** 登录后的会话ID与用户名 (由登录设置) */
	public static String djsessionid;
	public static String realName;
	/** 屏幕密度与宽度, 由 UIDetailActivity 设置 */
	public static float density;
	public static int phoneWidth;

	/**
	 * 当前网络类型 ("WIFI", "MOBILE"), 无网络时为 null
	 */
	public static String getNetWorkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info == null ? null : info.getTypeName();
	}
}
