/*
 * Drives the student sign-up screens under Robolectric and reads each texted code from the log
 * entries tagged SMSSDK. One test walks all five steps, the success screen and login, then fetches
 * the new student over the API to check what was stored. Another test feeds the first step bad
 * input case by case. A third starts straight at step five with the earlier steps' extras, then
 * tests a wrong code and the resend countdown. Each sign-up builds a new email and phone from the
 * clock, so a run does not reuse an earlier account.
 */
package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;
import com.synolix.student.model.RemoteDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(StubServerRunner.class)
public class RegisterActivityTest {

	/**
	 * Bumped on every newPhone call, so two calls in the same microsecond still give different
	 * numbers.
	 */
	private static final AtomicInteger count = new AtomicInteger();

	private static String newPhone() {
		// Always 11 digits: "13" plus the microsecond clock plus the counter, taken mod 10^9 and
		// zero-padded to nine digits. For example, a sum ending in 000000042 gives "13000000042".
		return "13" + String.format("%09d", (System.nanoTime() / 1000 + count.incrementAndGet()) % 1000000000L);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void next(Activity a) {
		// tv_my_edit is the next button on every step screen, the SMS screen included.
		a.findViewById(R.id.tv_my_edit).performClick();
	}

	/** The codes the SMS stand-in "texted" to the phone, oldest first. */
	private static List<String> smsCodes(String phone) {
		List<String> codes = new ArrayList<String>();
		// Only entries for this phone count, so codes texted to other numbers are skipped. The
		// code is the text after the last space, so "SMS to 13000000042: 4821" yields "4821".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
			if (item.msg.startsWith("SMS to " + phone + ": ")) {
				codes.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
			}
		}
		return codes;
	}

	@Test
	public void signUpInFiveStepsThenLogIn() {
		// nanoTime makes the email differ from every earlier run's.
		String email = "new" + System.nanoTime() + "@example.com";
		String phone = newPhone();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_register).performClick();

		RegisterFirstActivity first = Ui.follow(main, RegisterFirstActivity.class);
		type(first, R.id.et_register_email, email);
		type(first, R.id.et_register_pwd, "abc12345");
		type(first, R.id.et_register_pwd_confirm, "abc12345");
		type(first, R.id.et_register_phone, phone);
		next(first);

		RegisterSecondActivity second = Ui.follow(first, RegisterSecondActivity.class);
		type(second, R.id.et_register2_name, "Mia");
		// With no age the step stays put: the age field carries the error and no screen is
		// started.
		next(second); // no age yet
		assertEquals("请输入年龄", ((EditText) second.findViewById(R.id.et_register2_age)).getError().toString());
		assertNull(shadowOf(second).getNextStartedActivity());
		type(second, R.id.et_register2_age, "23");
		next(second);

		RegisterThirdActivity third = Ui.follow(second, RegisterThirdActivity.class);
		// Business and exam end up chosen and daily is toggled back off, which is why the stored
		// targets read "1,3" below.
		third.findViewById(R.id.tv_goal_bussiness).performClick();
		third.findViewById(R.id.tv_goal_daily).performClick();
		third.findViewById(R.id.tv_goal_daily).performClick(); // chosen, then unchosen
		third.findViewById(R.id.tv_goal_exam).performClick();
		next(third);

		RegisterFourActivity four = Ui.follow(third, RegisterFourActivity.class);
		// Level 2 is stored as ProficiencyLevel 2.
		four.findViewById(R.id.btn_level_2).performClick();
		next(four);

		RegisterFiveActivity five = Ui.follow(four, RegisterFiveActivity.class);
		// Wait for the code-sent toast before reading the code from the log.
		Ui.waitForToast("验证码已经发送");
		type(five, R.id.et_code, smsCodes(phone).get(0));
		next(five);
		RegisterSuccessActivity success = Ui.follow(five, RegisterSuccessActivity.class);
		assertTrue(ShadowToast.showedToast("腾讯云注册成功")); // the video account was made
		success.findViewById(R.id.btn_experience_it).performClick();

		// Logging in with step one's email and password must land on HomePageActivity.
		LoginActivity login = Ui.follow(success, LoginActivity.class);
		type(login, R.id.et_login_input_name, email);
		type(login, R.id.et_login_input_pwd, "abc12345");
		login.findViewById(R.id.btn_enter_login).performClick();
		assertEquals(HomePageActivity.class.getName(), Ui.waitForStart(login).getComponent().getClassName());

