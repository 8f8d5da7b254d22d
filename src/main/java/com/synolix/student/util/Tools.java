package com.synolix.student.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Progress dialog and toasts. Callers use these from worker threads too, so the UI work is
 * posted to the main thread when called off it. One progress dialog is held at a time: showing
 * a new one closes the previous one.
 */
public class Tools {

	private static ProgressDialog progressDialog;

	private static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	public static void showProgressDialog(final Context context, final String msg,
			final boolean cancelable) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(msg);
				progressDialog.setCancelable(cancelable);
				progressDialog.show();
			}
		});
	}

	public static void closeProgressDialog() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	public static void showInfo(final Context context, final String msg) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
