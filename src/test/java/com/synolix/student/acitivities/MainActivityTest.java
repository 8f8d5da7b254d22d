package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(StubServerRunner.class)
public class MainActivityTest {

	private void assertButtonOpens(int button, Class<?> expected) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		assertEquals(expected.getName(), Ui.waitForStart(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void buttonsOpenLoginAndSignUp() {
		assertButtonOpens(R.id.btn_login, LoginActivity.class);
		assertButtonOpens(R.id.btn_register, RegisterFirstActivity.class);
	}
}
