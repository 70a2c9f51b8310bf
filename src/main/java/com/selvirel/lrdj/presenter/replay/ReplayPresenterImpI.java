/*
 * Contract for posting a reply, implemented by ReplayPresenter.
 */
package com.selvirel.lrdj.presenter.replay;

import com.loopj.android.http.RequestParams;

public interface ReplayPresenterImpI {
	void addReplay(RequestParams params);
}
