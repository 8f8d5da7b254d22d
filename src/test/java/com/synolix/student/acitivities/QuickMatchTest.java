/*
 * Tests quick match on home's banner pager. It covers a non-JSON teacher list, a full paid class
 * from the online teacher's profile through the video room to the recorded points, a refusal when
 * the balance is short, and an error dialog when the video session cannot sign in. Helpers read a
 * student's id and points straight from the stub server. openFirstOnlineTeacher() waits for the
 * banner pages before tapping one, because they are built only once the online teachers arrive.
 */
package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;
import com.synolix.student.avsdk.activity.CreateRoomActivity;
import com.synolix.student.common.LoinCloudInfo;
import com.synolix.student.model.RemoteDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubServerRunner.class)
public class QuickMatchTest {

	/**
	 * Logs in through the API with the password every test student gets, just to read the
	 * student's id.
	 */
	private static String idOf(String email) {
		String login = Ui.call("POST", "api/students/tencent", "{\"UserName\":\"" + email + "\",\"Password\":\"abc12345\"}");
		return JsonParser.parseString(login).getAsJsonObject().get("Id").getAsString();
	}

	private static int pointsOf(String id) {
		return JsonParser.parseString(Ui.call("GET", "api/Students/" + id, null)).getAsJsonObject().get("Points").getAsInt();
	}

	/** Waits for the online teachers on home's quick-match page and opens the first one's profile. */
	private static OnlineTeacherProfileActivity openFirstOnlineTeacher(HomePageActivity home) {
		final ViewPager pages = (ViewPager) home.findViewById(R.id.bannerViewPager);
		// Waits for both the adapter and a built child page; a tap before the pages exist would
		// have nothing to click.
		Ui.waitFor(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
		pages.getChildAt(0).performClick();
		return Ui.follow(home, OnlineTeacherProfileActivity.class);
	}

	@Test
	public void quickMatchBehindAWiFiSignInPageSaysSoAndShowsNoTeacher() {
		String email = Ui.newStudent();
		// The quick-match list now comes from the Ui.portal() path; parsing that reply fails with
		// org.json's conversion message, which the app shows as a toast, and no adapter is set.
		RemoteDataManager.getInstance().quickMatchPath = Ui.portal() + "api/mobileTeachersquickmatch?studentId=";
		HomePageActivity home = Ui.logIn(email, "abc12345");
		Ui.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("cannot be converted to JSONObject"));
		assertNull(((ViewPager) home.findViewById(R.id.bannerViewPager)).getAdapter());
	}

	@Test
	public void quickMatchClassIsTakenThenRecordedWithItsPoints() {
		String email = Ui.newStudent();
		String id = idOf(email);
		HomePageActivity home = Ui.logIn(email, "abc12345");
		final TextView count = (TextView) home.findViewById(R.id.tv_online_account);
		// Three teachers are online in the stub data, which matches the banner adapter's count.
		Ui.waitFor(() -> "在线教师数：3".equals(count.getText().toString()));
		ViewPager pages = (ViewPager) home.findViewById(R.id.bannerViewPager);
		assertEquals(3, pages.getAdapter().getCount());
		// Clearing the count first means the wait after refresh passes only if the refresh wrote
		// it again.
		count.setText("");
		home.findViewById(R.id.iv_refresh).performClick();
		Ui.waitFor(() -> "在线教师数：3".equals(count.getText().toString()));

		OnlineTeacherProfileActivity profile = openFirstOnlineTeacher(home);
		assertEquals("Emma Brown", ((TextView) profile.findViewById(R.id.tv_name_teacher_profile)).getText().toString());
		TextView tab = (TextView) profile.findViewById(R.id.tv_alter_part);
		assertEquals("Patient, lots of small talk", tab.getText().toString());
		profile.findViewById(R.id.tv_profile_teacher_profile).performClick();
		// The tab label shows the profile text after one tap and the style text after the other,
		// so the two taps switch it back and forth.
		assertEquals("Primary school teacher from Leeds.", tab.getText().toString());
		profile.findViewById(R.id.tv_style_teacher_profile).performClick();
		assertEquals("Patient, lots of small talk", tab.getText().toString());

		profile.findViewById(R.id.btn_see_video_now).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// A quick-match class costs 29 points, shown in the confirm dialog.
		assertEquals("29", ((TextView) confirm.findViewById(R.id.dialog_money)).getText().toString());
		confirm.findViewById(R.id.wkzx_alert_yes).performClick();
		ReadyForClassActivity ready = Ui.follow(profile, ReadyForClassActivity.class);
		assertEquals("Emma Brown", ((TextView) ready.findViewById(R.id.tv_name_teacher_profile)).getText().toString());

		ready.findViewById(R.id.btn_see_video_now).performClick();
		CreateRoomActivity room = Ui.follow(ready, CreateRoomActivity.class);
		room.findViewById(R.id.qav_bottombar_hangup).performClick();
		// Hanging up ends the class with a toast and closes the room.
		Ui.waitForToast("课程已结束");
		assertTrue(room.isFinishing());
		// Scans every broadcast sent, since the close action need not be the only or the last one.
		boolean stopped = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			stopped |= "com.synolix.teacher.ACTION_CLOSE_CONTEXT_COMPLETE".equals(sent.getAction());
		}
		assertTrue(stopped);

