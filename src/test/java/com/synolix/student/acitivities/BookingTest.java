package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;
import com.synolix.student.common.KCalendar;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.net.response.StudentInfoResult;
import com.synolix.student.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(StubServerRunner.class)
public class BookingTest {

	/** A teacher's free class starts (UTC) from the stub server. */
	private static JsonArray freeTimes(String teacherId) {
		return JsonParser.parseString(Ui.call("GET", "api/teachertimes?teacherid=" + teacherId, null))
				.getAsJsonObject().getAsJsonArray("AvailableTimes");
	}

	/**
	 * The first free start (UTC) of the teacher's nth (local) day after today. Other tests book
	 * from the last free times, so these stay free for the booking tests.
	 */
	private static String aDayAhead(String teacherId, int nth) {
		JsonArray times = freeTimes(teacherId);
		String last = DateUtil.formateStausTimePlus(DateUtil.getNowStausTime()).substring(0, 10);
		for (int i = 0; i < times.size(); i++) {
			String start = times.get(i).getAsJsonObject().get("TimeSlotStart").getAsString();
			String day = DateUtil.formateStausTimePlus(start).substring(0, 10);
			if (day.compareTo(last) > 0 && nth-- == 0) {
				return start;
			}
			last = day.compareTo(last) > 0 ? day : last;
		}
		throw new AssertionError("no free day ahead");
	}

	/**
	 * Search page: Emma Brown (third) to her profile, "预约" to her courses, the button of "Speaking
	 * Warm-up" (second; 2 classes, 20 points) to its calendar.
	 */
	private static ReserveCalendarActivity emmasCalendar(HomePageActivity home) {
		ListView results = SearchFilterTest.searchPage(home);
		results.performItemClick(results.getChildAt(2), 2, 2);
		TeacherProfileActivity profile = Ui.follow(home, TeacherProfileActivity.class);
		assertEquals("Emma Brown", ((TextView) profile.findViewById(R.id.tv_name_teacher_profile)).getText().toString());
		TextView reserve = (TextView) profile.findViewById(R.id.tv_my_edit);
		assertEquals("预约", reserve.getText().toString());
		reserve.performClick();
		ReserveCoursesActivity courses = Ui.follow(profile, ReserveCoursesActivity.class);
		final ListView list = (ListView) courses.findViewById(R.id.lv_courses_list);
		Ui.waitFor(() -> list.getChildCount() == 2);
		list.getChildAt(1).findViewById(R.id.btn_resevate_now).performClick();
		final StudentInfoResult before = RemoteDataManager.getInstance().studentInfoResult;
		ReserveCalendarActivity calendar = Ui.follow(courses, ReserveCalendarActivity.class);
		// confirm reads the student's points, which the calendar loads anew
		Ui.waitFor(() -> RemoteDataManager.getInstance().studentInfoResult != before);
		return calendar;
	}

	/** Taps the day (local yyyy-MM-dd) of a UTC start on the calendar; returns the day's time labels. */
	private static LinearLayout openDay(ReserveCalendarActivity screen, String utcStart) {
		String date = DateUtil.formateStausTimePlus(utcStart).substring(0, 10);
		final KCalendar calendar = (KCalendar) screen.findViewById(R.id.popupwindow_calendar);
		if (calendar.getCalendarMonth() != Integer.parseInt(date.substring(5, 7))) {
			screen.findViewById(R.id.popupwindow_calendar_next_month).performClick();
		}
		String day = String.valueOf(Integer.parseInt(date.substring(8)));
		for (int row = 1; row < calendar.getChildCount(); row++) {
			LinearLayout week = (LinearLayout) calendar.getChildAt(row);
			for (int col = 0; col < week.getChildCount(); col++) {
				final TextView cell = (TextView) week.getChildAt(col);
				if (cell.getCurrentTextColor() == Color.WHITE && cell.getText().toString().equals(day)) {
					// days with free times carry a mark under the number
					Ui.waitFor(() -> cell.getCompoundDrawables()[3] != null);
					cell.performClick();
					assertNotNull(cell.getBackground());
					return (LinearLayout) screen.findViewById(R.id.date_time_container);
				}
			}
		}
		throw new AssertionError("no day " + date);
	}

	/** The label of a UTC start among the day's times. */
	private static TextView slot(LinearLayout times, String utcStart) {
		String time = DateUtil.formateStausTimePlus(utcStart).substring(11);
		for (int i = 0; i < times.getChildCount(); i++) {
			if (((TextView) times.getChildAt(i)).getText().toString().equals(time)) {
				return (TextView) times.getChildAt(i);
			}
		}
		throw new AssertionError("no time " + time);
	}

	private static String chosen(ReserveCalendarActivity screen) {
		return ((TextView) screen.findViewById(R.id.tv_select_num)).getText().toString();
	}

	@Test
	public void bookTwoClassesOfACourse() {
		HomePageActivity home = Ui.newStudentAtHome();
		String studentId = RemoteDataManager.getInstance().loginResult.getUserId();
		ReserveCalendarActivity screen = emmasCalendar(home);
		assertEquals("2", ((TextView) screen.findViewById(R.id.tv_subclass_num)).getText().toString());
		String first = aDayAhead("1", 0);
		LinearLayout times = openDay(screen, first);
		TextView a = slot(times, first);
		TextView b = (TextView) times.getChildAt(times.indexOfChild(a) + 1);
		a.performClick();
		b.performClick();
		assertEquals("2", chosen(screen));
		assertNotNull(b.getBackground());

		screen.findViewById(R.id.tv_my_edit).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("20", ((TextView) ask.findViewById(R.id.dialog_money)).getText().toString());
		ask.findViewById(R.id.wkzx_alert_yes).performClick();
		Ui.waitForToast("预约成功");
		Intent intent = Ui.waitForStart(screen);
		assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());

