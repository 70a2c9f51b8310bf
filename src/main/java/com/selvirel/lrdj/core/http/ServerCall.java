/*
 * Runs one server request per instance. post sends the form through one shared client to the
 * address for an interface code, and the response comes back to this same object. It then splits
 * the response into the three abstract callbacks, which presenters supply by creating a subclass
 * for each call.
 */
package com.selvirel.lrdj.core.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selvirel.lrdj.core.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 调用服务器的一个接口并读取应答 {"resultCode":"0","description":"","data":...}; resultCode 不是 "0" 为失败
 */
public abstract class ServerCall extends TextHttpResponseHandler {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public void post(Context context, String code, RequestParams params) {
		// Every request carries the session ID from AppConfig, read at the moment of the call.
		params.add("djsessionid", AppConfig.djsessionid);
		client.post(context, Urls.getUrlByCode().get(code), params, this);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			JSONObject answer = new JSONObject(responseString);
			// Any other code goes to onRefused, including a missing resultCode, for which
			// optString gives "".
			if ("0".equals(answer.optString("resultCode"))) {
				onResult(answer);
			} else {
				onRefused(answer.optString("resultCode"), answer.optString("description"));
			}
		} catch (JSONException e) {
			// This also catches a JSONException thrown from a subclass's onResult, so malformed
			// data reaches onHttpFailed the same way malformed text does.
			onHttpFailed(e.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// With no throwable, the message is the HTTP status code as text, for example "500".
		onHttpFailed(throwable == null ? String.valueOf(statusCode) : throwable.toString());
	}

	protected abstract void onResult(JSONObject answer) throws JSONException;

	protected abstract void onRefused(String code, String description);

	protected abstract void onHttpFailed(String msg);
}
