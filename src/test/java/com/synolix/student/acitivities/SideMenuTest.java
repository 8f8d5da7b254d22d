/*
 * Tests each screen reached from the home page's side menu: profile editing, points and top-up,
 * the schedule calendar, notifications and the about page. Every test starts from a logged-in home
 * whose side menu shows the student's name, then opens the entry through open. Where data is
 * saved, it checks the result through the API with Ui.call. bookedStudentAtHome gives a student a
 * two-slot booking with teacher 1, which the payment, schedule and notification tests build on.
 * Fresh students from Ui.newStudentAtHome show the name Lily and age 20.
 */
package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.util.DateUtil;
import com.synolix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The side menu's screens, each opened from home's side menu. */
@RunWith(StubServerRunner.class)
public class SideMenuTest {

	private static JsonObject json(String s) {
		return JsonParser.parseString(s).getAsJsonObject();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Home once the student's info has loaded (the side menu shows the name). */
	private static HomePageActivity loaded(HomePageActivity home, String name) {
		// The side menu's name field fills once the student record loads, so waiting on it holds
		// the test until then.
		Ui.waitFor(() -> name.equals(text(home, R.id.slide_username_tv)));
		return home;
	}

	private static <T extends Activity> T open(HomePageActivity home, int entry, Class<T> screen) {
		home.findViewById(R.id.iv_slid).performClick();
		home.findViewById(entry).performClick();
		return Ui.follow(home, screen);
	}

	/**
	 * A fresh student who booked two classes on one (local) day with teacher 1 (course 102, 20
	 * points), then logged in: returns the booking and the student's home.
	 */
	private static Object[] bookedStudentAtHome() {
		String email = Ui.newStudent();
		// Posting the credentials to this students endpoint returns the Id used as StudentId in
		// the booking.
		String id = json(Ui.call("POST", "api/students/Tencent", "{\"UserName\":\"" + email + "\",\"Password\":\"abc12345\"}")).get("Id").getAsString();
		JsonArray times = json(Ui.call("GET", "api/TeacherTimes?teacherId=1", null)).getAsJsonArray("AvailableTimes");
		// Walks adjacent pairs from the end, so i - 1 is always a valid index. With seven slots it
		// tries 5 and 6, then 4 and 5, and so on.
		for (int i = times.size() - 1; i > 0; i--) {
			String a = times.get(i - 1).getAsJsonObject().get("TimeSlotStart").getAsString();
			String b = times.get(i).getAsJsonObject().get("TimeSlotStart").getAsString();
			// Both slots must fall on one local day; the first ten characters of the formatted
			// time hold the year, month and day.
			if (DateUtil.formateStausTimePlus(a).substring(0, 10).equals(DateUtil.formateStausTimePlus(b).substring(0, 10))) {
				try {
					// Books both slots on course 102. A booking that fails with AssertionError
					// moves the loop to the next earlier pair.
					JsonObject booking = json(Ui.call("POST", "api/Appointments", "{\"StudentId\":\"" + id + "\",\"TeacherId\":\"1\",\"CourseId\":\"102\",\"IfCourseComplete\":false,"
							+ "\"ClassAppointments\":[{\"StartDateTime\":\"" + a + "\"},{\"StartDateTime\":\"" + b + "\"}]}"));
					// Element 0 is the booking JSON and element 1 the home once it shows Lily;
					// callers cast each one.
					return new Object[] {booking, loaded(Ui.logIn(email, "abc12345"), "Lily")};
				} catch (AssertionError taken) {
					// another test booked this slot: try an earlier one
				}
			}
		}
		// Reached when no adjacent same-day pair could be booked, including when fewer than two
		// slots exist.
		throw new AssertionError("no free slots left");
	}

	@Test
	public void myInfoEditsTheProfileInThreeStepsAndHomeShowsTheNewName() {
		HomePageActivity home = loaded(Ui.newStudentAtHome(), "Lily");
		String id = RemoteDataManager.getInstance().loginResult.getUserId();

		MyInfoFirstActivity first = open(home, R.id.my_menu_info_rl, MyInfoFirstActivity.class);
		// A fresh student's age shows as 20 on the first edit step.
		assertEquals("20", text(first, R.id.et_register2_age));
		((EditText) first.findViewById(R.id.et_register2_name)).setText("Lucy");
		((EditText) first.findViewById(R.id.et_register2_age)).setText("");
		first.findViewById(R.id.tv_my_edit).performClick();
		// Emptying the age blocks the step with an error and starts nothing.
		assertEquals("请输入年龄", ((EditText) first.findViewById(R.id.et_register2_age)).getError().toString());
		assertNull(shadowOf(first).getNextStartedActivity());
		((EditText) first.findViewById(R.id.et_register2_age)).setText("21");
		first.findViewById(R.id.tv_my_edit).performClick();

		MyInfoSecondsActivity second = Ui.follow(first, MyInfoSecondsActivity.class);
		second.findViewById(R.id.tv_goal_exam).performClick(); // business (1) is already picked
		second.findViewById(R.id.tv_my_edit).performClick();

		MyInfoThirdActivity third = Ui.follow(second, MyInfoThirdActivity.class);
		// Level 3 is picked on the last step, whose button reads as save and sends the edits.
		third.findViewById(R.id.btn_level_3).performClick();
		assertEquals("保存", text(third, R.id.tv_my_edit));
		third.findViewById(R.id.tv_my_edit).performClick();
		Ui.waitForToast("保存信息成功");

		// The server now holds the new name, age, goals 1 and 3, and level 3.
		JsonObject student = json(Ui.call("GET", "api/Students/" + id, null));
		assertEquals("Lucy", student.get("Name").getAsString());
		assertEquals(21, student.get("Age").getAsInt());
		assertEquals("1,3", student.get("LearningTargets").getAsString());
		assertEquals(3, student.get("ProficiencyLevel").getAsInt());
		Intent toHome = Ui.waitForStart(third);
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Masking checks that both flags are set while allowing other flags.
		assertEquals(flags, toHome.getFlags() & flags); // the edit screens leave the back stack
		// Starting home from that intent must show the new name in the side menu.
		loaded(Robolectric.buildActivity(HomePageActivity.class, toHome).setup().get(), "Lucy");
	}

	@Test
	public void paymentShowsPointsAndHistoryAndTopUpIsLeftUnpaid() {
		// Element 1 is the home; the booking itself is not used here.
		HomePageActivity home = (HomePageActivity) bookedStudentAtHome()[1];
		String id = RemoteDataManager.getInstance().loginResult.getUserId();

		PaymentActivity payment = open(home, R.id.my_menu_payment_rl, PaymentActivity.class);
		// Points read 80 after the 20-point booking, and the history's single row is that course
		// at minus 20.
		assertEquals("80", text(payment, R.id.payment_num_tv));
		ListView history = (ListView) payment.findViewById(R.id.payment_list_list);
		Ui.waitFor(() -> history.getAdapter().getCount() == 1);
		View row = history.getAdapter().getView(0, null, history);
		assertEquals("Speaking Warm-up", ((TextView) row.findViewById(R.id.linco_point_history_stuname_tv)).getText().toString());
		assertEquals("-20", ((TextView) row.findViewById(R.id.linco_point_history_ponit_tv)).getText().toString());

		payment.findViewById(R.id.cash_out_btn).performClick();
		PaymentSecondActivity second = Ui.follow(payment, PaymentSecondActivity.class);
		// The fixed 500 option opens the pay screen at once.
		second.findViewById(R.id.rl_payment_second_five).performClick();
		assertEquals("500元", text(Ui.follow(second, PaymentThirdActivity.class), R.id.payment_third_money));

		((EditText) second.findViewById(R.id.et_payment_second_num)).setText("250");
		second.findViewById(R.id.btn_payment_second_confirm).performClick();
		PaymentThirdActivity third = Ui.follow(second, PaymentThirdActivity.class);
		assertEquals("250元", text(third, R.id.payment_third_money));
		// Each payment method reports an unpaid top-up, and the server balance stays at 80.
		for (int button : new int[] {R.id.btn_payment_third_alipay, R.id.btn_payment_third_weixin, R.id.btn_payment_third_card}) {
			ShadowToast.reset();
			third.findViewById(button).performClick();
			Ui.waitForToast("支付未成功，积分未增加");
		}
		assertEquals(80, json(Ui.call("GET", "api/Students/" + id, null)).get("Points").getAsInt());
	}

	@Test
	public void topUpRefusesAnEmptyDecimalOrNegativeAmount() {
		PaymentActivity payment = open(loaded(Ui.newStudentAtHome(), "Lily"), R.id.my_menu_payment_rl, PaymentActivity.class);
		payment.findViewById(R.id.cash_out_btn).performClick();
		PaymentSecondActivity second = Ui.follow(payment, PaymentSecondActivity.class);
		// Empty, decimal and negative amounts each get the positive-integer toast and start no
		// screen. Toasts are cleared before each round.
		for (String wrong : new String[] {"", "1.5", "-3"}) {
			ShadowToast.reset();
			((EditText) second.findViewById(R.id.et_payment_second_num)).setText(wrong);
			second.findViewById(R.id.btn_payment_second_confirm).performClick();
			Ui.waitForToast("请输入正整数的金额");
			assertNull(wrong, shadowOf(second).getNextStartedActivity());
		}
	}

	@Test
	public void scheduleMarksBookedDaysShowsTheirTimesAndMovesMonths() {
		Object[] booked = bookedStudentAtHome();
		HomePageActivity home = (HomePageActivity) booked[1];
		// Index 0 is the booking the server returned, carrying both class times.
		JsonArray classes = ((JsonObject) booked[0]).getAsJsonArray("ClassAppointments");
		// the times as the phone shows them
		String first = DateUtil.formateStausTimePlus(classes.get(0).getAsJsonObject().get("StartDateTime").getAsString());
		String second = DateUtil.formateStausTimePlus(classes.get(1).getAsJsonObject().get("StartDateTime").getAsString());
		ListView appointments = (ListView) home.findViewById(R.id.course_list_list);
		// Wait until home's appointment list holds its single entry before opening the menu.
		Ui.waitFor(() -> appointments.getAdapter().getCount() == 1);

		SheduleActivity shedule = open(home, R.id.my_menu_shedule_rl, SheduleActivity.class);
		// In the formatted string the year is at 0 to 4, the month at 5 to 7, the day at 8 to 10,
		// and the time from 11.
		int year = Integer.parseInt(first.substring(0, 4));
		int month = Integer.parseInt(first.substring(5, 7));
		// If the calendar does not open on the booked month, one tap forward must reach it.
		if (!text(shedule, R.id.popupwindow_calendar_month).equals(year + "年" + month + "月")) {
			shedule.findViewById(R.id.popupwindow_calendar_next_month).performClick();
		}
		assertEquals(year + "年" + month + "月", text(shedule, R.id.popupwindow_calendar_month));

		// a grey day of the next month, tapped before any day, turns the page
		ViewGroup weeks = (ViewGroup) shedule.findViewById(R.id.popupwindow_calendar);
		((ViewGroup) weeks.getChildAt(weeks.getChildCount() - 1)).getChildAt(6).performClick();
		// The last row's seventh cell turns the page to month % 12 + 1, and the year rolls over
		// after 12: month 12 gives month 1 of the next year, and month 5 gives 6.
		assertEquals((month == 12 ? year + 1 : year) + "年" + (month % 12 + 1) + "月", text(shedule, R.id.popupwindow_calendar_month));
		// Go back to the booked month for the day checks.
		shedule.findViewById(R.id.popupwindow_calendar_last_month).performClick();

		// days of this month: the booked one has the mark, the others none
		ViewGroup calendar = (ViewGroup) shedule.findViewById(R.id.popupwindow_calendar);
		TextView bookedDay = null;
		// Row 0 is skipped; cells of other months are told apart by their non-white text.
		for (int row = 1; row < calendar.getChildCount(); row++) {
			ViewGroup days = (ViewGroup) calendar.getChildAt(row);
			for (int col = 0; col < days.getChildCount(); col++) {
				TextView day = (TextView) days.getChildAt(col);
				if (day.getCurrentTextColor() != Color.WHITE) {
					continue;
				}
				// The cell text has no leading zero, so the day is parsed first: "05" becomes "5".
				boolean isBooked = day.getText().toString().equals(String.valueOf(Integer.parseInt(first.substring(8, 10))));
				// Only the booked day has a background, and that background is icon_calendar2.
				assertEquals(day.getText() + "", isBooked, day.getBackground() != null);
				if (isBooked) {
					assertEquals(R.drawable.icon_calendar2, shadowOf(day.getBackground()).getCreatedFromResId());
					bookedDay = day;
				}
			}
		}
		// Tapping the booked day lists both class times in booking order, each as the time part of
		// the formatted string.
		bookedDay.performClick();
		ViewGroup times = (ViewGroup) shedule.findViewById(R.id.date_time_container);
		assertEquals(2, times.getChildCount());
		assertEquals(first.substring(11), ((TextView) times.getChildAt(0)).getText().toString());
		assertEquals(second.substring(11), ((TextView) times.getChildAt(1)).getText().toString());

		// The month buttons step forward and back with the same rollover.
		shedule.findViewById(R.id.popupwindow_calendar_next_month).performClick();
		assertEquals((month == 12 ? year + 1 : year) + "年" + (month % 12 + 1) + "月", text(shedule, R.id.popupwindow_calendar_month));
		shedule.findViewById(R.id.popupwindow_calendar_last_month).performClick();
		assertEquals(year + "年" + month + "月", text(shedule, R.id.popupwindow_calendar_month));
	}

	@Test
	public void notificationsListTheBookingsNotice() {
		HomePageActivity home = (HomePageActivity) bookedStudentAtHome()[1];
		// The API's last entry is checked as this booking's notice: it starts with the
		// booking-success text and names the course.
		JsonArray all = JsonParser.parseString(Ui.call("GET", "api/NotificationSchedules", null)).getAsJsonArray();
		String mine = all.get(all.size() - 1).getAsJsonObject().get("Message").getAsString();
		assertTrue(mine, mine.startsWith("预约成功") && mine.contains("Speaking Warm-up"));

		NotificationActivity notifications = open(home, R.id.my_menu_notification_rl, NotificationActivity.class);
		ListView list = (ListView) notifications.findViewById(R.id.notification_list_list);
		// The screen lists every notification, so its count matches the API's, and its last row
		// shows the same message while the empty view stays hidden.
		Ui.waitFor(() -> list.getAdapter().getCount() == all.size());
		View row = list.getAdapter().getView(all.size() - 1, null, list);
		assertEquals(mine, ((TextView) row.findViewById(R.id.linco_notification_info_tv)).getText().toString());
		assertEquals(View.GONE, notifications.findViewById(R.id.nocom_booking_ll).getVisibility());
	}

	@Test
	public void notificationsShowTheEmptyViewWhenThereAreNone() throws Exception {
		HomePageActivity home = loaded(Ui.newStudentAtHome(), "Lily");
		// a server where nobody has booked yet
		StubServer fresh = StubServer.start(0);
		try {
			// Only the notification request goes to the new server; with its empty list, the empty
			// view shows and the list has no rows.
			RemoteDataManager.getInstance().getNotificationPath = fresh.url() + "api/NotificationSchedules";
			NotificationActivity notifications = open(home, R.id.my_menu_notification_rl, NotificationActivity.class);
			Ui.waitFor(() -> notifications.findViewById(R.id.nocom_booking_ll).getVisibility() == View.VISIBLE);
			assertEquals(0, ((ListView) notifications.findViewById(R.id.notification_list_list)).getAdapter().getCount());
		} finally {
			// Stops the extra server even when an assertion fails.
			fresh.stop();
		}
	}

	@Test
	public void aboutOpens() {
		AboutActivity about = open(loaded(Ui.newStudentAtHome(), "Lily"), R.id.my_menu_about_rl, AboutActivity.class);
		assertEquals("关于我们", text(about, R.id.tv_my_title));
	}
}
