/*
 * Callbacks of one screen for both DynamicReplyPresenter and ReplayPresenter; onHttpFailed serves
 * both requests alike.
 */
package com.selvirel.lrdj.view.dynamic.dynamicReply;

import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyItem;

import java.util.List;

public interface DynamicReplyActivityImpI {
	void onDynamicReplySuccess(List<DynamicReplyItem> list, int totleCount);

	void onDynamicReplyFailed(String code, String msg);

	void onAddReplySuccess(Object object);

	void onAddReplyFailed(String code, String msg);

	void onHttpFailed(String msg);
}
