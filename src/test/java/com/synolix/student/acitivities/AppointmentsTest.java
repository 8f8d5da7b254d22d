/*
 * These tests cover the appointments list on the home screen and the see, cancel and go screens it
 * opens, run against the shared stub server. Each test starts from bookedRow, which registers a
 * fresh student and books two classes with teacher 1 on course 102 straight through the server's
 * API. bookedRow then logs in through the UI and taps the single listed booking open. Results are
 * checked both on the screens and by calling the server directly. JUnit creates a new instance for
 * each test method, so studentId and booked never carry over from one test to the next.
 */
package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;
import com.synolix.student.avsdk.activity.CreateRoomActivity;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the appointments tab of home, and a booking's see, cancel and go screens. */
@RunWith(StubServerRunner.class)
public class AppointmentsTest {

	private static final Gson GSON = new Gson();

	/**
	 * Set by bookedRow, and later used to query the server for this student's appointments and
	 * classes.
	 */
	private String studentId;
	/** The two booked classes' appointment ids, in time order. */
	private final String[] booked = new String[2];

	static JsonObject json(String text) {
		return GSON.fromJson(text, JsonObject.class);
	}

	/** Logs the new student in on the server to learn its id. */
	static String idOf(String email) {
		// This is the server's password-login route, and its reply carries the student's Id. The
		// password is the one Ui.newStudent registers.
		return json(Ui.call("POST", "api/students/tencent", "{\"UserName\":\"" + email + "\",\"Password\":\"abc12345\"}"))
				.get("Id").getAsString();
	}

	/** Lays the list out, so it holds a view per row. */
	static View row(ListView list, int position) {
		// A ListView that is not in a window has no child views until it is measured and laid out.
		// A 4000 px height leaves room for every row these tests use, so getChildAt(position)
		// finds a view.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position);
	}

	static String text(View parent, int id) {
		// Throws ClassCastException if the view found is not a TextView, and NullPointerException
		// if parent has no view with that id.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * A fresh student who booked two classes of Emma Brown's "Speaking Warm-up" (course 102), on
	 * the home screen's appointments page, its row loaded and tapped open.
	 */
	private View bookedRow(HomePageActivity[] home) {
		String email = Ui.newStudent();
		studentId = idOf(email);
		// Teacher 1's free slots. Each element's TimeSlotStart is sent back unchanged as a class
		// start.
		JsonArray times = json(Ui.call("GET", "api/TeacherTimes?teacherId=1", null)).getAsJsonArray("AvailableTimes");
		// other tests book from the first free times: take two from the end; a taken one is refused
		for (int i = times.size() - 1; i > 0 && booked[0] == null; i--) {
			// Slots i-1 and i are booked in one request. An error status, such as a slot already
			// taken, makes Ui.call throw AssertionError, and the loop moves one slot earlier. With
			// 10 slots it tries (8,9), then (7,8), and so on, and stops once booked[0] is set or i
			// reaches 0.
			try {
				JsonArray classes = json(Ui.call("POST", "api/Appointments", "{\"StudentId\":\"" + studentId
						+ "\",\"TeacherId\":\"1\",\"CourseId\":\"102\",\"IfCourseComplete\":false,\"ClassAppointments\":["
						+ "{\"StartDateTime\":\"" + times.get(i - 1).getAsJsonObject().get("TimeSlotStart").getAsString() + "\"},"
						+ "{\"StartDateTime\":\"" + times.get(i).getAsJsonObject().get("TimeSlotStart").getAsString() + "\"}]}"))
						.getAsJsonArray("ClassAppointments");
				// The ids are stored in the order the reply lists them.
				booked[0] = classes.get(0).getAsJsonObject().get("AppointmentId").getAsString();
				booked[1] = classes.get(1).getAsJsonObject().get("AppointmentId").getAsString();
			} catch (AssertionError taken) {
				// try the next pair
			}
		}
		home[0] = Ui.logIn(email, "abc12345");
		// Tapping radio0 brings up the list that is checked below.
		home[0].findViewById(R.id.radio0).performClick();
		final ListView list = (ListView) home[0].findViewById(R.id.course_list_list);
		// The rows are filled from answers that arrive on worker threads, so the wait lasts until
		// there is one row and it shows the teacher's name.
		Ui.waitFor(() -> list.getAdapter().getCount() == 1
				&& "Emma Brown".equals(text(row(list, 0), R.id.linco_course_teacher_name_tv)));
		View row = row(list, 0);
		assertEquals("普通教师", text(row, R.id.linco_course_teacher_type_tv));
		assertEquals("设置课程", text(row, R.id.linco_course_apponitment_classname_tv));
		assertEquals("Short sessions to get you talking.", text(row, R.id.linco_course_apponitment_course_profile));
		// The hint part is hidden before the tap and visible after it. Callers then press buttons
		// in this same row view.
		assertEquals(View.GONE, row.findViewById(R.id.lly_hint_part).getVisibility());
		list.performItemClick(row, 0, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.lly_hint_part).getVisibility());
		return row;
	}

