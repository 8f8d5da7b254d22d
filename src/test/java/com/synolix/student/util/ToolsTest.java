package com.synolix.student.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(StubServerRunner.class)
public class ToolsTest {

	@Test
	public void dialogShownAndClosedFromAWorkerThread() throws Exception {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				Tools.showProgressDialog(activity, "登录中……", false);
			}
		});
		worker.start();
		worker.join();
		assertNull(ShadowDialog.getLatestDialog());
		Ui.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				Tools.closeProgressDialog();
			}
		});
		worker.start();
		worker.join();
		Ui.idle();
		assertFalse(dialog.isShowing());
	}
}
