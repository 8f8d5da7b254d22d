/*
 * Tests the history tab on home, the detail screen of a finished class, and its book-again button.
 * Finished classes are posted straight to the stub server before login. The test then opens the
 * history list, checks its rows and one row's detail screen, and follows book-again to the
 * teacher's profile. Last, it points the teacher lookup at Ui.portal() to check that a non-JSON
 * reply leaves book-again with nothing to open.
 */
package com.synolix.student.acitivities;

import static com.synolix.student.acitivities.AppointmentsTest.row;
import static com.synolix.student.acitivities.AppointmentsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the history tab of home, a finished class's details, and booking it again. */
@RunWith(StubServerRunner.class)
public class ClassHistoryTest {

	/**
	 * Posts one class record with zero points and a teacher's comment, so the student has history
	 * without taking a live class; start and end are UTC strings as the server stores them.
	 */
	private static void finished(String studentId, String teacherId, String start, String end, String comment) {
		Ui.call("POST", "api/LinCoClasses", "{\"StudentId\":\"" + studentId + "\",\"TeacherId\":\"" + teacherId
				+ "\",\"ScheduleType\":2,\"Points\":0,\"StartTime\":\"" + start + "\",\"EndTime\":\"" + end
				+ "\",\"CommentToStudentFromTeacher\":\"" + comment + "\"}");
	}

	@Test
	public void historyListsFinishedClassesWithTheirTeachersAndBooksAgain() {
		// The records are posted before logging in, so they are already on the server when home
		// asks for the history.
		String email = Ui.newStudent();
		String id = AppointmentsTest.idOf(email);
		finished(id, "2", "2015-09-14T10:00:00", "2015-09-14T10:30:00", "Good questions");
		finished(id, "3", "2015-09-15T11:00:00", "2015-09-15T11:30:00", "Well done");
		HomePageActivity home = Ui.logIn(email, "abc12345");
		// Page 0 of the pager holds the history tab, so it is selected before the tab's radio is
		// tapped.
		home.findViewById(R.id.radio0).performClick();
		home.findViewById(R.id.history_tab_radio).performClick();

		// the newest first, each with its own teacher
		final ListView list = (ListView) home.findViewById(R.id.history_list_list);
		// Also waits for the first row's teacher name, not just the count, so the row asserts
		// below see filled rows; the 15th's class (teacher 3) is newer than the 14th's (teacher
		// 2), so Olivia Smith's row comes first.
		Ui.waitFor(() -> list.getAdapter().getCount() == 2
				&& "Olivia Smith".equals(text(row(list, 0), R.id.linco_course_teacher_name_tv)));
		View newest = row(list, 0);
		View older = row(list, 1);
		assertEquals("James Miller", text(older, R.id.linco_course_teacher_name_tv));
		assertEquals("高阶教师", text(older, R.id.linco_course_teacher_type_tv));
		assertEquals("预约课程", text(older, R.id.linco_course_apponitment_classname_tv));
		// Converts the UTC times to local as the row shows them; the expected text is "start-end",
		// two spaces, the weekday, two spaces, then the date, with weekday and date both taken
		// from the end time.
		String start = DateUtil.formateStausTimePlus("2015-09-14T10:00:00");
		String end = DateUtil.formateStausTimePlus("2015-09-14T10:30:00");
		String when = DateUtil.parseStrDateToTime(start) + "-" + DateUtil.parseStrDateToTime(end);
		assertEquals(when + "  " + DateUtil.parseStrDateToWeek(end) + "  " + DateUtil.parseStrDateToDate(end),
				text(older, R.id.linco_course_apponitment_alter_tv));
		assertEquals("Olivia Smith", text(newest, R.id.linco_course_teacher_name_tv));

		older.performClick();
		final HistoryCourseInfoActivity info = Ui.follow(home, HistoryCourseInfoActivity.class);
		final View screen = info.getWindow().getDecorView();
		Ui.waitFor(() -> "James Miller".equals(text(screen, R.id.tv_teacher_name)));
		assertEquals("高阶教师", text(screen, R.id.tv_teacher_type));
		assertEquals("预约课程", text(screen, R.id.course_name));
		// The class list text only has to begin with the same time range as the row.
		assertTrue(text(screen, R.id.class_list_list).startsWith(when));
		assertEquals("Good questions", text(screen, R.id.tv_info_records_content));

		assertEquals("再次预约", text(screen, R.id.tv_my_edit));
		info.findViewById(R.id.tv_my_edit).performClick();
		Intent profile = Ui.waitForStart(info);
		assertEquals(TeacherProfileActivity.class.getName(), profile.getComponent().getClassName());
		// The profile is opened for the teacher of the row, id "2", passed as a serialized
		// FilterOneResult under "teacher_entity".
		assertEquals("2", ((FilterOneResult) profile.getSerializableExtra("teacher_entity")).getId());

		// behind a Wi-Fi sign-in page the teacher's reply is HTML: told so, and no teacher to open
		RemoteDataManager.getInstance().getTeacherProPath = Ui.portal() + "api/MobileTeachers/";
		// Counts toasts first so the wait below needs exactly one new toast, the one for the
		// failed teacher lookup.
		int toasts = ShadowToast.shownToastCount();
		newest.performClick();
		HistoryCourseInfoActivity behind = Ui.follow(home, HistoryCourseInfoActivity.class);
		Ui.waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
		behind.findViewById(R.id.tv_my_edit).performClick();
		// With no teacher loaded, tapping book-again starts no activity.
		assertNull(shadowOf(behind).getNextStartedActivity());
	}
}
