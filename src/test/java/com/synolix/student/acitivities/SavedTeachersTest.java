/*
 * Logs in as the seeded demo student, opens the saved-teachers list from the home page's first
 * tab, and checks the two rows it lists. Tapping the second row opens a profile that must show
 * that teacher's name, type and description.
 */
package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(StubServerRunner.class)
public class SavedTeachersTest {

	@Test
	public void savedTeachersListTheFavouritesAndOpenTheirProfiles() {
		// the seed's demo student saved teachers 1 and 4
		HomePageActivity home = Ui.logIn("demo@example.com", "123456");
		home.findViewById(R.id.radio0).performClick();
		home.findViewById(R.id.iv_save).performClick();
		SavedTeachersActivity saved = Ui.follow(home, SavedTeachersActivity.class);
		final ListView list = (ListView) saved.findViewById(R.id.lv_saved_list);
		// The list fills asynchronously, so wait until both rows are in.
		Ui.waitFor(() -> list.getChildCount() == 2);
		assertEquals(Arrays.asList("Emma Brown", "William Jones"), SearchFilterTest.names(list));

		// Position 1 is the second row, William Jones.
		list.performItemClick(list.getChildAt(1), 1, 1);
		TeacherProfileActivity profile = Ui.follow(saved, TeacherProfileActivity.class);
		assertEquals("William Jones", ((TextView) profile.findViewById(R.id.tv_name_teacher_profile)).getText().toString());
		assertEquals("高级教师", ((TextView) profile.findViewById(R.id.tv_type_teacher_profile)).getText().toString());
		assertEquals("Exam drills and feedback", ((TextView) profile.findViewById(R.id.tv_alter_part)).getText().toString());
	}
}
