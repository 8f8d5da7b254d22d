/*
 * Tests the home page's search tab and the filter screen that feeds it. The filter screen stores
 * its choices in the shared RemoteDataManager.filterRequest, and confirming reruns the search, so
 * the list on home changes. The tests read both that list and the request. The pick helper turns
 * the wheel dialogs with synthetic taps. forgetFilter resets the request after every test because
 * it outlives the activities.
 */
package com.synolix.student.acitivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synolix.student.R;
import com.synolix.student.StubServerRunner;
import com.synolix.student.Ui;
import com.synolix.student.common.WheelView;
import com.synolix.student.model.RemoteDataManager;
import com.synolix.student.requestentity.FilterRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(StubServerRunner.class)
public class SearchFilterTest {

	/** The teacher names the search page lists, top to bottom. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built through the adapter with no recycled view, so rows out of sight
			// are read too, not just the laid-out children.
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.tv_teacher_name)).getText().toString());
		}
		return names;
	}

	/** Home's third radio button: the search page, once its five results are in. */
	static ListView searchPage(HomePageActivity home) {
		home.findViewById(R.id.radio2).performClick();
		final ListView list = (ListView) home.findViewById(R.id.lv_search_list);
		// Results arrive asynchronously; five is the unfiltered count here.
		Ui.waitFor(() -> list.getCount() == 5);
		return list;
	}

	@After
	public void forgetFilter() {
		// the filter lives on the shared RemoteDataManager: leave none for the next test
		RemoteDataManager.getInstance().filterRequest = new FilterRequest();
	}

	@Test
	public void searchPageFiltersAndSorts() {
		HomePageActivity home = Ui.newStudentAtHome();
		final ListView list = searchPage(home);
		// order 1 (suitable) puts first the teachers who share the student's goals (1: business)
		assertEquals(Arrays.asList("James Miller", "Sophia Taylor", "Emma Brown", "Olivia Smith", "William Jones"), names(list));

		// cancel leaves the search as it was
		home.findViewById(R.id.iv_search).performClick();
		FilterActivity filter = Ui.follow(home, FilterActivity.class);
		// Picking daily and then cancelling leaves the request's category filter null.
		filter.findViewById(R.id.tv_filter_info_daily).performClick();
		filter.findViewById(R.id.tv_filter_cancel).performClick();
		assertTrue(filter.isFinishing());
		assertNull(RemoteDataManager.getInstance().filterRequest.getTeachingCategoryFilters());

		// reset opens a clean filter
		home.findViewById(R.id.iv_search).performClick();
		filter = Ui.follow(home, FilterActivity.class);
		filter.findViewById(R.id.tv_filter_info_daily).performClick();
		// Reset closes this screen and starts a new FilterActivity. Its daily chip has no
		// background, meaning unselected.
		filter.findViewById(R.id.tv_filter_reset).performClick();
		assertTrue(filter.isFinishing());
		filter = Ui.follow(filter, FilterActivity.class);
		assertNull(filter.findViewById(R.id.tv_filter_info_daily).getBackground());

		// Exam plus the senior type, sorted by experience; confirm closes the screen and the rerun
		// leaves two teachers.
		filter.findViewById(R.id.tv_filter_info_exam).performClick();
		filter.findViewById(R.id.tv_filter_info_teacher_imba).performClick();
		filter.findViewById(R.id.tv_filter_sort_type).performClick();
		filter.findViewById(R.id.tv_filter_sort_exp).performClick();
		filter.findViewById(R.id.tv_filter_confirm).performClick();
		assertTrue(filter.isFinishing());
		Ui.waitFor(() -> list.getCount() == 2);
		// exam teachers of the senior type, most experienced first
		assertEquals(Arrays.asList("William Jones", "James Miller"), names(list));

		// Refresh shows a loading dialog and reruns the search with the stored filter, so the same
		// two come back.
		home.findViewById(R.id.iv_refresh).performClick();
		final Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		Ui.waitFor(() -> !loading.isShowing());
		assertEquals(Arrays.asList("William Jones", "James Miller"), names(list));
	}