		// The student starts with 100 points, so 100 - 29 leaves 71.
		assertEquals(71, pointsOf(id));
		JsonObject paid = null;
		// The loop leaves paid on the last history entry, the charge for this class.
		for (JsonElement e : JsonParser.parseString(Ui.call("GET", "api/LinCoPointHistories?studentId=" + id, null)).getAsJsonArray()) {
			paid = e.getAsJsonObject();
		}
		// The charge is stored as a negative amount against teacher "1".
		assertEquals(-29, paid.get("Points").getAsInt());
		assertEquals("1", paid.get("TeacherId").getAsString());

		// The finished class now shows as the one row of the history tab.
		home.findViewById(R.id.radio0).performClick();
		home.findViewById(R.id.history_tab_radio).performClick();
		final ListView history = (ListView) home.findViewById(R.id.history_list_list);
		Ui.waitFor(() -> history.getAdapter().getCount() == 1);
	}

	@Test
	public void fewerThan29PointsIsRefused() {
		String email = Ui.newStudent();
		String id = idOf(email);
		// An 80-point course leaves 20 of the 100 points.
		JsonObject times = JsonParser.parseString(Ui.call("GET", "api/TeacherTimes?teacherId=2", null)).getAsJsonObject();
		// Tries teacher 2's free times in order until one booking is accepted; Ui.call throws an
		// AssertionError when the server refuses, which here means another test already took that
		// time.
		for (JsonElement t : times.getAsJsonArray("AvailableTimes")) {
			try {
				Ui.call("POST", "api/Appointments", "{\"StudentId\":\"" + id + "\",\"TeacherId\":\"2\",\"CourseId\":\"201\",\"ClassAppointments\":[{\"StartDateTime\":\""
						+ t.getAsJsonObject().get("TimeSlotStart").getAsString() + "\"}]}");
				break;
			} catch (AssertionError taken) {
				// another test booked this time: try the next
			}
		}
		// 100 - 80 leaves 20, below the 29 a quick-match class costs.
		assertEquals(20, pointsOf(id));

		HomePageActivity home = Ui.logIn(email, "abc12345");
		OnlineTeacherProfileActivity profile = openFirstOnlineTeacher(home);
		// Waits until home holds the current balance of 20, because the check at the tap reads it.
		Ui.waitFor(() -> home.remoteDataManager.studentInfoResult != null && home.remoteDataManager.studentInfoResult.getPoints() == 20);
		// The latest dialog before the tap; if it is still the latest after the tap, no confirm
		// dialog was opened.
		Dialog before = ShadowDialog.getLatestDialog();
		profile.findViewById(R.id.btn_see_video_now).performClick();
		assertEquals("您的余额不足，请到余额管理中充值后再预约!", ShadowToast.getTextOfLatestToast());
		assertEquals(before, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(profile).getNextStartedActivity());
	}

	@Test
	public void avStartWithoutSignatureShowsTheErrorDialog() {
		// Sets the cloud id and blanks the signature before the screen is built, so starting the
		// video session fails.
		LoinCloudInfo.setQclooudId("1001");
		LoinCloudInfo.setQcloudsign("");
		// Opens the ready screen directly with the extras the quick-match flow passes, without
		// going through home.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadyForClassActivity.class)
				.putExtra("teacherid", "1").putExtra("teachername", "Emma Brown").putExtra("from", "quickmatch");
		ReadyForClassActivity ready = Robolectric.buildActivity(ReadyForClassActivity.class, intent).setup().get();
		ready.findViewById(R.id.btn_see_video_now).performClick();
		Ui.idle();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals(ready.getString(R.string.login_failed), shadowOf(error).getTitle().toString());
		// The message is the error-code prefix followed by the code the failed start returns.
		assertEquals(ready.getString(R.string.error_code_prefix) + "1", shadowOf(error).getMessage().toString());
		assertNull(shadowOf(ready).getNextStartedActivity());
		// the spinner the tap opened is closed
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown instanceof ProgressDialog && shown.isShowing());
		}
	}
}
