/*
 * Shows a student's class lists behind two tabs: open appointments and finished classes. Each list
 * is fetched through remoteDataManager, which holds one listener field per request kind, so each
 * loader first stores its listener and then issues the request. When a list arrives, one teacher
 * profile is requested per row (and one course profile per appointment). Counters bumped on the UI
 * thread decide when the adapter gets the rows and profiles together. onCreateView must run first,
 * since it sets the static context used by the adapters and the profile callbacks.
 */
package com.synolix.student.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synolix.student.R;
import com.synolix.student.acitivities.SavedTeachersActivity;
import com.synolix.student.adapters.CourseAppointmentAdapter;
import com.synolix.student.adapters.LinCoClassesAdapter;
import com.synolix.student.listener.FromServerListener;
import com.synolix.student.net.response.CourseAppointments;
import com.synolix.student.net.response.CourseResult;
import com.synolix.student.net.response.FilterOneResult;
import com.synolix.student.net.response.LinCoClassResult;
import com.synolix.student.util.LogUtil;
import com.synolix.student.util.NetworkUtil;
import com.synolix.student.util.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on both tab buttons and the saved-teachers icon all arrive through onClick below.
 */
public class HistoryFragment extends BaseFragment implements View.OnClickListener {
	static Boolean isLoadData = false;
	/**
	 * Both are static and set in onCreateView; initView builds the two adapters with context, and
	 * the profile callbacks cast it to Activity to post work to the UI thread.
	 */
	public static HistoryFragment instance = null;
	static Context context = null;

	private static String TAG = "TeListFragment";
	private View mView;
	private RelativeLayout mIndexBottomRl;
	private RadioGroup mTabRadioGroup;
	private RadioButton mTabRadioApointment;
	private RadioButton mTabRadioHistory;
	private ImageView mSavedTeachersIv;
	private LinearLayout mIndexApointmentll;
	private LinearLayout mIndexHistoryll;

	private ListView ApointmentList;
	private ListView HistoryList;

	private int type = 0;
	private Intent mIntent = null;
	private Boolean isloadHistory = false;

	LinCoClassesAdapter mHisAdapter = null;
	CourseAppointmentAdapter mApointCourseAdapter = null;

	/**
	 * The rows each list shows. The success handlers replace these with new lists, so the adapters
	 * built in initView keep the old objects until updateData passes them the new ones.
	 */
	private ArrayList<LinCoClassResult> hisdata = new ArrayList<LinCoClassResult>();
	private ArrayList<CourseAppointments> apsdata = new ArrayList<CourseAppointments>();

	/**
	 * Ids to look up, one teacher and one course per kept appointment in apsdata order; duplicates
	 * stay, so a teacher shared by two rows is requested twice.
	 */
	private ArrayList<String> teacherIdData = new ArrayList<String>();
	private ArrayList<String> courseIdData = new ArrayList<String>();

	/**
	 * Profiles received for the current appointment load, appended as each answer is parsed.
	 */
	private ArrayList<CourseResult> coursesData = new ArrayList<CourseResult>();
	private ArrayList<FilterOneResult> teachersData = new ArrayList<FilterOneResult>();

	/**
	 * The history tab's counterparts: one teacher id per history row, and the profiles received
	 * for them.
	 */
	private ArrayList<String> hisTeacherIdData = new ArrayList<String>();
	private ArrayList<FilterOneResult> hisTeachersData = new ArrayList<FilterOneResult>();

