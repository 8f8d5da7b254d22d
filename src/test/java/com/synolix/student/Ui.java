package com.synolix.student;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.synolix.student.acitivities.HomePageActivity;
import com.synolix.student.acitivities.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Drives screens as a user would: the app's requests run on worker threads, so wait for them. */
public final class Ui {

	private Ui() {
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitFor(Callable<Boolean> condition) {
		waitFor(condition, 15000);
	}

	public static void waitFor(Callable<Boolean> condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		try {
			while (System.currentTimeMillis() < end) {
				idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in time");
	}

	public static Intent waitForStart(final Activity from) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	public static void waitForToast(final String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static final AtomicInteger students = new AtomicInteger();

	/** Sends one JSON request to the stub server; returns the reply body, or fails on an error status. */
	public static String call(String method, String path, String json) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("stu.service.url") + path).openConnection();
			c.setRequestMethod(method);
			if (json != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json");
				try (OutputStream out = c.getOutputStream()) {
					out.write(json.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (c.getResponseCode() >= 300) {
				fail(method + " " + path + ": " + c.getResponseCode());
			}
			try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
				return sc.useDelimiter("\\A").hasNext() ? sc.next() : "";
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	private static String portal;

	/**
	 * A Wi-Fi sign-in page, as a hotel or a station puts in front of the net: every request gets its
	 * HTML with 200. Returns its address.
	 */
	public static synchronized String portal() {
		if (portal == null) {
			try {
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/", ex -> {
					byte[] page = "<html><body>Sign in to use the Wi-Fi</body></html>".getBytes(StandardCharsets.UTF_8);
					ex.getResponseHeaders().set("Content-Type", "text/html");
					ex.sendResponseHeaders(200, page.length);
					ex.getResponseBody().write(page);
					ex.close();
				});
				server.start();
				portal = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}
		return portal;
	}

	/** Registers a new student on the stub server; returns the email, whose password is "abc12345". */
	public static String newStudent() {
		String email = "student" + System.nanoTime() + "x" + students.incrementAndGet() + "@example.com";
		call("POST", "api/students/register", "{\"Email\":\"" + email + "\",\"Password\":\"abc12345\",\"ConfirmPassword\":\"abc12345\",\"Name\":\"Lily\",\"Age\":20,\"ProficiencyLevel\":1,\"LearningTargets\":\"1\"}");
		return email;
	}

	/** Logs in on the login screen as a user would, and opens the home screen it starts. */
	public static HomePageActivity logIn(String email, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_input_name)).setText(email);
		((EditText) login.findViewById(R.id.et_login_input_pwd)).setText(password);
		login.findViewById(R.id.btn_enter_login).performClick();
		return follow(login, HomePageActivity.class);
	}

	/** A fresh student, logged in, on the home screen. */
	public static HomePageActivity newStudentAtHome() {
		return logIn(newStudent(), "abc12345");
	}

	/** Opens the screen that from started last, with the intent it was given. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = waitForStart(from);
		assertNotNull(intent.getComponent());
		if (!intent.getComponent().getClassName().equals(expected.getName())) {
			fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
