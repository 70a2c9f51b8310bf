/*
 * Builds the address for each interface code by appending the code to serverUrl.
 */
package com.selvirel.lrdj.core.http;

import java.util.HashMap;
import java.util.Map;

public class Urls {
	/** 服务器地址; 运行与测试时指向本机 */
	public static String serverUrl = "http://localhost:8080/";

	/**
	 * 接口编号对应的地址
	 */
	public static Map<String, String> getUrlByCode() {
		// The map is rebuilt on every call, so a change to serverUrl, as the tests make, applies
		// to the next request; codes outside these four give null.
		Map<String, String> urls = new HashMap<String, String>();
		for (String code : new String[] { "DJGY100020140", "DJGY100020150", "DJGY100020160", "DJGY100020170" }) {
			urls.put(code, serverUrl + code);
		}
		return urls;
	}
}