	/**
	 * Number of answers, parsed or not, received for the current load's lookups; compared with the
	 * row count to tell when every lookup has answered. The success handler of a new list resets
	 * them to 0.
	 */
	private int mTeacherCompleteFlag = 0;
	private int mHisTeacherCompleteFlag = 0;
	private int mCourseCompleteFlag = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.layout_te_list, container, false);

		// These must be set before initView, whose adapters are built with the static context.
		HistoryFragment.instance = this;
		HistoryFragment.context = this.getActivity();

		initView(mView);

		addListener();

		// The appointment tab is the default, so its data is requested right away and its views
		// are made visible below.
		getAppointments();

		mIndexApointmentll.setVisibility(View.VISIBLE);
		mIndexHistoryll.setVisibility(View.GONE);
		ApointmentList.setVisibility(View.VISIBLE);
		HistoryList.setVisibility(View.GONE);

		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	/**
	 * Finds the views and builds both adapters over the current, still empty lists; addListener
	 * attaches them, so it must run after this.
	 */
	private void initView(View view) {
		mIndexBottomRl = (RelativeLayout) view
				.findViewById(R.id.index_bottom_rl);
		mTabRadioGroup = (RadioGroup) view.findViewById(R.id.main_tab_group);
		mTabRadioApointment = (RadioButton) view
				.findViewById(R.id.appointment_tab_radio);
		mTabRadioHistory = (RadioButton) view
				.findViewById(R.id.history_tab_radio);
		mSavedTeachersIv = (ImageView) view.findViewById(R.id.iv_save);
		mIndexApointmentll = (LinearLayout) view
				.findViewById(R.id.index_appointment_ll);
		mIndexHistoryll = (LinearLayout) view
				.findViewById(R.id.index_history_list_ll);

		ApointmentList = (ListView) view.findViewById(R.id.course_list_list);
		HistoryList = (ListView) view.findViewById(R.id.history_list_list);
		mHisAdapter = new LinCoClassesAdapter(context, hisdata);
		mApointCourseAdapter = new CourseAppointmentAdapter(context, apsdata,
				teachersData, coursesData);

	}

	private void addListener() {
		HistoryList.setAdapter(mHisAdapter);
		ApointmentList.setAdapter(mApointCourseAdapter);

		mTabRadioHistory.setOnClickListener(this);
		mTabRadioApointment.setOnClickListener(this);
		mSavedTeachersIv.setOnClickListener(this);
		// A row tap hands the tapped view and its position to the appointment adapter's
		// changeImageVisable; history rows get no click handler.
		ApointmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mApointCourseAdapter.changeImageVisable(view, position);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Every tap on this tab fetches the appointments again; the views switch at once, and the
		// list fills in when the answers come back.
		case R.id.appointment_tab_radio:

			getAppointments();

			mIndexApointmentll.setVisibility(View.VISIBLE);
			mIndexHistoryll.setVisibility(View.GONE);
			ApointmentList.setVisibility(View.VISIBLE);
			HistoryList.setVisibility(View.GONE);

			break;
		case R.id.history_tab_radio:
			// History is fetched only while isloadHistory is false; the history views are shown at
			// once either way.
			if (!isloadHistory)
				getLinCoClassResultes();

			mIndexApointmentll.setVisibility(View.GONE);
			mIndexHistoryll.setVisibility(View.VISIBLE);
			ApointmentList.setVisibility(View.GONE);
			HistoryList.setVisibility(View.VISIBLE);
			break;

		case R.id.iv_save:
			// The icon opens SavedTeachersActivity from mContext.
			Intent intent = new Intent();
			intent.setClass(this.mContext, SavedTeachersActivity.class);
			this.startActivity(intent);
			break;
		default:
			break;

		}
	}

	// 已完成课程列表
	private void getLinCoClassResultes() {
		// The listener is stored on remoteDataManager before the request is made, so the answer
		// reaches this handler.
		remoteDataManager.getLinConClassListener = new FromServerListener() {

			@Override
			public void onSuccess(String message) {
				JSONArray ary;
				try {
					LogUtil.i(TAG + "getLinConClass", message);
					// The body is a JSON array of finished classes. If it fails to parse, the
					// catch below leaves the earlier lists and counter as they were, and the
					// dialog is still closed.
					ary = new JSONArray(message);
					Gson gson = new Gson();
					// hisdata and hisTeachersData are replaced by new lists, not refilled. The
					// adapter receives them through updateData once the profiles arrive.
					hisdata = parseArray(ary);
					hisTeacherIdData.clear();
					hisTeachersData = new ArrayList<FilterOneResult>();
					mHisTeacherCompleteFlag = 0;
					// One id per history row, so the number of answers to wait for equals
					// hisdata.size(). Example: three rows lead to three profile requests, and the
					// adapter is updated on the third answer.
					for (int i = 0; i < hisdata.size(); i++) {
						hisTeacherIdData.add(hisdata.get(i).getTeacherId());
					}

					for (int i = 0; i < hisTeacherIdData.size(); i++) {
						loadHisTeacherProfile(hisTeacherIdData.get(i));
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					LogUtil.i(TAG, "json to entity error");
					e.printStackTrace();
				}

				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Closes the dialog shown in getLinCoClassResultes, whether or not parsing
						// worked.
						Tools.closeProgressDialog();
						// No profile is asked for an empty history, so it is shown here.
						if (hisdata.isEmpty())
							mHisAdapter.updateData(hisdata, hisTeachersData);
					}
				});

			}

			@Override
			public void onError(String errorCode, final String errorMessage) {

				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// After a failed request the dialog closes and the message is shown;
						// hisdata and the adapter keep what they had.
						Tools.closeProgressDialog();
						Tools.showInfo(mContext, errorMessage);

					}
				});

			}
		};

		NetworkUtil.checkNetworkState(mContext);
		// The dialog stays up until one of the two callbacks above closes it.
		Tools.showProgressDialog(mContext, "加载中……", false);
		remoteDataManager.getLinCoClass();

	}

	/**
	 * load TeacherProfile
	 * 
	 * @param teacherId
	 */
	protected void loadHisTeacherProfile(String teacherId) {
		// Every call stores a new listener in the same remoteDataManager field; none of them uses
		// teacherId, so they all handle an answer alike.
		remoteDataManager.getHisTeacherProListener = new FromServerListener() {

			@Override
			public void onSuccess(String message) {
				JSONObject json;
				try {
					json = new JSONObject(message);
					Gson gson = new Gson();
					// The whole answer object is mapped to FilterOneResult. The list is appended
					// under its lock, while the counter is touched only inside runOnUiThread.
					FilterOneResult mTeacherPro = gson.fromJson(
							json.toString(), FilterOneResult.class);
					synchronized (hisTeachersData) {
						hisTeachersData.add(mTeacherPro);
					}

					LogUtil.i("histeachersdatanum",
							String.valueOf(hisTeachersData.size()));

				} catch (JsonSyntaxException e) {

					e.printStackTrace();
				} catch (JSONException e) {
					LogUtil.i("get teacherinfo in appointment part",
							"json to entity error");
					e.printStackTrace();
				}
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// The counter counts answers, parsed or not, on this thread. The history
						// adapter is updated once every history row's profile has answered; a row
						// whose profile failed shows the adapter's empty teacher.
						mHisTeacherCompleteFlag++;
						if (mHisTeacherCompleteFlag == hisdata.size()) {
							mHisAdapter.updateData(hisdata, hisTeachersData);
						}

					}
				});
			}

			@Override
			public void onError(String errorCode, final String errorMessage) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// A failed lookup still counts, so one error doesn't keep the list from
						// showing. Example: two rows with one failing bring the counter to 2, and
						// the adapter gets two classes with one profile.
						Tools.showInfo(context, errorMessage);
						mHisTeacherCompleteFlag++;
						if (mHisTeacherCompleteFlag == hisdata.size()) {
							mHisAdapter.updateData(hisdata, hisTeachersData);
						}
					}
				});

			}
		};

		NetworkUtil.checkNetworkState(context);
		remoteDataManager.getHisTeacherInfo(teacherId);

	}

	/**
	 * Turns each array element back into text and maps it with Gson to LinCoClassResult. Example:
	 * three entries, one of which isn't a JSON object, give a list of two.
	 */
	private ArrayList<LinCoClassResult> parseArray(JSONArray ary) {

		ArrayList<LinCoClassResult> list = new ArrayList<LinCoClassResult>();
		Gson gson = new Gson();
		for (int i = 0; i < ary.length(); i++) {
			LinCoClassResult linCoClassResult = null;
			try {
				linCoClassResult = gson.fromJson(ary.getJSONObject(i)
						.toString(), LinCoClassResult.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// An entry that fails to parse is left out, so every row has a class to show.
			if (linCoClassResult != null)
				list.add(linCoClassResult);
		}

		return list;

	}

	// 我的预约课程

	/**
	 * load teacherprofile
	 * 
	 * @param teacherId
	 */
	private void loadTeacherProfile(String teacherId) {
		// Works like loadHisTeacherProfile, but answers go to teachersData and
		// mTeacherCompleteFlag, and the redraw waits for the course lookups too.
		remoteDataManager.getTeacherProListener = new FromServerListener() {

			@Override
			public void onSuccess(String message) {
				JSONObject json;
				try {
					json = new JSONObject(message);
					Gson gson = new Gson();
					FilterOneResult mTeacherPro = gson.fromJson(
							json.toString(), FilterOneResult.class);
					synchronized (teachersData) {
						teachersData.add(mTeacherPro);
					}

					LogUtil.i("teachersdatanum",
							String.valueOf(teachersData.size()));

				} catch (JsonSyntaxException e) {

					e.printStackTrace();
				} catch (JSONException e) {
					LogUtil.i("get teacherinfo in appointment part",
							"json to entity error");
					e.printStackTrace();
				}
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// The appointment list is redrawn only when both counters equal
						// apsdata.size(). Each counter counts the answers of its lookups, parsed,
						// unparsable or failed, on this thread; a row whose lookup failed shows the
						// adapter's empty teacher or course.
						mTeacherCompleteFlag++;
						// Example: two appointments give two teacher and two course lookups, and
						// the adapter is updated on the fourth answer, whichever kind it is.
						if (mTeacherCompleteFlag == apsdata.size()
								&& mCourseCompleteFlag == apsdata.size()) {
							mApointCourseAdapter.updateData(apsdata,
									teachersData, coursesData);
						}

					}
				});
			}

			@Override
			public void onError(String errorCode, final String errorMessage) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// A failed teacher lookup counts like a parsed one, so it can't hold back
						// the redraw.
						Tools.showInfo(context, errorMessage);
						mTeacherCompleteFlag++;
						if (mTeacherCompleteFlag == apsdata.size()
								&& mCourseCompleteFlag == apsdata.size()) {
							mApointCourseAdapter.updateData(apsdata,
									teachersData, coursesData);
						}
					}
				});

			}
		};

		NetworkUtil.checkNetworkState(context);
		remoteDataManager.getTeacherInfo(teacherId);

	}

	/*
	 * the method of get courseprofile
	 */
	private void loadCourseProfile(String id) {
		// Same pattern for courses: answers go to coursesData and bump mCourseCompleteFlag, and
		// the same two-counter test decides when the appointment list is redrawn.
		remoteDataManager.getCourseByIdListener = new FromServerListener() {

			@Override
			public void onSuccess(String message) {
				JSONObject json;
				try {
					json = new JSONObject(message);
					Gson gson = new Gson();
					LogUtil.i("mykechengxinxi", message);
					CourseResult mCourseInfo = gson.fromJson(json.toString(),
							CourseResult.class);
					synchronized (coursesData) {
						coursesData.add(mCourseInfo);
					}

					LogUtil.i("coursesdatanum",
							String.valueOf(coursesData.size()));

				} catch (JsonSyntaxException e) {

					e.printStackTrace();
				} catch (JSONException e) {
					LogUtil.i("course part in appointment",
							"json to entity error");
					e.printStackTrace();
				}
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {

						mCourseCompleteFlag++;
						if (mTeacherCompleteFlag == apsdata.size()
								&& mCourseCompleteFlag == apsdata.size()) {
							mApointCourseAdapter.updateData(apsdata,
									teachersData, coursesData);
						}

					}
				});
			}

			@Override
			public void onError(String errorCode, final String errorMessage) {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {

						Tools.showInfo(context, errorMessage);
						mCourseCompleteFlag++;
						if (mTeacherCompleteFlag == apsdata.size()
								&& mCourseCompleteFlag == apsdata.size()) {
							mApointCourseAdapter.updateData(apsdata,
									teachersData, coursesData);
						}
					}
				});

			}
		};

		NetworkUtil.checkNetworkState(context);
		remoteDataManager.getCourseInfo(id);

	}

	private void getAppointments() {
		// Stored before the request, like the history listener; a tap on the appointment tab runs
		// this again and replaces it.
		remoteDataManager.getAppointmentsListener = new FromServerListener() {

			@Override
			public void onSuccess(String message) {
				JSONArray ary;

				try {

					// The body is an object whose CourseAppointments key holds the array. If the
					// key is missing, org.json throws JSONException, which is caught below, and
					// the dialog is still closed.
					JSONObject ob = new JSONObject(message);

					ary = ob.getJSONArray("CourseAppointments");
					Gson gson = new Gson();

					if (ary != null) {

						// All appointment state is reset before refilling. This runs every time
						// the appointment tab is tapped, and without it the lists and counters
						// would accumulate results from earlier loads. The lists the adapter
						// draws are replaced, not cleared: it keeps the old ones until updateData
						// hands it these on the UI thread.
						apsdata = new ArrayList<CourseAppointments>();
						teacherIdData.clear();
						courseIdData.clear();
						teachersData = new ArrayList<FilterOneResult>();
						coursesData = new ArrayList<CourseResult>();
						mTeacherCompleteFlag = 0;
						mCourseCompleteFlag = 0;
						for (int i = 0; i < ary.length(); i++) {
							JSONObject jo = (JSONObject) ary.get(i);
							String js = jo.toString();
							// Each entry is built by CourseAppointments's own string constructor,
							// not by Gson.
							CourseAppointments pab = new CourseAppointments(js);

							// Appointments whose course is complete are dropped, so apsdata, the
							// id lists and both counter targets count only unfinished ones.
							if (!pab.getIfCourseComplete())

								apsdata.add(pab);
							// Logs each entry's class appointment count, dropped entries included.
							Log.i(TAG,
									"196 :"
											+ pab.getClassAppointmentsList()
													.size());

						}

					}

					// One teacher id and one course id per kept appointment, so both counters aim
					// at apsdata.size().
					for (int i = 0; i < apsdata.size(); i++) {
						teacherIdData.add(apsdata.get(i).getTeacherId());
						courseIdData.add(apsdata.get(i).getCourseId());
					}
					// All teacher requests go out before any course request, and each answer bumps
					// only its own counter.
					for (int j = 0; j < teacherIdData.size(); j++) {
						loadTeacherProfile(teacherIdData.get(j));
					}
					for (int j = 0; j < courseIdData.size(); j++) {
						loadCourseProfile(courseIdData.get(j));
					}

					// The same list object is handed over, not a copy; a later load fills a new
					// one and hands that over in turn.
					remoteDataManager.appointmentResult = apsdata;

				} catch (JSONException e) {
					LogUtil.i(TAG, "json to entity error");
					e.printStackTrace();
				}

				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Closes the dialog from getAppointments, whether or not parsing worked.
						Tools.closeProgressDialog();
						// No profile is asked for when there is no appointment, so the empty list
						// is shown here.
						if (apsdata.isEmpty())
							mApointCourseAdapter.updateData(apsdata, teachersData, coursesData);
					}
				});

			}

			@Override
			public void onError(String errorCode, final String errorMessage) {

				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// After a failed request the dialog closes and the message is shown, while
						// apsdata and the adapter keep what they had.
						Tools.closeProgressDialog();
						Tools.showInfo(getActivity(), errorMessage);

					}
				});

			}
		};

		NetworkUtil.checkNetworkState(mContext);
		// The dialog stays up until one of the two callbacks above closes it.
		Tools.showProgressDialog(mContext, "加载中……", false);
		remoteDataManager.getAppointments();
	}

}
