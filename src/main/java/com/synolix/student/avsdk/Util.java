package com.synolix.student.avsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialogs of the live-class screens. The context passed in is the activity that owns them.
 */
public class Util {

	public static ProgressDialog newProgressDialog(Context context, int stringRes) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(stringRes));
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		return dialog;
	}

	public static AlertDialog newErrorDialog(Context context, int stringRes) {
		// The empty message keeps the message line, which callers fill in onPrepareDialog.
		return new AlertDialog.Builder(context)
				.setTitle(stringRes)
				.setMessage("")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	/**
	 * Shows the activity's dialog dialogId when show is true, dismisses it otherwise. The dialog
	 * is null until its first show.
	 */
	public static void switchWaitingDialog(Context context, ProgressDialog dialog, int dialogId,
			boolean show) {
		if (show) {
			if (dialog == null || !dialog.isShowing()) {
				((Activity) context).showDialog(dialogId);
			}
		} else {
			if (dialog != null && dialog.isShowing()) {
				((Activity) context).dismissDialog(dialogId);
			}
		}
	}
}
