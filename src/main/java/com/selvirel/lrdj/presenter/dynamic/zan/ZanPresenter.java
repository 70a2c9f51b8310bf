/*
 * Sends a vote, or the withdrawal of a vote, through ServerCall with interface code DJGY100020170
 * and passes the outcome to a ZanViewImpI.
 */
package com.selvirel.lrdj.presenter.dynamic.zan;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.selvirel.lrdj.core.http.ServerCall;
import com.selvirel.lrdj.view.dynamic.zan.ZanViewImpI;

import org.json.JSONObject;

/**
 * 点赞与取消点赞
 */
public class ZanPresenter implements ZanPresenterImpI {
	private Context context;
	private ZanViewImpI view;

	public ZanPresenter(Context context, ZanViewImpI view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void zanP(RequestParams params) {
		new ServerCall() {
			@Override
			protected void onResult(JSONObject answer) {
				// opt hands over data as whatever JSON type arrived, or null when it is absent;
				// the view decides how to read it.
				view.onZanSuccess(answer.opt("data"));
			}

			@Override
			protected void onRefused(String code, String description) {
				view.onzanFailed(code, description);
			}

			@Override
			protected void onHttpFailed(String msg) {
				view.onHttpFailed(msg);
			}
		}.post(context, "DJGY100020170", params);
	}
}
