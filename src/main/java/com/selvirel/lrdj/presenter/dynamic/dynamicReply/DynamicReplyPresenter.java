/*
 * Fetches the reply list for a post through ServerCall with interface code DJGY100020150. It turns
 * data.list into DynamicReplyItem objects and hands them, with data.totalCount, to the view.
 * Refusals and transport or parse errors go to the view's separate failure callbacks.
 */
package com.selvirel.lrdj.presenter.dynamic.dynamicReply;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyItem;
import com.selvirel.lrdj.core.http.ServerCall;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyActivityImpI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复列表
 */
public class DynamicReplyPresenter implements DynamicReplyPresenterImpI {
	private Context context;
	private DynamicReplyActivityImpI view;

	public DynamicReplyPresenter(Context context, DynamicReplyActivityImpI view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void getDynamicReplayList(RequestParams params) {
		new ServerCall() {
			@Override
			protected void onResult(JSONObject answer) throws JSONException {
				JSONObject data = answer.getJSONObject("data");
				// A missing data or list throws JSONException, which ServerCall turns into
				// onHttpFailed.
				JSONArray array = data.getJSONArray("list");
				List<DynamicReplyItem> list = new ArrayList<DynamicReplyItem>();
				for (int i = 0; i < array.length(); i++) {
					DynamicReplyItem item = new DynamicReplyItem();
					// Falls back to null rather than "" when the field is absent; the adapter then
					// shows only the colon.
					item.setReplyUsers(array.getJSONObject(i).optString("replyUsers", null));
					// This field is required: a single reply without dissMemo fails the whole
					// list.
					item.setDissMemo(array.getJSONObject(i).getString("dissMemo"));
					list.add(item);
				}
				// An empty list still reaches onDynamicReplySuccess.
				view.onDynamicReplySuccess(list, data.getInt("totalCount"));
			}

			@Override
			protected void onRefused(String code, String description) {
				view.onDynamicReplyFailed(code, description);
			}

			@Override
			protected void onHttpFailed(String msg) {
				view.onHttpFailed(msg);
			}
		}.post(context, "DJGY100020150", params);
	}
}
