/*
 * Checks which screen the welcome screen opens after its splash delay, by the age of the login
 * saved in the app's preferences. Each test may save a login, runs startAfterSplash and reads the
 * started activity; a recent login must also load the saved user into RemoteDataManager.
 */
package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.synolix.student.StubServerRunner;
import com.synolix.student.model.RemoteDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(StubServerRunner.class)
public class WelcomeActivityTest {

	private Intent startAfterSplash() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Idling 2900 ms, then 200 ms more, pins the switch between 2.9 and 3.1 seconds: nothing
		// may start before, and a screen must start after.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(welcome).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return shadowOf(welcome).getNextStartedActivity();
	}

	private void saveLogin(long loginMillis) {
		Context app = RuntimeEnvironment.getApplication();
		// commit stores the login in the package-named preferences file before the activity is
		// built.
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
				.putLong("logindate", loginMillis).putString("userid", "1001")
				.putString("username", "Lily").putString("tecent_sig", "sig").commit();
	}

	@Test
	public void withoutSavedLoginOpensMainScreen() {
		assertEquals(MainActivity.class.getName(), startAfterSplash().getComponent().getClassName());
	}

	@Test
	public void recentLoginOpensHomeWithTheSession() {
		// 28 days in milliseconds: 28 × 24 × 3,600,000 = 2,419,200,000.
		saveLogin(System.currentTimeMillis() - 28 * 24 * 3600000L);
		assertEquals(HomePageActivity.class.getName(), startAfterSplash().getComponent().getClassName());
		assertEquals("1001", RemoteDataManager.getInstance().loginResult.getUserId());
		assertEquals("Lily", RemoteDataManager.getInstance().loginResult.getUserName());
	}

	@Test
	public void loginOlderThan29DaysAsksToLogInAgain() {
		saveLogin(System.currentTimeMillis() - 30 * 24 * 3600000L);
		assertEquals(MainActivity.class.getName(), startAfterSplash().getComponent().getClassName());
	}
}
