/*
 * Month grid built once in the constructor: a row of weekday names above 6 x 7 day cells, all
 * created in code at 40 dp high with equal widths. showCalendar only rewrites the cells' numbers,
 * colours and stored dates. refreshDays then paints backgrounds and marks by looking up each
 * cell's date in two maps that outlive month changes. Clicks report the row, column and date of
 * the cell at click time, and each month change goes to the date listener.
 */
package com.synolix.student.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：一行星期名，下面 6 行 x 7 列的日期（周日在第一列）。前后月份的日期以灰色显示。
 * 日期一律为补零的 "yyyy-MM-dd"，月份从 1 开始。
 */
public class KCalendar extends LinearLayout {

	private static final int ROWS = 6;
	private static final int COLS = 7;
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	private int calendarYear;
	private int calendarMonth;// 1-12

	private TextView[][] dayViews = new TextView[ROWS][COLS];
	/**
	 * Date key of each cell, kept parallel to dayViews and rewritten by showCalendar; the click
	 * listeners and refreshDays read it.
	 */
	private String[][] dayDates = new String[ROWS][COLS];

	// 翻月后仍然保留的日期背景和标记
	private Map<String, Integer> dayBgColors = new HashMap<String, Integer>();
	/**
	 * Maps a date string to a drawable id, with 0 for the default dot. Nothing in this class
	 * removes entries from either map.
	 */
	private Map<String, Integer> marks = new HashMap<String, Integer>();

	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public KCalendar(Context context) {
		this(context, null);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int cellHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

		LinearLayout weekRow = new LinearLayout(context);
		for (int col = 0; col < COLS; col++) {
			TextView tv = new TextView(context);
			tv.setText(WEEK[col]);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
			weekRow.addView(tv, new LinearLayout.LayoutParams(0, cellHeight, 1));
		}
		addView(weekRow, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		for (int row = 0; row < ROWS; row++) {
			LinearLayout rowLayout = new LinearLayout(context);
			for (int col = 0; col < COLS; col++) {
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				final int r = row;
				final int c = col;
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCalendarClickListener != null) {
							// Reads dayDates when clicked, so the date matches whichever month is
							// shown at that moment.
							onCalendarClickListener.onCalendarClick(r, c, dayDates[r][c]);
						}
					}
				});
				dayViews[row][col] = tv;
				rowLayout.addView(tv, new LinearLayout.LayoutParams(0, cellHeight, 1));
			}
			addView(rowLayout, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		Calendar now = Calendar.getInstance();
		// Shows the current month; no listener can be set yet, so this first change is not
		// reported.
		showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	/**
	 * 当前显示的月份，1-12
	 */
	public int getCalendarMonth() {
		return calendarMonth;
	}

	/**
	 * 显示某年某月（month 从 1 开始）
	 */
	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;

		Calendar cal = Calendar.getInstance();
		// clear drops the current time and other fields, so the calendar sits exactly on the 1st
		// at midnight.
		cal.clear();
		cal.set(year, month - 1, 1);
		// 第一格是1号之前（或当天）的周日
		cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		// For a month whose 1st is a Wednesday (DAY_OF_WEEK 4, SUNDAY 1), the start moved back 3
		// days. Six rows fit any month: a 31-day month starting on a Saturday needs 6 + 31 = 37
		// cells.
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				int y = cal.get(Calendar.YEAR);
				int m = cal.get(Calendar.MONTH) + 1;
				int d = cal.get(Calendar.DAY_OF_MONTH);
				// Locale.US keeps the digits ASCII so the keys match the strings given to
				// setCalendarDayBgColor and addMarks, which must be zero-padded the same way.
				dayDates[row][col] = String.format(Locale.US, "%04d-%02d-%02d", y, m, d);
				TextView tv = dayViews[row][col];
				tv.setText(String.valueOf(d));
				// Neighbouring months never share a month number, so comparing m alone greys out
				// every day outside the month.
				tv.setTextColor(m == month ? Color.WHITE : Color.GRAY);
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		refreshDays();

		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	public void nextMonth() {
		// December rolls over into January of the next year; lastMonth mirrors this.
		if (calendarMonth == 12) {
			showCalendar(calendarYear + 1, 1);
		} else {
			showCalendar(calendarYear, calendarMonth + 1);
		}
	}

	public void lastMonth() {
		if (calendarMonth == 1) {
			showCalendar(calendarYear - 1, 12);
		} else {
			showCalendar(calendarYear, calendarMonth - 1);
		}
	}

	/**
	 * 设置某天（"yyyy-MM-dd"）的背景，翻月后仍保留
	 */
	public void setCalendarDayBgColor(String date, int drawableRes) {
		dayBgColors.put(date, drawableRes);
		refreshDays();
	}

	/**
	 * 标记日期（"yyyy-MM-dd"）：日期下方显示一个小点；id 为 0 时是默认的金色小点，否则为该图片资源
	 */
	public void addMarks(List<String> dates, int id) {
		for (String date : dates) {
			// A date that is marked again takes the latest id.
			marks.put(date, id);
		}
		refreshDays();
	}

	private void refreshDays() {
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				TextView tv = dayViews[row][col];
				Integer bg = dayBgColors.get(dayDates[row][col]);
				if (bg != null) {
					tv.setBackgroundResource(bg);
				} else {
					// Cells are reused across months, so a cell without an entry must drop the
					// background of the date it showed before.
					tv.setBackgroundDrawable(null);
				}
				Integer mark = marks.get(dayDates[row][col]);
				Drawable markDrawable = null;
				if (mark != null) {
					// Id 0 builds a fresh dot each time; any other id is loaded as a drawable
					// resource.
					markDrawable = mark == 0 ? newDefaultMark()
							: getResources().getDrawable(mark);
				}
				// The mark is drawn under the number, and null clears an old one.
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, markDrawable);
			}
		}
	}

	// 默认标记：金色小圆点
	private Drawable newDefaultMark() {
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				getResources().getDisplayMetrics());
		ShapeDrawable dot = new ShapeDrawable(new OvalShape());
		dot.getPaint().setColor(Color.rgb(244, 196, 99));
		dot.setIntrinsicWidth(size);
		dot.setIntrinsicHeight(size);
		return dot;
	}

	public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
		this.onCalendarClickListener = onCalendarClickListener;
	}

	public void setOnCalendarDateChangedListener(
			OnCalendarDateChangedListener onCalendarDateChangedListener) {
		this.onCalendarDateChangedListener = onCalendarDateChangedListener;
	}

	/**
	 * 点击日期：row、col 为日期格的行列，dateFormat 为 "yyyy-MM-dd"
	 */
	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	/**
	 * 显示的月份改变（month 从 1 开始）
	 */
	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}
}
