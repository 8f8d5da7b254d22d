/*
 * Tests home after a student logs in: the name in the slide menu, the radio buttons that switch
 * the pager and its title, the menu button that shows the slide menu, and the confirm dialog on
 * Back. A second test points the student-info path at Ui.portal(), so the reply is not JSON; it
 * checks that a failure toast is shown and the name stays empty.
 */
package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;
import com.synolix.student.model.RemoteDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(StubServerRunner.class)
public class HomePageActivityTest {

	@Test
	public void homeShowsTheStudentSwitchesPagesOpensTheMenuAndAsksBeforeExit() {
		final HomePageActivity home = Ui.newStudentAtHome();
		final TextView name = (TextView) home.findViewById(R.id.slide_username_tv);
		// The name is filled in from the student info once it arrives, so the test waits for it.
		Ui.waitFor(() -> "Lily".equals(name.getText().toString()));

		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		TextView title = (TextView) home.findViewById(R.id.tv_slid);
		// Home opens on page 1 of the pager.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("即时口语", title.getText().toString());
		home.findViewById(R.id.radio2).performClick();
		// Runs posted work on the main looper before the pager's page and the title are read.
		Ui.idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("预约课程", title.getText().toString());
		home.findViewById(R.id.radio0).performClick();
		Ui.idle();
		assertEquals(0, pager.getCurrentItem());
		assertTrue(((RadioButton) home.findViewById(R.id.radio0)).isChecked());
		home.findViewById(R.id.radio1).performClick();
		Ui.idle();
		assertEquals(1, pager.getCurrentItem());

		// The slide menu, which holds the name, stays hidden until the menu icon is tapped.
		assertFalse(name.isShown());
		home.findViewById(R.id.iv_slid).performClick();
		assertTrue(name.isShown());

		home.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("确定要退出程序？", shadowOf(exit).getMessage().toString());
		// The negative button of the exit dialog cancels: the dialog closes and home keeps
		// running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Ui.idle();
		assertFalse(exit.isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void studentInfoThatIsNoJsonIsReportedAndNoNameShown() {
		String email = Ui.newStudent();
		RemoteDataManager.getInstance().getStudentInfoPath = Ui.portal() + "api/Students/";
		HomePageActivity home = Ui.logIn(email, "abc12345");
		Ui.waitForToast("加载失败");
		assertEquals("", ((TextView) home.findViewById(R.id.slide_username_tv)).getText().toString());
	}
}
