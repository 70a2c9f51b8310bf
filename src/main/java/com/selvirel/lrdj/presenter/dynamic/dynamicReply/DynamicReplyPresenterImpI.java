/*
 * Contract for loading the reply list, implemented by DynamicReplyPresenter.
 */
package com.selvirel.lrdj.presenter.dynamic.dynamicReply;

import com.loopj.android.http.RequestParams;

public interface DynamicReplyPresenterImpI {
	void getDynamicReplayList(RequestParams params);
}