		// the server holds both classes at the chosen (UTC) times, and took the course's points
		JsonObject group = JsonParser.parseString(Ui.call("GET", "api/appointments?studentid=" + studentId, null))
				.getAsJsonObject().getAsJsonArray("CourseAppointments").get(0).getAsJsonObject();
		assertEquals("102", group.get("CourseId").getAsString());
		JsonArray classes = group.getAsJsonArray("ClassAppointments");
		assertEquals(first, classes.get(0).getAsJsonObject().get("StartDateTime").getAsString());
		assertEquals(DateUtil.formateStausTimeSub(DateUtil.formateStausTimePlus(first).substring(0, 11) + b.getText()),
				classes.get(1).getAsJsonObject().get("StartDateTime").getAsString());
		assertEquals(80, JsonParser.parseString(Ui.call("GET", "api/students/" + studentId, null))
				.getAsJsonObject().get("Points").getAsInt());

		// home opens on the appointments page, which lists the booking
		HomePageActivity back = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
		final ListView appointments = (ListView) back.findViewById(R.id.course_list_list);
		Ui.waitFor(() -> appointments.getChildCount() == 1
				&& "Emma Brown".equals(((TextView) appointments.getChildAt(0).findViewById(R.id.linco_course_teacher_name_tv)).getText().toString()));
		assertTrue(appointments.isShown());
		assertEquals("Short sessions to get you talking.", ((TextView) appointments.getChildAt(0)
				.findViewById(R.id.linco_course_apponitment_course_profile)).getText().toString());
	}

	private static void book(String studentId, String teacherId, String courseId, String start) {
		Ui.call("POST", "api/appointments", "{\"StudentId\":\"" + studentId + "\",\"TeacherId\":\"" + teacherId
				+ "\",\"CourseId\":\"" + courseId + "\",\"ClassAppointments\":[{\"StartDateTime\":\"" + start + "\"}]}");
	}

	/** Books one class of the teacher's course at a free time no other test took. */
	private static void bookAny(String studentId, String teacherId, String courseId) {
		JsonArray times = freeTimes(teacherId);
		for (int i = times.size() - 1; i >= 0; i--) {
			try {
				book(studentId, teacherId, courseId, times.get(i).getAsJsonObject().get("TimeSlotStart").getAsString());
				return;
			} catch (AssertionError taken) {
				// another test booked this time: try an earlier one
			}
		}
		throw new AssertionError("no free time left");
	}

	@Test
	public void takenSlotsTheLimitAndTooFewPoints() {
		String own = aDayAhead("1", 1);
		JsonArray free = freeTimes("1");
		String other = null;
		for (int i = 0; other == null; i++) {
			if (free.get(i).getAsJsonObject().get("TimeSlotStart").getAsString().equals(own)) {
				other = free.get(i + 1).getAsJsonObject().get("TimeSlotStart").getAsString();
			}
		}
		// another student booked the next of Emma's times
		Ui.newStudentAtHome();
		book(RemoteDataManager.getInstance().loginResult.getUserId(), "1", "102", other);

		HomePageActivity home = Ui.newStudentAtHome();
		String studentId = RemoteDataManager.getInstance().loginResult.getUserId();
		// this student booked one of Emma's classes already (20 of 100 points)
		book(studentId, "1", "102", own);

		final ReserveCalendarActivity screen = emmasCalendar(home);
		final LinearLayout times = openDay(screen, own);
		// the student's own class shows as booked once the student's bookings are in, and cannot be chosen
		Ui.waitFor(() -> {
			openDay(screen, own);
			return slot(times, own).getBackground() != null;
		});
		slot(times, own).performClick();
		assertEquals("0", chosen(screen));

		// no more classes than the course has
		int at = times.indexOfChild(slot(times, own));
		assertEquals(times.getChildAt(at + 1), slot(times, other));
		times.getChildAt(at + 1).performClick();
		times.getChildAt(at + 2).performClick();
		assertEquals("2", chosen(screen));
		times.getChildAt(at + 3).performClick();
		Ui.waitForToast("课程数已选满");
		assertEquals("2", chosen(screen));
		assertNull(times.getChildAt(at + 3).getBackground());
		// a chosen one can be taken back
		times.getChildAt(at + 2).performClick();
		assertEquals("1", chosen(screen));

		// the other student's time is listed, but the server refuses it and takes no points
		screen.findViewById(R.id.tv_my_edit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wkzx_alert_yes).performClick();
		Ui.waitForToast("预约失败");
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(80, JsonParser.parseString(Ui.call("GET", "api/students/" + studentId, null))
				.getAsJsonObject().get("Points").getAsInt());

		// 80 points spent on James Miller's course: the course's 20 are too many
		bookAny(studentId, "2", "201");
		ReserveCalendarActivity again = emmasCalendar(home);
		LinearLayout day = openDay(again, own);
		day.getChildAt(at + 2).performClick();
		again.findViewById(R.id.tv_my_edit).performClick();
		Ui.waitForToast("您的余额不足，请到余额管理中充值后再预约!");
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