	/**
	 * Opens the wheel dialog behind a field, turns it until item index is centred, then confirms.
	 * Before each tap it idles so the last scroll settles, then taps the lowest visible item with
	 * a down and an up 50 ms apart. It stops at 10 taps or once the current item reaches index;
	 * the assert catches both too few moves and an overshoot.
	 */
	private static void pick(FilterActivity filter, int field, int index) {
		filter.findViewById(field).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WheelView wheel = (WheelView) dialog.findViewById(R.id.wheel_one_list);
		for (int n = 0; n < 10 && wheel.getCurrentItem() < index; n++) {
			Ui.idle();
			// tap the lowest item shown: it moves to the middle
			View last = wheel.getChildAt(wheel.getChildCount() - 1);
			// Vertical centre of that item, in the wheel's coordinates.
			float y = (last.getTop() + last.getBottom()) / 2f;
			long t = SystemClock.uptimeMillis();
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		}
		assertEquals(index, wheel.getCurrentItem());
		dialog.findViewById(R.id.btn_pos).performClick();
	}

	@Test
	public void theFiltersCodesReachTheRequest() {
		HomePageActivity home = Ui.newStudentAtHome();
		final ListView list = searchPage(home);
		home.findViewById(R.id.iv_search).performClick();
		FilterActivity filter = Ui.follow(home, FilterActivity.class);
		// Each chip gets a background once selected.
		for (int id : new int[] {R.id.tv_filter_info_daily, R.id.tv_filter_info_bussiness, R.id.tv_filter_info_exam,
				R.id.tv_filter_info_morning, R.id.tv_filter_info_night, R.id.tv_filter_info_workday,
				R.id.tv_filter_info_weekend, R.id.tv_filter_info_teacher_normal, R.id.tv_filter_info_teacher_imba}) {
			filter.findViewById(id).performClick();
			assertNotNull(filter.findViewById(id).getBackground());
		}
		// a second tap takes a chip back
		filter.findViewById(R.id.tv_filter_info_teacher_normal).performClick();
		assertNull(filter.findViewById(R.id.tv_filter_info_teacher_normal).getBackground());
		// Hour index 10 shows "10" and minute index 1 shows "30", which the request carries as
		// "10,30".
		pick(filter, R.id.tv_filter_info_time_hour, 10);
		pick(filter, R.id.tv_filter_info_time_min, 1);
		assertEquals("10", ((TextView) filter.findViewById(R.id.tv_filter_info_time_hour)).getText().toString());
		assertEquals("30", ((TextView) filter.findViewById(R.id.tv_filter_info_time_min)).getText().toString());
		((EditText) filter.findViewById(R.id.et_filter_search)).setText("examiner");
		filter.findViewById(R.id.tv_filter_sort_type).performClick();
		filter.findViewById(R.id.tv_filter_sort_store).performClick();
		filter.findViewById(R.id.tv_filter_confirm).performClick();

		FilterRequest sent = RemoteDataManager.getInstance().filterRequest;
		// Codes appear in tap order: categories daily 2, business 1, exam 3, and times 1 to 4 for
		// morning, night, workday, weekend. Undoing normal leaves teacher type 2, and sorting by
		// store gives display order 4.
		assertEquals("2,1,3", sent.getTeachingCategoryFilters());
		assertEquals("1,2,3,4", sent.getTeachingTimeFilters());
		assertEquals("2", sent.getTeacherTypeFilters());
		assertEquals("10,30", sent.getSearchedTime());
		assertEquals("examiner", sent.getSearchedTerm());
		assertEquals(4, sent.getDisplayOrder());
		// William Jones is the only examiner: the search ran with the filter
		Ui.waitFor(() -> list.getCount() < 2);
	}
}