		// Fetch the student straight from the API by the id the login stored, and check that each
		// step's value arrived.
		JsonObject student = JsonParser.parseString(Ui.call("GET",
				"api/Students/" + RemoteDataManager.getInstance().loginResult.getUserId(), null)).getAsJsonObject();
		assertEquals("Mia", student.get("Name").getAsString());
		assertEquals(23, student.get("Age").getAsInt());
		assertEquals(phone, student.get("PhoneNumber").getAsString());
		assertEquals("1,3", student.get("LearningTargets").getAsString());
		assertEquals(2, student.get("ProficiencyLevel").getAsInt());
	}

	/** Types the first step's fields and taps next; the screen it started, or null. */
	private static Intent firstStep(String email, String pwd, String confirm, String phone) {
		// A fresh screen for each call, so no text or error from an earlier case lingers.
		RegisterFirstActivity first = Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
		type(first, R.id.et_register_email, email);
		type(first, R.id.et_register_pwd, pwd);
		type(first, R.id.et_register_pwd_confirm, confirm);
		type(first, R.id.et_register_phone, phone);
		// Cleared first, so the latest toast the caller reads comes from this tap.
		ShadowToast.reset();
		next(first);
		// Only the empty-email case also checks each field's own error; the other cases are judged
		// by the toast alone.
		if ("".equals(email)) {
			assertEquals(first.getString(R.string.err_msg_user_name), ((EditText) first.findViewById(R.id.et_register_email)).getError().toString());
			assertEquals(first.getString(R.string.err_msg_password), ((EditText) first.findViewById(R.id.et_register_pwd)).getError().toString());
			assertEquals(first.getString(R.string.err_msg_password_comfirm), ((EditText) first.findViewById(R.id.et_register_pwd_confirm)).getError().toString());
		}
		return shadowOf(first).getNextStartedActivity();
	}

	@Test
	public void firstStepChecksEveryField() {
		// Both messages come from the app's string resources, so the test follows any rewording.
		String bad = RuntimeEnvironment.getApplication().getString(R.string.err_msg_password_formate);
		String unequal = RuntimeEnvironment.getApplication().getString(R.string.err_msg_password_unequal);
		String phone = "13812345678";

		// All-empty input gives field errors plus the password-format toast.
		assertNull(firstStep("", "", "", phone)); // field errors, checked in firstStep
		assertEquals(bad, ShadowToast.getTextOfLatestToast());
		// Letters only fail the format check. "abc123" passes it, and then a different
		// confirmation gives the unequal toast.
		assertNull(firstStep("a@b.c", "abcdef", "abcdef", phone));
		assertEquals(bad, ShadowToast.getTextOfLatestToast());
		assertNull(firstStep("a@b.c", "abc123", "abc124", phone));
		assertEquals(unequal, ShadowToast.getTextOfLatestToast());
		// empty, wrong length, wrong pattern
		for (String wrongPhone : new String[] {"", "1381234567", "12812345678"}) {
			// The rest of the form is valid, so the phone check alone refuses each of these.
			assertNull(firstStep("a@b.c", "abc123", "abc123", wrongPhone));
			assertEquals("手机号码输入有误", ShadowToast.getTextOfLatestToast());
		}

		// Valid input passes email, password and phone on to step two as intent extras.
		Intent ok = firstStep("a@b.c", "abc123", "abc123", "15912345678");
		assertNotNull(ok);
		assertEquals("a@b.c", ok.getStringExtra("email"));
		assertEquals("abc123", ok.getStringExtra("password"));
		assertEquals("15912345678", ok.getStringExtra("phone"));
	}

	@Test
	public void wrongSmsCodeIsRefusedAndOnceAgainSendsANewCode() {
		String phone = newPhone();
		// Extras as the earlier steps would pass them, so step five can be started on its own.
		Intent intent = new Intent().putExtra("email", "sms" + System.nanoTime() + "@example.com")
				.putExtra("password", "abc12345").putExtra("phone", phone).putExtra("name", "Ann")
				.putExtra("age", 30).putExtra("learningTargets", "2").putExtra("proficiencyLevel", 1);
		RegisterFiveActivity five = Robolectric.buildActivity(RegisterFiveActivity.class, intent).setup().get();
		// Let the code sent on start reach the log before reading it.
		Ui.idle();
		String code = smsCodes(phone).get(0);
		// Picks a code sure to differ from the real one: "1000", or "1001" when the real code is
		// "1000".
		type(five, R.id.et_code, code.equals("1000") ? "1001" : "1000");
		next(five);
		Ui.idle();
		// The code is refused: the error toast shows and no screen is started.
		assertFalse(ShadowToast.showedToast("提交验证码成功"));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(five).getNextStartedActivity());

		// The resend link stays disabled while the countdown runs; the wait allows up to 40000 ms
		// for it to enable.
		assertFalse(five.findViewById(R.id.once_again_tv).isClickable());
		Ui.waitFor(() -> five.findViewById(R.id.once_again_tv).isClickable(), 40000); // a 30 s countdown
		five.findViewById(R.id.once_again_tv).performClick();
		// The resend logs a second code for this phone, and that newest code passes.
		assertEquals(2, smsCodes(phone).size());
		type(five, R.id.et_code, smsCodes(phone).get(1));
		next(five);
		Ui.follow(five, RegisterSuccessActivity.class);
	}
}
