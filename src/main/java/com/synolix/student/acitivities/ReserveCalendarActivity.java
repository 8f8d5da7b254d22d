/*
 * Lets a student pick class time slots on a month calendar for the course passed in the intent
 * under "courseResult", then submit them as one appointment request. After the views and calendar
 * listeners are wired, loadView sends three server requests through remoteDataManager: available
 * times, existing appointments and student info. Each request first stores its listener in a
 * remoteDataManager field and then calls the request, and every callback does its UI work through
 * runOnUiThread. The available times mark days on the calendar, and an accepted tap on a marked
 * day passes that day's times and the booked times to DateTimeControl. The confirm button checks
 * the chosen slots and the points balance, asks in a dialog, and posts an AppointRequest built
 * from selectDateAndTime.
 */
package com.synolix.student.acitivities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.common.DateTimeControl;
import com.synolix.student.common.KCalendar;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.AvailableTimeResult;
import com.synolix.student.net.response.ClassAppointments;
import com.synolix.student.net.response.CourseAppointments;
import com.synolix.student.net.response.CourseResult;
import com.synolix.student.net.response.StudentInfoResult;
import com.synolix.student.requestentity.AppointRequest;
import com.synolix.student.util.DateUtil;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReserveCalendarActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView popupwindow_calendar_month;
	private KCalendar calendar;

	private CourseResult mCourseResult;

	/**
	 * Gets one entry on every accepted day tap, with no duplicate check, so tapping the same day
	 * twice adds it twice.
	 */
	private List<String> selectDate = new ArrayList<String>();
	/**
	 * Public and never written in this class; on confirm its size is checked and each entry
	 * becomes a 30-minute appointment. Entries must look like "yyyy-MM-ddTHH:mm:ss" for addMin to
	 * parse them.
	 */
	public List<String> selectDateAndTime = new ArrayList<String>();
	private ArrayList<AvailableTimeResult> availableTimeList = new ArrayList<AvailableTimeResult>();
	/**
	 * Holds one formatted start time per parsed slot, in response order; getAvailableDate and
	 * getAvailableTime split each entry at its "T".
	 */
	private List<String> availableDateAndTime = new ArrayList<String>();
	/**
	 * Holds the distinct date parts of availableDateAndTime in first-seen order; they are the
	 * calendar marks and the test for whether a tapped day is accepted.
	 */
	private List<String> availableDate = new ArrayList<String>();

	private static final String TAG = "ReserveCalendarActivity";

	/**
	 * Holds the last accepted tapped day as "yyyy-MM-dd" and stays null until a tap is accepted.
	 */
	String date = null;

	public TextView mTvSelectNum;
	public TextView mTvSubClassNum;
	private TextView mTvConfirm;
	private ArrayList<CourseAppointments> apsdata = new ArrayList<CourseAppointments>();
	/**
	 * Grows on each successful appointments response and is never cleared, unlike apsdata, which
	 * is cleared before each refill.
	 */
	public List<String> appointmentDateAndTime = new ArrayList<String>();
	public List<String> appointmentDate = new ArrayList<String>();

	private HorizontalScrollView mScrollView;
	private DateTimeControl mDateTimeControl;

	/**
	 * Set in onCreate so other code can reach the current screen through this static field.
	 */
	public static ReserveCalendarActivity instance = null;

	private Dialog dialogLogout;
	private Button yesLogout;
	private Button noLogout;
	private TextView mMoney;

	private AppointRequest appointRequest;

	private boolean mPressFlag = false;

	public ReserveCalendarActivity() {
		// The single request object is created once; each submission overwrites all of its fields.
		appointRequest = new AppointRequest();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calendar_courses);
		// loadView, the confirm dialog and the request builder all dereference this without a null
		// check.
		mCourseResult = (CourseResult) getIntent().getSerializableExtra(
				"courseResult");
		instance = this;
		LogUtil.i("dangqianshijian", "" + System.currentTimeMillis());
		setTitle("课程预约");
		// initView must run first, because PopupWindows reads the calendar and month header views
		// that it looks up, and loadView writes to the count views.
		initView();
		PopupWindows();
		loadView();
	}

	/**
	 * Strips the time from each entry, for example "2016-05-03T09:00:00" becomes "2016-05-03".
	 * Every entry must contain "T", since substring(0, -1) throws.
	 */
	private void getAvailableDate(List<String> availableDateAndTime2) {

		List<String> availableDateTemp = new ArrayList<String>();
		for (String temp : availableDateAndTime2) {
			availableDateTemp.add(temp.substring(0, temp.indexOf("T")));
			LogUtil.i(TAG, temp.substring(0, temp.indexOf("T")));
		}

		// Removes duplicates with a linear indexOf and keeps first-seen order. availableDate is
		// not cleared, so a second call only adds dates that are not already there.
		for (int i = 0; i < availableDateTemp.size(); i++) {
			String temp = availableDateTemp.get(i);
			if (availableDate.indexOf(temp) == -1) {
				availableDate.add(temp);
				LogUtil.i(TAG + "special date", temp);
			}
		}
	}

	private void loadView() {
		mTvConfirm.setText("预约");
		mTvConfirm.setVisibility(View.VISIBLE);

		// onCalendarClick later parses this text and mTvSelectNum as integers to decide whether
		// the selection is full.
		mTvSubClassNum.setText(mCourseResult.getNumberOfSubCourses() + "");
		// Available times are requested only after login; teacherInfoResult is then dereferenced
		// without a check.
		if (remoteDataManager.loginResult != null) {
			loadAvailableTimes(remoteDataManager.loginResult.getUserId(),
					remoteDataManager.teacherInfoResult.getId());

		}
		getAppointments();

		getStudentInfo();

	}

	private void getStudentInfo() {
		// The listener must be in place before getStudentInfo is called, because remoteDataManager
		// reports to whatever listener this field holds.
		remoteDataManager.getStudentInfoListener = new FromServerListener() {
			@Override
			public void onSuccess(String protocol) {
				try {
					JSONObject json = new JSONObject(protocol);
					Gson gson = new Gson();
					// Stores the result on the shared remoteDataManager; the confirm handler reads
					// its points from there.
					remoteDataManager.studentInfoResult = gson.fromJson(
							json.toString(), StudentInfoResult.class);
				} catch (JsonSyntaxException error) {
					error.printStackTrace();
				} catch (JSONException error) {
					LogUtil.i("ReserveCalendarActivity",
							"json to entity error");
					error.printStackTrace();
				}
				// Sits outside the try, so the progress dialog closes on both a good and a
				// malformed response.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
					}
				});

			}

			@Override
			public void onError(String code, String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
					}
				});
			}
		};

		NetworkUtil.checkNetworkState(this);

		Tools.showProgressDialog(this, "加载中……", false);
		remoteDataManager.getStudentInfo();

	}

	private void loadAvailableTimes(String StudentId, String TeacherId) {

		remoteDataManager.getAvailableTimesListener = new FromServerListener() {


			@Override
			public void onSuccess(String protocol) {

				try {
					JSONObject jsonObject = new JSONObject(protocol);
					JSONArray ary = jsonObject
							.getJSONArray("AvailableTimes");
					Gson gson = new Gson();
					// Besides returning the parsed list, parseArray appends each slot's start to
					// availableDateAndTime, which the UI step below depends on.
					availableTimeList = parseArray(ary);
					LogUtil.i("ReserveCalendarActivitycourses",
							protocol);
				} catch (JsonSyntaxException error) {
					error.printStackTrace();
				} catch (JSONException error) {
					LogUtil.i("ReserveCalendarActivity",
							"json to entity error");
					error.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						// Must run after parseArray has filled availableDateAndTime; it then
						// derives the distinct dates that addMarks shows on the calendar.
						getAvailableDate(availableDateAndTime);

						calendar.addMarks(availableDate, 0);

					}
				});

			}

			@Override
			public void onError(String code, String message) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(ReserveCalendarActivity.this, message);

					}
				});

			}
		};

		NetworkUtil.checkNetworkState(this);

		Tools.showProgressDialog(this, "加载中……", false);
		remoteDataManager.getAvailableTimes();
	}

	private void getAppointments() {
		remoteDataManager.getAppointmentsListener = new FromServerListener() {

			@Override
			public void onSuccess(String protocol) {

				try {
					JSONObject jsonObject = new JSONObject(protocol);
					JSONArray ary = jsonObject
							.getJSONArray("CourseAppointments");
					Gson gson = new Gson();
					if (ary != null) {
						// Cleared first so a repeated response replaces the list; the same list
						// object is then shared as remoteDataManager.appointmentResult.
						apsdata.clear();
						for (int i = 0; i < ary.length(); i++) {
							jsonObject = (JSONObject) ary.get(i);
							String js = jsonObject.toString();
							CourseAppointments pab = new CourseAppointments(js);

							apsdata.add(pab);
							Log.i(TAG, "196 :"
									+ pab.getClassAppointmentsList().size());

						}
					}
					remoteDataManager.appointmentResult = apsdata;
					for (int i = 0; i < apsdata.size(); i++) {
						// Only unfinished courses add their class start times to the booked list
						// that DateTimeControl receives.
						if (apsdata.get(i).getIfCourseComplete() == false) {
							for (int j = 0; j < apsdata.get(i)
									.getClassAppointmentsList().size(); j++) {
								appointmentDateAndTime.add(DateUtil
										.formateStausTimePlus(apsdata.get(i)
												.getClassAppointmentsList()
												.get(j).getStartDateTime()));
							}

						}
					}
					// Reduces the booked start times to distinct dates with the same "T" split as
					// getAvailableDate.
					getAppointmentDate(appointmentDateAndTime);

				} catch (JSONException error) {
					LogUtil.i("ReserveCalendarActivity",
							"json to entity error");
					error.printStackTrace();
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
					}
				});

			}

			@Override
			public void onError(String code, String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						Tools.showInfo(ReserveCalendarActivity.this, message);
					}
				});

			}
		};

		NetworkUtil.checkNetworkState(this);

		Tools.showProgressDialog(this, "加载中……", false);
		remoteDataManager.getAppointments();

	}

	private void getAppointmentDate(List<String> DateAndTime) {
		List<String> appointmentDateTemp = new ArrayList<String>();
		for (String temp : DateAndTime) {
			appointmentDateTemp.add(temp.substring(0, temp.indexOf("T")));
			LogUtil.i(TAG, temp.substring(0, temp.indexOf("T")));
		}

		for (int i = 0; i < appointmentDateTemp.size(); i++) {
			String temp = appointmentDateTemp.get(i);
			if (appointmentDate.indexOf(temp) == -1) {
				appointmentDate.add(temp);
				LogUtil.i(TAG + "special date", temp);
			}
		}
	}

	private void initView() {
		popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
		calendar = (KCalendar) findViewById(R.id.popupwindow_calendar);
		mScrollView = (HorizontalScrollView) findViewById(R.id.time_title_scroll);
		mTvSelectNum = (TextView) findViewById(R.id.tv_select_num);
		mTvSubClassNum = (TextView) findViewById(R.id.tv_subclass_num);
		mTvConfirm = (TextView) findViewById(R.id.tv_my_edit);
		mTvConfirm.setOnClickListener(this);

	}

	/**
	 * Sets the month header, and if a day was already chosen jumps to its month and highlights it.
	 * For example "2016-05-03" gives years 2016 and month "05", the text between the first and
	 * last "-", which parses to 5.
	 */
	public void PopupWindows() {
		Button button = (Button) findViewById(R.id.popupwindow_calendar_bt_enter);
		popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年"
				+ calendar.getCalendarMonth() + "月");

		if (date != null) {
			int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
			int month = Integer.parseInt(date.substring(date.indexOf("-") + 1,
					date.lastIndexOf("-")));
			popupwindow_calendar_month.setText(years + "年" + month + "月");
			calendar.showCalendar(years, month);
			calendar.setCalendarDayBgColor(date, R.drawable.icon_calendar2);

		}
		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
			public void onCalendarClick(int row, int col, String dateFormat) {

				// Takes the month of the tapped cell, so "2016-06-01" gives 6.
				int month = Integer.parseInt(dateFormat.substring(
						dateFormat.indexOf("-") + 1,
						dateFormat.lastIndexOf("-")));

				// Decides which month the cell belongs to. When May is shown, a tap on an April
				// cell (5 - 4 = 1) is ignored. A June cell (6 - 5 = 1), or a January cell while
				// December is shown (1 - 12 = -11), moves the calendar forward. Only cells of the
				// shown month reach the availability check.
				if (calendar.getCalendarMonth() - month == 1
						|| calendar.getCalendarMonth() - month == -11) {
				} else if (month - calendar.getCalendarMonth() == 1
						|| month - calendar.getCalendarMonth() == -11) {
					calendar.nextMonth();
				} else {
					if (availableDate.indexOf(dateFormat) != -1) {

						// The selection is full when the selected count equals the sub-course
						// count; both labels must hold plain integers or parseInt throws.
						if (Integer.parseInt(mTvSelectNum.getText().toString()) == Integer
								.parseInt(mTvSubClassNum.getText().toString())) {
							Tools.showInfo(ReserveCalendarActivity.this,
									"课程数已选满");
						} else {
							// An accepted tap highlights the day, remembers it, collects its times
							// and rebuilds the time picker for it.
							calendar.setCalendarDayBgColor(dateFormat,
									R.drawable.icon_calendar2);
							date = dateFormat;
							List<String> dateTime = new ArrayList<String>();
							dateTime = getAvailableTime(date);
							selectDate.add(date);
							initCategoryControl(dateTime);
						}

					}
				}

			}

			// Collects the time part of every available slot whose text contains the date, so
			// "2016-05-03T09:00:00" gives "09:00:00" for the date "2016-05-03".
			private List<String> getAvailableTime(String date) {
				List<String> dateTime = new ArrayList<String>();
				for (int i = 0; i < availableDateAndTime.size(); i++) {
					String temp = availableDateAndTime.get(i);
					if (temp.contains(date)) {
						dateTime
								.add(temp.substring(temp.indexOf("T") + 1));

					}
				}
				return dateTime;

			}
		});
		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
			public void onCalendarDateChanged(int year, int month) {
				popupwindow_calendar_month.setText(year + "年" + month + "月");

			}
		});

		RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_month);
		popupwindow_calendar_last_month
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

		RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_next_month);
		popupwindow_calendar_next_month
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Moves forward one month; the calendar's date-changed listener then
						// updates the header text.
						calendar.nextMonth();
					}
				});

	}

	/**
	 * Parses each array element with Gson into its own AvailableTimeResult, in array order, and
	 * records that slot's formatted start time in availableDateAndTime.
	 */
	private ArrayList<AvailableTimeResult> parseArray(JSONArray ary) {

		ArrayList<AvailableTimeResult> array = new ArrayList<AvailableTimeResult>();
		Gson gson = new Gson();
		AvailableTimeResult atr = null;
		for (int i = 0; i < ary.length(); i++) {
			atr = null;
			try {
				atr = gson.fromJson(ary.getJSONObject(i).toString(),
						AvailableTimeResult.class);

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			availableDateAndTime.add(DateUtil.formateStausTimePlus(atr
					.getTimeSlotStart()));
			array.add(atr);
		}
		return array;

	}


	/**
	 * Finds the control again on every accepted tap and passes it the activity, that day's times,
	 * the booked times and dates, and the chosen date. All of these setters come before initView,
	 * which builds the picker from them.
	 */
	private void initCategoryControl(List<String> availableTime) {

		mDateTimeControl = (DateTimeControl) findViewById(R.id.time_categary_control);
		mDateTimeControl.setActivity(this);
		mDateTimeControl.setAvailableTime(availableTime);
		mDateTimeControl
				.setAppointmentDateAndTime(appointmentDateAndTime);
		mDateTimeControl.setDate(date);
		mDateTimeControl.setAppointmentDate(appointmentDate);
		mDateTimeControl.initView();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_my_edit:
			// Checks run in order: an empty selection first, then the points balance, and only
			// then the confirm dialog.
			if (selectDateAndTime.size() == 0) {
				Tools.showInfo(ReserveCalendarActivity.this, "您还没选预约时间");
			} else {
				// Relies on the student info response having arrived; a balance below the course's
				// points blocks the booking.
				if(remoteDataManager.studentInfoResult.getPoints()<mCourseResult.getPoints()){
					Tools.showInfo(ReserveCalendarActivity.this, "您的余额不足，请到余额管理中充值后再预约!");
				}else{

						// The dialog is rebuilt on every tap, so each one gets fresh button
						// listeners. "Yes" dismisses it before sending the request.
						initLogoutDialog();
						yesLogout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogLogout.dismiss();
								testUploadAppointments();
							}
						});
						noLogout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogLogout.cancel();
							}
						});
						dialogLogout.show();

				}
			}

			break;
		}

	}

	protected void testUploadAppointments() {

		// Fills the shared request: course, student and teacher ids come from the course and the
		// login and teacher results, and the class group is left null.
		appointRequest.setClassGroupId(null);
		appointRequest.setCourseId(mCourseResult.getId());
		appointRequest.setIfCourseComplete(false);
		appointRequest.setStudentId(remoteDataManager.loginResult.getUserId());
		appointRequest.setTeacherId(remoteDataManager.teacherInfoResult.getId());

		List<ClassAppointments> classAppointments = new ArrayList<ClassAppointments>();
		for (int i = 0; i < selectDateAndTime.size(); i++) {
			ClassAppointments classApp = new ClassAppointments();
			classApp.setAppointmentCompleteType(null);
			// Each class gets its own id from getOutTradeNo.
			classApp.setAppointmentId(getOutTradeNo());
			classApp.setClassId(null);
			classApp.setStartDateTime(DateUtil
					.formateStausTimeSub(selectDateAndTime.get(i)));
			// The end time is 30 minutes after the start, so "2016-05-03T09:30:00" ends at
			// "2016-05-03T10:00:00". Both times pass through formateStausTimeSub before they are
			// sent.
			classApp.setEndDateTime(DateUtil
					.formateStausTimeSub(addMin(selectDateAndTime.get(i), 30)));
			classAppointments.add(classApp);
		}
		appointRequest.setClassAppointmentsList(classAppointments);

		// Sends only after the whole class list has been set on the request.
		doyuyue();
	}

	/**
	 * Swaps "T" for a space, parses the text, adds minutes through Calendar so hours and days roll
	 * over, then formats it and swaps the space back. For example "2016-05-03T23:45:00" plus 30
	 * gives "2016-05-04T00:15:00".
	 */
	public String addMin(String sDate1, int m) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sDate1 = sDate1.replaceAll("T", " ");
		Date date = null;
		try {
			date = format.parse(sDate1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MINUTE, m);
		date = cal.getTime();
		System.out.println("after:" + format.format(date));
		sDate1 = format.format(date);
		sDate1 = sDate1.replaceAll(" ", "T");
		return sDate1;

	}
	/**
	 * Builds a number of up to six digits. For millis "1234567890123", substring(10) gives "123";
	 * a random value of -45678 makes "123-45678". The first six characters, "123-45", become
	 * "123945" after "-" is replaced by "9", which parses to 123945.
	 */
	private Integer getOutTradeNo() {
		String CurTime = new StringBuilder().append(System.currentTimeMillis())
				.toString();
		CurTime = CurTime.substring(10);
		Random r = new Random();
		int index = r.nextInt();
		CurTime += "" + index;
		CurTime = CurTime.substring(0, 6);
		CurTime = CurTime.replaceAll("-", "9");
		Log.d(TAG, "outTradeNo: " + CurTime);
		return Integer.parseInt(CurTime);
	}

	private void doyuyue() {
		// Registered before remoteDataManager.yuyue is called; a success response is only logged,
		// not checked.
		remoteDataManager.yuyueListener = new FromServerListener() {

			@Override
			public void onSuccess(String protocol) {

				try {
					JSONObject jsonObject = new JSONObject(protocol);
					Gson gson = new Gson();
					LogUtil.i("yuyueyuyueyuyueyuyueyuyueyuyueyuyueyuyue",protocol);

				} catch (JsonSyntaxException error) {
					error.printStackTrace();
				} catch (JSONException error) {
					LogUtil.i("ReserveCalendarActivity",
							"json to entity error");
					error.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						
						Tools.showInfo(ReserveCalendarActivity.this, "预约成功");
						Intent intent = new Intent();
						intent.setClass(ReserveCalendarActivity.this, HomePageActivity.class);
						intent.putExtra("comefromcalendar", 1);
						// NEW_TASK with CLEAR_TASK opens HomePageActivity in a fresh task, so this
						// screen is removed from the back stack. The "comefromcalendar" extra is
						// set to 1.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
				});
			}

			@Override
			public void onError(String code, String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Tools.closeProgressDialog();
						// On a failed request the slots stay selected, so the user can confirm
						// again.
						Tools.showInfo(ReserveCalendarActivity.this, "预约失败");
					}
				});
			}
		};

		NetworkUtil.checkNetworkState(this);

		Tools.showProgressDialog(this, "加载中……", false);
		
		remoteDataManager.yuyue(appointRequest);

	}

	/**
	 * Builds the confirm dialog showing the course's points and looks up its yes and no buttons,
	 * to which onClick then attaches listeners.
	 */
	private void initLogoutDialog() {

		dialogLogout = new Dialog(this, R.style.my_dialog_theme);
		dialogLogout.setContentView(R.layout.reservate_ensure_dialog);

		mMoney = (TextView) dialogLogout.findViewById(R.id.dialog_money);
		mMoney.setText(mCourseResult.getPoints()+"");
		
		yesLogout = (Button) dialogLogout.findViewById(R.id.wkzx_alert_yes);
		noLogout = (Button) dialogLogout.findViewById(R.id.wkzx_alert_no);

	}
}
