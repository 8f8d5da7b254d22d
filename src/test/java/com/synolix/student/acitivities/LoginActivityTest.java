/*
 * Tests the login screen against the stub server. submit() builds a fresh login screen, fills both
 * fields and taps login. The tests cover a saved session and remembered fields, field errors on
 * empty input, failure toasts, and WeChat login. weChatLogin() runs the WeChat round trip through
 * WXEntryActivity back to home and returns the saved user id.
 */
package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubServerRunner.class)
public class LoginActivityTest {

	private static EditText field(LoginActivity login, int id) {
		return (EditText) login.findViewById(id);
	}

	/**
	 * Each call builds a new activity, so errors or state from an earlier submit never carry over.
	 */
	private static LoginActivity submit(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		field(login, R.id.et_login_input_name).setText(name);
		field(login, R.id.et_login_input_pwd).setText(password);
		login.findViewById(R.id.btn_enter_login).performClick();
		return login;
	}

	@Test
	public void rightPasswordOpensHomeSavesSessionAndIsRememberedNextTime() {
		String email = Ui.newStudent();
		// Taken before the login, so a saved "logindate" from this login is at least this value.
		long before = System.currentTimeMillis();
		LoginActivity login = submit(email, "abc12345");
		assertEquals(HomePageActivity.class.getName(), Ui.waitForStart(login).getComponent().getClassName());

		// The session is the private preferences file named after the package.
		SharedPreferences session = login.getSharedPreferences(login.getPackageName(), Context.MODE_PRIVATE);
		assertEquals(RemoteDataManager.getInstance().loginResult.getUserId(), session.getString("userid", null));
		assertEquals("Lily", session.getString("username", null));
		assertTrue(session.getBoolean("iflogin", false));
		assertTrue(session.getLong("logindate", 0) >= before);
		assertFalse(session.getString("tecent_sig", "").isEmpty());

		// A fresh login screen fills both fields with the last successful credentials.
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(email, field(next, R.id.et_login_input_name).getText().toString());
		assertEquals("abc12345", field(next, R.id.et_login_input_pwd).getText().toString());
	}

	@Test
	public void emptyFieldsShowFieldErrors() {
		LoginActivity login = submit("", "");
		// Both empty fields get their own error at once, and a filled field gets none.
		assertEquals(login.getString(R.string.err_msg_user_name), field(login, R.id.et_login_input_name).getError().toString());
		assertEquals(login.getString(R.string.err_msg_password), field(login, R.id.et_login_input_pwd).getError().toString());

		login = submit("demo@example.com", "");
		assertNull(field(login, R.id.et_login_input_name).getError());
		assertEquals(login.getString(R.string.err_msg_password), field(login, R.id.et_login_input_pwd).getError().toString());

		login = submit("", "123456");
		assertEquals(login.getString(R.string.err_msg_user_name), field(login, R.id.et_login_input_name).getError().toString());
		assertNull(field(login, R.id.et_login_input_pwd).getError());
		// Lets queued work run, so a late start of home would show up below.
		Ui.idle();
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordOrAReplyThatIsNoLoginSaysLoginFailed() {
		String email = Ui.newStudent();
		LoginActivity login = submit(email, "wrong123");
		Ui.waitForToast("登录失败");
		assertNull(shadowOf(login).getNextStartedActivity());
		// A failed login enables the login button again.
		assertTrue(login.findViewById(R.id.btn_enter_login).isEnabled());

		// Clears earlier toasts, so the next wait cannot match the first "登录失败".
		ShadowToast.reset();
		// The login reply now comes from the Ui.portal() path, which is not a login result.
		RemoteDataManager.getInstance().loginPath = Ui.portal() + "api/students/tencent";
		login = submit(email, "abc12345");
		Ui.waitForToast("登录失败");
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** Taps a WeChat entry, approves in the stand-in's WeChat app, and comes back to home; returns the student id. */
	private static String weChatLogin(int entry) {
		// The controller is kept so the login screen can be paused and resumed once the WeChat
		// screen is done.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		login.findViewById(entry).performClick();
		// Login is disabled while the WeChat approval is pending.
		assertFalse(login.findViewById(R.id.btn_enter_login).isEnabled());
		// The WeChat callback screen finishes itself once it has handled the reply.
		WXEntryActivity callback = Ui.follow(login, WXEntryActivity.class);
		assertTrue(callback.isFinishing());

		// Resuming the login screen after the callback is what sends it on to home.
		controller.pause().resume();
		HomePageActivity home = Ui.follow(login, HomePageActivity.class);
		Ui.waitForToast("登录成功");
		final TextView name = (TextView) home.findViewById(R.id.slide_username_tv);
		Ui.waitFor(() -> "微信用户".equals(name.getText().toString()));
		SharedPreferences session = login.getSharedPreferences(login.getPackageName(), Context.MODE_PRIVATE);
		assertTrue(session.getBoolean("iflogin", false));
		return session.getString("userid", null);
	}

	@Test
	public void weChatLoginSignsInThroughTheStubServerAsTheSameStudentEachTime() {
		String first = weChatLogin(R.id.login_weixin_tv);
		assertNotNull(first);
		// The text entry and the image entry both lead to the same student id.
		assertEquals(first, weChatLogin(R.id.login_weixin_img));

		RegisterFirstActivity register = Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
		register.findViewById(R.id.login_weixin_tv).performClick();
		// On the sign-up screen, the WeChat entry sends the user to the login screen.
		assertEquals(LoginActivity.class.getName(), Ui.waitForStart(register).getComponent().getClassName());
	}
}
