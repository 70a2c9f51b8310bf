/*
 * Posts a new reply through ServerCall with interface code DJGY100020160. It reports to the same
 * view interface that receives the reply list, so one screen handles both requests.
 */
package com.selvirel.lrdj.presenter.replay;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.selvirel.lrdj.core.http.ServerCall;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyActivityImpI;

import org.json.JSONObject;

/**
 * 发表回复
 */
public class ReplayPresenter implements ReplayPresenterImpI {
	private Context context;
	private DynamicReplyActivityImpI view;

	public ReplayPresenter(Context context, DynamicReplyActivityImpI view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void addReplay(RequestParams params) {
		new ServerCall() {
			@Override
			protected void onResult(JSONObject answer) {
				// The raw data value is passed on untouched, or null when it is absent.
				view.onAddReplySuccess(answer.opt("data"));
			}

			@Override
			protected void onRefused(String code, String description) {
				view.onAddReplyFailed(code, description);
			}

			@Override
			protected void onHttpFailed(String msg) {
				view.onHttpFailed(msg);
			}
		}.post(context, "DJGY100020160", params);
	}
}