	private JsonArray serverClasses() {
		JsonArray groups = json(Ui.call("GET", "api/Appointments?studentId=" + studentId, null)).getAsJsonArray("CourseAppointments");
		return groups.get(0).getAsJsonObject().getAsJsonArray("ClassAppointments");
	}

	@Test
	public void seeShowsTeacherCourseAndTimesAndOpensTheTeacher() {
		HomePageActivity[] home = new HomePageActivity[1];
		bookedRow(home).findViewById(R.id.btn_see).performClick();
		final AppointmentInfoActivity info = Ui.follow(home[0], AppointmentInfoActivity.class);
		// The teacher and the course are fetched on workers, so both texts are awaited before the
		// other checks run.
		Ui.waitFor(() -> "Emma Brown".equals(text(info.getWindow().getDecorView(), R.id.tv_teacher_name))
				&& "Speaking Warm-up".equals(text(info.getWindow().getDecorView(), R.id.course_name)));
		View screen = info.getWindow().getDecorView();
		assertEquals("20", text(screen, R.id.course_point));
		assertEquals("2", text(screen, R.id.course_num));
		ListView times = (ListView) info.findViewById(R.id.class_list_list);
		assertEquals(2, times.getAdapter().getCount());
		// The expected date is built with the same DateUtil steps. For example, a start of
		// "2015-09-14T23:30:00" UTC on a phone at UTC+8 becomes 2015-09-15T07:30:00, so the
		// expected date is 2015-09-15.
		String start = serverClasses().get(1).getAsJsonObject().get("StartDateTime").getAsString();
		assertEquals(DateUtil.parseStrDateToDate(DateUtil.formateStausTimePlus(start)),
				text(row(times, 1), R.id.linco_point_history_date_tv));

		// The profile intent has to carry a FilterOneResult under teacher_entity whose id is the
		// booked teacher's, "1".
		info.findViewById(R.id.tv_my_edit).performClick();
		Intent profile = Ui.waitForStart(info);
		assertEquals(TeacherProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("1", ((FilterOneResult) profile.getSerializableExtra("teacher_entity")).getId());
	}

	@Test
	public void seeBehindAWiFiSignInPageSaysSoAndOpensNoTeacher() {
		HomePageActivity[] home = new HomePageActivity[1];
		View row = bookedRow(home);
		// Both lookups now reach the portal, which answers 200 with HTML. The app therefore gets a
		// success status together with a body that is not JSON.
		RemoteDataManager.getInstance().getTeacherProPath = Ui.portal() + "api/MobileTeachers/";
		RemoteDataManager.getInstance().getCourseByIdPath = Ui.portal() + "api/TeacherCourses/";
		// Toasts are counted from here, so the wait below requires exactly two new ones.
		int toasts = ShadowToast.shownToastCount();
		row.findViewById(R.id.btn_see).performClick();
		AppointmentInfoActivity info = Ui.follow(home[0], AppointmentInfoActivity.class);
		// the teacher's and the course's replies are HTML: each is told, none is shown
		Ui.waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
		info.findViewById(R.id.tv_my_edit).performClick();
		// With no teacher loaded, the tap starts nothing.
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void seeShowsATakenClassGreyAlsoInARowThatWasWhite() {
		bookedRow(new HomePageActivity[1]);
		// the first class is taken; a new home lists the booking with it
		Ui.call("POST", "api/LinCoClasses", "{\"StudentId\":\"" + studentId + "\",\"TeacherId\":\"1\",\"AppointmentId\":\"" + booked[0] + "\"}");
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		final ListView apps = (ListView) home.findViewById(R.id.course_list_list);
		Ui.waitFor(() -> apps.getAdapter().getCount() == 1
				&& "Emma Brown".equals(text(row(apps, 0), R.id.linco_course_teacher_name_tv)));
		row(apps, 0).findViewById(R.id.btn_see).performClick();
		ListView times = (ListView) Ui.follow(home, AppointmentInfoActivity.class).findViewById(R.id.class_list_list);
		// the class to come is white; its row, reused for the taken class, turns grey
		View white = row(times, 1);
		assertEquals(Color.WHITE, ((TextView) white.findViewById(R.id.linco_point_history_date_tv)).getCurrentTextColor());
		View taken = times.getAdapter().getView(0, white, times);
		assertEquals(Color.rgb(136, 136, 136), ((TextView) taken.findViewById(R.id.linco_point_history_date_tv)).getCurrentTextColor());
		assertEquals(Color.rgb(136, 136, 136), ((TextView) taken.findViewById(R.id.linco_point_history_time_tv)).getCurrentTextColor());
	}

	@Test
	public void aReloadChangesTheListOnlyOnTheScreensThread() throws Exception {
		HomePageActivity[] home = new HomePageActivity[1];
		bookedRow(home);
		// both classes cancelled, then the list reloaded
		Ui.call("PUT", "api/appointments/cancelByStudent", "{\"AppointmentIds\":\"" + booked[0] + "," + booked[1] + "\"}");
		// Tapping the tab makes the list load again.
		home[0].findViewById(R.id.appointment_tab_radio).performClick();
		// the answer is read on a worker while the screen's thread, not idled, still draws one row
		for (int i = 0; i < 1500 && !RemoteDataManager.getInstance().appointmentResult.isEmpty(); i++) {
			Thread.sleep(10);
		}
		// The loop above polls for up to 1500 x 10 ms = 15 s, until appointmentResult has been
		// emptied. It does not idle the main looper, so any update the worker posted is still
		// waiting in the queue.
		final ListView list = (ListView) home[0].findViewById(R.id.course_list_list);
		// The list still has its one row, so the adapter was not changed from the worker thread.
		// Once waitFor idles the looper, the posted update runs and empties the list.
		assertEquals(1, list.getAdapter().getCount());
		Ui.waitFor(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void aBookingIsListedAlsoWhenItsCourseLookupFails() {
		bookedRow(new HomePageActivity[1]);
		// the server answers no course from now on (404)
		RemoteDataManager.getInstance().getCourseByIdPath = System.getProperty("stu.service.url") + "api/NoSuchCourses/";
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		final ListView apps = (ListView) home.findViewById(R.id.course_list_list);
		Ui.waitFor(() -> apps.getAdapter().getCount() == 1
				&& "Emma Brown".equals(text(row(apps, 0), R.id.linco_course_teacher_name_tv)));
		// The label reads the same as it does in bookedRow, where the lookup works.
		assertEquals("设置课程", text(row(apps, 0), R.id.linco_course_apponitment_classname_tv));
	}

	@Test
	public void cancelNeedsAChoiceThenPutsTheChosenClassAway() {
		HomePageActivity[] home = new HomePageActivity[1];
		bookedRow(home).findViewById(R.id.btn_cancel).performClick();
		AppointmentCancelActivity cancel = Ui.follow(home[0], AppointmentCancelActivity.class);
		ListView list = (ListView) cancel.findViewById(R.id.lv);
		assertEquals(2, list.getAdapter().getCount());

		// nothing chosen: told so, no dialog
		Dialog before = ShadowDialog.getLatestDialog();
		// Nothing has been selected, so the latest dialog is still the same object as before the
		// tap, which shows that no dialog was opened.
		cancel.findViewById(R.id.tv_my_edit).performClick();
		assertEquals("您还没有选择!", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());

		// Row 0 holds booked[0], the earlier class, and the label then shows how many rows are
		// selected.
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals("已选中1项", text(cancel.getWindow().getDecorView(), R.id.tv));
		cancel.findViewById(R.id.tv_my_edit).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// The toast is awaited because it follows the server's answer, which arrives on a worker.
		ask.findViewById(R.id.wkzx_alert_yes).performClick();
		Ui.waitForToast("取消预约成功");

		JsonArray left = serverClasses();
		assertEquals(1, left.size());
		assertEquals(booked[1], left.get(0).getAsJsonObject().get("AppointmentId").getAsString());

		// home again, on the appointments page: the booking holds only the other class
		Intent back = Ui.waitForStart(cancel);
		// The cancel screen starts home with comefromcalendar set to 1. Building HomePageActivity
		// from that intent opens the list directly, with no tab tap.
		assertEquals(1, back.getIntExtra("comefromcalendar", 0));
		HomePageActivity again = Robolectric.buildActivity(HomePageActivity.class, back).setup().get();
		final ListView apps = (ListView) again.findViewById(R.id.course_list_list);
		Ui.waitFor(() -> apps.getAdapter().getCount() == 1
				&& "Emma Brown".equals(text(row(apps, 0), R.id.linco_course_teacher_name_tv)));
		// The reloaded row starts collapsed, so it is tapped open again before its cancel button
		// is pressed.
		apps.performItemClick(row(apps, 0), 0, 0);
		row(apps, 0).findViewById(R.id.btn_cancel).performClick();
		AppointmentCancelActivity cancelAgain = Ui.follow(again, AppointmentCancelActivity.class);
		assertEquals(1, ((ListView) cancelAgain.findViewById(R.id.lv)).getAdapter().getCount());
	}

	@Test
	public void goStartsTheChosenClassAndTheRoomRecordsIt() {
		HomePageActivity[] home = new HomePageActivity[1];
		bookedRow(home).findViewById(R.id.btn_go).performClick();
		AppointmentGoActivity go = Ui.follow(home[0], AppointmentGoActivity.class);
		ListView list = (ListView) go.findViewById(R.id.lv);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is booked[1], as the appointid check below confirms.
		list.performItemClick(row(list, 1), 1, 1);
		go.findViewById(R.id.tv_my_edit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wkzx_alert_yes).performClick();

		ReadyForClassActivity readyScreen = Ui.follow(go, ReadyForClassActivity.class);
		Intent ready = readyScreen.getIntent();
		// The screen receives appointid as an int, so the string id is parsed before it is
		// compared.
		assertEquals(Integer.parseInt(booked[1]), ready.getIntExtra("appointid", 0));
		assertEquals("1", ready.getStringExtra("teacherid"));
		assertEquals("Emma Brown", ready.getStringExtra("teachername"));

		readyScreen.findViewById(R.id.btn_see_video_now).performClick();
		CreateRoomActivity room = Ui.follow(readyScreen, CreateRoomActivity.class);
		// Hanging up is what leads to the class being recorded. The wait polls the server's
		// LinCoClasses until the record for that appointment appears.
		room.findViewById(R.id.qav_bottombar_hangup).performClick();
		Ui.waitFor(() -> Ui.call("GET", "api/LinCoClasses?studentId=" + studentId, null)
				.contains("\"AppointmentId\":\"" + booked[1] + "\""));
		// Only the class that was attended is marked complete ("1"). The other class stays at "0".
		assertEquals("1", serverClasses().get(1).getAsJsonObject().get("AppointmentCompleteType").getAsString());
		assertEquals("0", serverClasses().get(0).getAsJsonObject().get("AppointmentCompleteType").getAsString());
	}
}
