/*
 * Callbacks for ModuleInterface.showDialog; flag is passed back so the caller can tell its dialogs
 * apart.
 */
package com.selvirel.lrdj.lib.Interface;

public interface SDKDialogClickListener {
	void leftButtonClick(String flag);

	void rightButtonClick(String flag);
}
