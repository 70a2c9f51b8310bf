/*
 * Callbacks for a zan outcome: success, a failure code with message, or an HTTP failure.
 */
package com.selvirel.lrdj.view.dynamic.zan;

public interface ZanViewImpI {
	void onZanSuccess(Object obj);

	void onzanFailed(String code, String msg);

	void onHttpFailed(String msg);
}
