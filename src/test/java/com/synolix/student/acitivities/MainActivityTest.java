/*
 * Checks that the two buttons on the main screen open the login and sign-up screens, and whether
 * the main screen is finishing after each tap.
 */
package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(StubServerRunner.class)
public class MainActivityTest {

	/**
	 * Builds a fresh main screen per button and returns it, so the caller can check whether it is
	 * finishing.
	 */
	private MainActivity assertButtonOpens(int button, Class<?> expected) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		assertEquals(expected.getName(), Ui.waitForStart(main).getComponent().getClassName());
		return main;
	}

	/** Login brings the main screen back on Back itself; sign-up leaves it underneath. */
	@Test
	public void buttonsOpenLoginAndSignUp() {
		assertTrue(assertButtonOpens(R.id.btn_login, LoginActivity.class).isFinishing());
		assertFalse(assertButtonOpens(R.id.btn_register, RegisterFirstActivity.class).isFinishing());
	}
}
