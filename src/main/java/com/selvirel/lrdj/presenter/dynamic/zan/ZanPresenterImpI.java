/*
 * Contract for the vote request, implemented by ZanPresenter.
 */
package com.selvirel.lrdj.presenter.dynamic.zan;

import com.loopj.android.http.RequestParams;

public interface ZanPresenterImpI {
	void zanP(RequestParams params);
}
