/*
 * Shared UI helpers reached through one static instance. They show toasts, a two-button dialog
 * that reports clicks along with a caller's flag, and a single progress dialog whose show and
 * dismiss calls pair around a request.
 */
package com.selvirel.lrdj.lib.tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;

public class ModuleInterface {
	/**
	 * Created eagerly; every caller shares the one progress dialog it holds.
	 */
	private static ModuleInterface instance = new ModuleInterface();
	private ProgressDialog progressDialog;

	public static ModuleInterface getInstance() {
		return instance;
	}

	public void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	/**
	 * 对话框: 文字不为 null 的按钮才显示, 点击后回调 listener 并关闭
	 */
	public void showDialog(Context context, String msg, String left, String right,
			final SDKDialogClickListener listener, final String flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
		if (left != null) {
			builder.setNegativeButton(left, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// A null listener is allowed; the button then only closes the dialog.
					if (listener != null) {
						listener.leftButtonClick(flag);
					}
				}
			});
		}
		if (right != null) {
			builder.setPositiveButton(right, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.rightButtonClick(flag);
					}
				}
			});
		}
		builder.show();
	}

	public void showProgressDialog(Context context, String msg) {
		// Closing any earlier progress dialog first keeps at most one open, so none is lost when
		// the field is overwritten.
		dismissProgressDialog();
		// The dialog is indeterminate and cancelable, so the user can back out of it.
		progressDialog = ProgressDialog.show(context, null, msg, true, true);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so that a second dismiss call does nothing.
			progressDialog = null;
		}
	}
}
