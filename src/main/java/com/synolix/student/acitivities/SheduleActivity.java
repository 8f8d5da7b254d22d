/*
 * Marks each day on a month calendar that has a class in an appointment not yet complete, and
 * lists that day's start times when it is tapped. loadView reads the appointment list already held
 * by remoteDataManager and turns each class start into a date-time string with a T separator. It
 * then collects the distinct day parts into availableDate and marks them. A tap on a day of an
 * adjacent month turns the page, and a tap on a day of the shown month stores it in date. Either
 * way, the times for date are handed to the DateTimeControl2 view.
 */
package com.synolix.student.acitivities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.common.DateTimeControl2;
import com.synolix.student.common.KCalendar;
import com.synolix.student.net.response.AvailableTimeResult;
import com.synolix.student.net.response.CourseAppointments;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Calendar showing the dates and times of course appointments
 */
public class SheduleActivity extends BaseActivity {
	private static final String TAG = "SheduleActivity";
	private KCalendar calendar;

	private TextView popupwindow_calendar_month;

	// horizontalscrollview
	private HorizontalScrollView mScrollView;

	// Available times list
	private ArrayList<AvailableTimeResult> availableTimeList = new ArrayList<AvailableTimeResult>();
	/**
	 * Class start strings, each with a date part before T and a time part after it; filled by
	 * loadView and searched on each tap.
	 */
	private List<String> availableDateAndTime = new ArrayList<String>();
	// Available date list
	private List<String> availableDate = new ArrayList<String>();
	private ArrayList<CourseAppointments> data;
	// default start date
	String date = null;
	Button bt;
	private DateTimeControl2 mDateTimeControl;
	// click flag
	private boolean mPressFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPressFlag = false;
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shedule);
		// Views are bound first because PopupWindows and loadView both use calendar.
		initView();
		// init view
		PopupWindows();
		loadView();
	}

	/**
	 * Takes the text before the first T of each string as the day and adds it to availableDate
	 * once, so two classes on the same day add one entry; each string must contain T.
	 */
	private void getAvailableDate(List<String> availableDateAndTime) {
		List<String> list = new ArrayList<String>();
		for (String str : availableDateAndTime) {
			list.add(str.substring(0, str.indexOf("T")));
		}
		for (int i = 0; i < list.size(); i++) {
			String s = list.get(i);
			// indexOf keeps availableDate free of duplicates while keeping first-seen order.
			if (availableDate.indexOf(s) == -1) {
				availableDate.add(s);
				LogUtil.i("SheduleActivityspecial date", s);
			}
		}
	}

	private void loadView() {
		setTitle("课程记录");
		// get course appointments
		data = remoteDataManager.appointmentResult;
		// With no appointments nothing is marked, and availableDateAndTime stays empty, so taps
		// find no times.
		if (data.size() != 0) {
			// get the available date and time strings
			availableDateAndTime = getDateAndTime(data);
			// get available string = "yyyy-mm-dd"
			getAvailableDate(availableDateAndTime);
			// mark available dates with a background
			for (String s : availableDate) {
				calendar.setCalendarDayBgColor(s,
						R.drawable.icon_calendar2);
			}
		}
	}

	// get the start date and time strings of classes in courses not yet complete
	private List<String> getDateAndTime(ArrayList<CourseAppointments> data2) {
		List<String> s = new ArrayList<String>();
		for (CourseAppointments dat : data2) {
			// if course is not complete
			if (!dat.getIfCourseComplete()) {
				for (int i = 0; i < dat.getClassAppointmentsList().size(); i++) {
					// add class start time
					s.add(DateUtil.formateStausTimePlus(dat
							.getClassAppointmentsList().get(i)
							.getStartDateTime()));
				}
			}
		}
		return s;
	}

	private void initView() {
		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		calendar = (KCalendar) findViewById(R.id.popupwindow_calendar);
		// horizontalscrollview
		mScrollView = (HorizontalScrollView) findViewById(R.id.time_title_scroll);
	}

	public void PopupWindows() {

		// confirm button
		Button button = (Button) findViewById(R.id.popupwindow_calendar_bt_enter);

		// The header starts at the calendar's current year and month, and the branch below
		// replaces it when date is set.
		popupwindow_calendar_month.setText(calendar.getCalendarYear()
				+ "年"
				+ calendar.getCalendarMonth() + "月");
		if (date != null) {
			// date is split on dashes: the text before the first dash is the year, and the text
			// between the first and last dash is the month, so a middle field of 03 gives 3.
			int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
			int month = Integer.parseInt(date.substring(date.indexOf("-") + 1,
					date.lastIndexOf("-")));
			popupwindow_calendar_month.setText(years + "年" + month + "月");
			calendar.showCalendar(years, month);
			// set color
			calendar.setCalendarDayBgColor(date,
					R.drawable.icon_calendar2);
		}
		// set listener
		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
					@Override
					public void onCalendarClick(int row, int col,
							String dateFormat) {
						int month = Integer.parseInt(dateFormat.substring(
								dateFormat.indexOf("-") + 1,
								dateFormat.lastIndexOf("-")));
						// check on the last month
						if (calendar.getCalendarMonth() - month == 1
								|| calendar.getCalendarMonth() - month == -11) {
							// A difference of 1, or -11 across a year end (shown month 1, tapped
							// 12), means the cell belongs to the previous month, so the page turns
							// back and no day is selected.
							calendar.lastMonth();

						} else if (month - calendar.getCalendarMonth() == 1
								|| month - calendar.getCalendarMonth() == -11) {
							// Likewise, 1 or -11 the other way (shown 12, tapped 1) turns the page
							// forward.
							calendar.nextMonth();

						} else {
							// Only a day of the shown month becomes the selected date.
							date = dateFormat;
						}
						// After a page turn, date is unchanged, so the times are rebuilt for the
						// day selected earlier; before any day is selected there are none.
						List<String> list = new ArrayList<String>();
						// get available time according to the day
						// in format "yyyy-mm-dd"
						list = getAvailableTime(date);
						initCategoryControl(list);
					}

					// Collects the part after T of every start string that contains date; a null
					// date gives an empty list.
					private List<String> getAvailableTime(String date) {
						List<String> list = new ArrayList<String>();
						for (int i = 0; i < availableDateAndTime.size(); i++) {
							String s = availableDateAndTime.get(i);
							if (s != null && date != null && s.contains(date)) {
								list.add(s.substring(s.indexOf("T") + 1));
							}
						}
						return list;
					}
				});

		// Updates the header whenever the calendar reports a new year and month.
		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
					@Override
					public void onCalendarDateChanged(int year, int month) {
						popupwindow_calendar_month.setText(year + "年" + month
								+ "月");
					}
				});

		RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_month);
		// The arrow buttons only turn the page; date and the shown times stay as they were.
		popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.lastMonth();
			}
		});

		RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_next_month);
		popupwindow_calendar_next_month
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						calendar.nextMonth();

					}
				});
	}

	/**
	 * Parses each element into AvailableTimeResult and also appends its slot start to
	 * availableDateAndTime.
	 */
	private ArrayList<AvailableTimeResult> parseArray(JSONArray ary) {
		ArrayList<AvailableTimeResult> list = new ArrayList<AvailableTimeResult>();
		Gson gson = new Gson();
		for (int i = 0; i < ary.length(); i++) {
			AvailableTimeResult availableTimeResult = null;
			try {
				availableTimeResult = gson.fromJson(ary.getJSONObject(i)
						.toString(), AvailableTimeResult.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// get all the start time
			availableDateAndTime.add(availableTimeResult.getTimeSlotStart());
			list.add(availableTimeResult);
		}
		return list;
	}

	/**
	 * Passes the activity, the selected date and that day's times to the control, then calls
	 * initView last so the rebuild sees the new values.
	 */
	private void initCategoryControl(List<String> availableTime) {
		mDateTimeControl = (DateTimeControl2) findViewById(R.id.time_categary_control);
		mDateTimeControl.setActivity(this);
		mDateTimeControl.setDate(date);
		mDateTimeControl.setAvailableTime(availableTime);
		mDateTimeControl.initView();
	}

}
